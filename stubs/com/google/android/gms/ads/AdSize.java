// Stand-in for AdMob's AdSize: a banner's height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Height only here; AdMob's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
