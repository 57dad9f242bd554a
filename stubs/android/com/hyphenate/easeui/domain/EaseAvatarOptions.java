// Stand-in for the EaseUI kit (not available here): how avatars are drawn (shape 0 default, 1 round, 2 rectangle).
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
