// Stand-in for the EaseUI kit (not available here): a chat user's profile (id, nickname, avatar).
package com.hyphenate.easeui.domain;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class EaseUser {

    /** Public, so that fastjson saves and reloads it with the profile. */
    public String username;
    private String nickname;
    private String avatar;

    public EaseUser() {
    }

    public EaseUser(String username) {
        this.username = username;
    }

    /** The chat id of this user. */
    @JSONField(serialize = false)
    public String getId() {
        return username;
    }

    /** The nickname, or the user id when there is none. */
    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(serialize = false)
    public String getNick() {
        return getNickname();
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
