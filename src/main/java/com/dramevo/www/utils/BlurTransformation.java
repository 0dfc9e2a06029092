package com.dramevo.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：用 RenderScript 的高斯模糊处理图片（需要 API 17 及以上）。
 * 用完后调用 destroy() 释放 RenderScript。
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * ScriptIntrinsicBlur accepts radii in (0, 25].
     */
    private static final float MAX_RADIUS = 25f;

    private final Context mContext;
    private final float mRadius;
    private RenderScript mRenderScript;

    public BlurTransformation(Context context, float radius) {
        super(context);
        mContext = context.getApplicationContext();
        mRadius = Math.min(radius, MAX_RADIUS);
    }

    @Override
    protected synchronized Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The RenderScript context is created on first use and kept until destroy().
        if (mRenderScript == null) {
            mRenderScript = RenderScript.create(mContext);
        }
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Bitmap source = toTransform.getConfig() == Bitmap.Config.ARGB_8888
                ? toTransform : toTransform.copy(Bitmap.Config.ARGB_8888, false);
        Allocation input = Allocation.createFromBitmap(mRenderScript, source);
        Allocation output = Allocation.createTyped(mRenderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
        script.setRadius(mRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(result);
        input.destroy();
        if (source != toTransform) {
            source.recycle();
        }
        output.destroy();
        script.destroy();
        return result;
    }

    /**
     * Releases the RenderScript context; a later transform creates a new one.
     */
    public synchronized void destroy() {
        if (mRenderScript != null) {
            mRenderScript.destroy();
            mRenderScript = null;
        }
    }

    @Override
    public String getId() {
        return "com.dramevo.www.utils.BlurTransformation(radius=" + mRadius + ")";
    }
}
