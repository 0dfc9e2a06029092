/*
 * Stand-in for the banner library's click listener: told the index of the image tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
