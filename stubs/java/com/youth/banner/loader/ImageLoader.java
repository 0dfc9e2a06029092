/*
 * Stand-in for the banner library's ImageLoader: the app's way to show one banner image (a path,
 * url or resource id) in the ImageView the Banner made for it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
