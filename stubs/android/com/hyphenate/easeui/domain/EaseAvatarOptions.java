// Stand-in for the EaseUI kit (not available here): how avatars are drawn (shape 0 default, 1 round,
// 2 rectangle); the stand-in's chat draws no avatars, so the shape is not kept.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    public void setAvatarShape(int avatarShape) {
    }
}
