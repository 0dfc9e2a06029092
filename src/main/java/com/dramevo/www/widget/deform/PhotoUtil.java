/*
 * Builds an ImageViewInfo snapshot for any ImageView. It asks a PhotoImageView for its own
 * snapshot and otherwise works out the screen position, the image rectangle and the view size
 * itself. hasSize decides whether the drawable is worth mapping.
 */
package com.dramevo.www.widget.deform;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public class PhotoUtil {

    /**
     * 获取ImageView的位置信息
     */
    public static ImageViewInfo getImageViewInfo(ImageView imgView) {
        ImageViewInfo imginfo = null;
        // A PhotoImageView supplies its own snapshot, so none of the measuring below runs for it.
        if (imgView instanceof PhotoImageView) {
            imginfo = ((PhotoImageView) imgView).getImageViewInfo();
        } else {
            // 获取控件位置
            PointF location = getViewLocationOnScreen(imgView);
            // 获取图片真实区域
            Drawable drawable = imgView.getDrawable();
            RectF imageRectF = new RectF();
            // Only a BitmapDrawable with a usable size gets mapped; anything else leaves
            // imageRectF as the empty rectangle (0,0,0,0).
            if (drawable instanceof BitmapDrawable && hasSize(drawable)) {
                Matrix matrix = imgView.getImageMatrix();
                imageRectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // mapRect applies the view's scale and translation. For example, a 100x50 bitmap
                // under a 2x scale with no translation becomes (0,0,200,100).
                matrix.mapRect(imageRectF);
            }
            // 获取控件大小区域
            RectF widgetRectF = new RectF(0, 0, imgView.getWidth(), imgView.getHeight());
            imginfo = new ImageViewInfo(location, imageRectF, widgetRectF,
                    imgView.getScaleType());
        }
        return imginfo;
    }

    // 判断Drawable是否有有效尺寸
    public static boolean hasSize(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        // Returns true if any one of intrinsic size, minimum size or current bounds is positive in
        // both dimensions; a drawable with, say, width 0 and height 10 in all three fails.
        return (drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicWidth() > 0)
                || (drawable.getMinimumWidth() > 0 && drawable.getMinimumHeight() > 0)
                || (drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0);
    }

    // 控件在屏幕上的位置
    @NonNull
    public static PointF getViewLocationOnScreen(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills the array with x then y, in pixels.
        view.getLocationOnScreen(location);
        return new PointF(location[0], location[1]);
    }
}
