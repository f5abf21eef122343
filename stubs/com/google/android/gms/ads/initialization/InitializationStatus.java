// Stand-in for the AdMob SDK (not served here): initialisation status; no adapters are listed.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return new HashMap<>();
    }
}
