// Stand-in for the Facebook Audience Network's banner (an ad service that is not rebuilt here):
// once loaded it shows a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFC5CAE9);
    }

    public void loadAd() {
        // Shows placeholder text at once; Audience Network fetches an ad over the network.
        setText("Audience Network banner " + placementId);
    }
}
