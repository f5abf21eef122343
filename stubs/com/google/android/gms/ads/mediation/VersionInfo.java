// Stand-in for the AdMob SDK mediation adapter API (not served here): an adapter or SDK version.
package com.google.android.gms.ads.mediation;

/**
 * No getters here, unlike the SDK class, which offers getMajorVersion, getMinorVersion and
 * getMicroVersion.
 */
public class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }
}
