// Stand-in for the ad service's listener, which is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Only the load and close callbacks exist here, unlike the library, which also has failure and
 * open callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

}
