/*
 * Stand-in for the com.youth.banner library, which no registry serves: only the members this app
 * calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner image: the app supplies displayImage. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
