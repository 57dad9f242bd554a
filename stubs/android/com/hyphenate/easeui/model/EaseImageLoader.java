// Stand-in for the EaseUI kit (not available here): the app's image loading for chat avatars and pictures.
package com.hyphenate.easeui.model;

import android.widget.ImageView;

public interface EaseImageLoader {

    void loadImage(String url, ImageView view);

    void loadImage(String url, ImageView view, int resId);

    void loadImage(Integer resId, ImageView view);

    void loadImage(Integer resId, ImageView view, int errorResId);
}
