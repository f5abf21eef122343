package ads.mediation;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import e.c.b.x.m_2;

public class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Passes the per-adapter status map, prefixed with MediationAdMob, to m_2.d.
        m_2.d("MediationAdMob:" + initializationStatus.getAdapterStatusMap());
    }
}
