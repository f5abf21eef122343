// Stand-in for the AdMob SDK (not served here): banner size.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * This BANNER has no width or height; the real one is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
