// Stand-in for the AdMob SDK (not served here): the banner view class the code creates.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
