// Stands in for the banner ad network: keeps the banner asked for.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.IAds;

public class BannerAds implements IAds {

    /** The last banner asked for, -1 before any. */
    public int banner = -1;

    @Override
    public void showBanner(int banner) {
        this.banner = banner;
    }
}
