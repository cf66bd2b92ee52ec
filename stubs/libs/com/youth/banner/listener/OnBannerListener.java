/*
 * Stand-in for the com.youth.banner library, which no registry serves: only the members this app
 * calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the tapped image's index in the list given to setImages. */
    void OnBannerClick(int position);
}
