/*
 * Contract for an interstitial ad, which takes its AdListener through onInit and is then loaded
 * and shown.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * 插屏广告
 */
public abstract class InterstitialAd {
    public abstract void onInit(AdListener adListener);
    public abstract Boolean isLoaded();
    public abstract void onLoad();
    public abstract void onShow();
}
