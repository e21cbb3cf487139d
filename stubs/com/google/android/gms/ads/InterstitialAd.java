// Stand-in for the ad service's full-screen ad, which is not rebuilt here: it loads at once,
// shows nothing and closes at once, reporting both on the main looper as the service does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and an unset ad unit id, which the library rejects, and calls the
     * listener without a check, so setAdListener must come first.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes even when nothing is loaded and skips onAdOpened, unlike the library, which shows
     * nothing before a load completes.
     */
    public void show() {
        handler.post(() -> listener.onAdClosed());
    }

}
