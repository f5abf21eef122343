package ads.mediation;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import android.util.Log;

public class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Passes the per-adapter status map, prefixed with MediationAdMob, to the log.
        Log.d("AdmobInitListener", "MediationAdMob:" + initializationStatus.getAdapterStatusMap());
    }
}
