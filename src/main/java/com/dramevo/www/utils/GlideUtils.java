package com.dramevo.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import dorrenex.http.glide.NetworkDisablingLoader;

/**
 * Glide 辅助方法
 */
public class GlideUtils {

    /**
     * 缓存查询结果
     */
    public interface OnExistCacheListener {
        /**
         * 缓存里没有这张图
         */
        void onNoExistCache();

        /**
         * 从缓存取到了图片
         */
        void onExistCache(Bitmap resource);

        /**
         * 缓存里有记录，但读取或解码失败
         */
        void onExistCacheLoadFail(Exception e);
    }

    /**
     * 只从缓存（内存、磁盘）加载原始尺寸的图片，不访问网络
     */
    public static void existInCacheListener(Context context, String url, OnExistCacheListener listener) {
        existInCacheListener(context, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener);
    }

    /**
     * Loads url at width x height from Glide's caches only. A cache miss ends in the loader's
     * ForcedFailureException and is reported as onNoExistCache; any other failure is
     * onExistCacheLoadFail. The listener is called on the main thread.
     */
    public static void existInCacheListener(Context context, String url, int width, int height, final OnExistCacheListener listener) {
        Glide.with(context)
                .using(new NetworkDisablingLoader())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null) {
                            listener.onExistCache(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            if (e == null || e instanceof NetworkDisablingLoader.ForcedFailureException) {
                                listener.onNoExistCache();
                            } else {
                                listener.onExistCacheLoadFail(e);
                            }
                        }
                    }
                });
    }
}
