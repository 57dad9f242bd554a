// Stand-in for the EaseUI kit (not available here): user profiles through EaseUI's profile provider.
package com.hyphenate.easeui.utils;

import android.widget.TextView;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The provider's profile of the user, or null. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** Shows the user's nickname, or the id when no profile is known. */
    public static void setUserNick(String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        textView.setText(user != null ? user.getNickname() : username);
    }
}
