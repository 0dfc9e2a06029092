/*
 * Stand-in for the banner library's Transformer: the page transformer classes a Banner can use.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.ZoomOutSlideTransformer;

public class Transformer {

    /**
     * Only ZoomOutSlide here; the library lists many transformers.
     */
    public static final Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
