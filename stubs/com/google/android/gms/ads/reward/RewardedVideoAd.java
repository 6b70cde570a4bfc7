// Stand-in for the ad SDK's RewardedVideoAd: there is never an ad, as with no network, so every load
// reports its failure to the listener and isLoaded() stays false.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    // The error code that the SDK gives when the network cannot be reached.
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
