package com.youth.banner.listener;

/** Stand-in for Banner's OnBannerListener (com.youth.banner.listener): a page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
