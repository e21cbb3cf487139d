/*
 * Bridges interstitial ad callbacks to MainActivity: a loaded ad is shown at once, and closing it
 * hides the progress bar, turns networks off, then opens the com.whatsapp app.
 */
package com.solrezo.doublecheckoff;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener {

    final MainActivity activity;

    AdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showAd();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.progressBar.setVisibility(View.GONE);
        activity.disconnectNetworks();
        activity.launchWhatsApp();
    }

}
