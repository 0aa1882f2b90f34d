/*
 * Gives the SDK one Glide entry point, so every image loads the same way and each request is tied
 * to the lifecycle of the view's host.
 */
package com.ralnezo.sdk.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * Loads the image at url into the view; a null url clears the view.
     */
    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
