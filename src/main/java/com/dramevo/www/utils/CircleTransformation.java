package com.dramevo.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dramevo.www.MainApplication;

/**
 * Glide 变换：裁剪成居中的圆形图片（取短边为直径）
 */
public class CircleTransformation extends BitmapTransformation {

    private static CircleTransformation sAppInstance;

    public CircleTransformation(Context context) {
        super(context);
    }

    /**
     * One shared instance bound to the application context, for loads that have no screen of
     * their own.
     */
    public static synchronized CircleTransformation getFromAppContext() {
        if (sAppInstance == null) {
            sAppInstance = new CircleTransformation(MainApplication.getInstance());
        }
        return sAppInstance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "com.dramevo.www.utils.CircleTransformation";
    }
}
