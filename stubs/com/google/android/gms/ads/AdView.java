// Stand-in for AdMob's AdView: a TextView that shows a plain placeholder banner on loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class AdView extends android.widget.TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad \u00b7 " + adUnitId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        // An unset size or unit id is tolerated here; AdMob's loadAd throws IllegalStateException
        // instead.
        if (adSize != null) {
            setMinHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
        }
    }
}
