// Stand-in for the EaseUI kit (not available here): the kit's settings (image loader, profiles, avatars)
// and its notifier, over the in-memory chat.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseImageLoader;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    /** Supplies the profile (nickname, avatar) of a chat user. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Sets the kit up once per process; options may be null. Returns true when the kit is ready. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            notifier = new EaseNotifier(appContext);
        }
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** The stand-in's chat shows no pictures, so the loader is not kept. */
    public void setImageLoader(EaseImageLoader imageLoader) {
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** The stand-in's chat draws no avatars, so the options are not kept. */
    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
    }
}
