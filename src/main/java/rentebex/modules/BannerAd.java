/*
 * Contract for a banner ad: it takes its AdListener through onInit, then is loaded, shown and
 * closed. isLoaded returns a boxed Boolean.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * 横幅广告
 */
public abstract class BannerAd {
    public abstract void onInit(AdListener adListener);
    public abstract Boolean isLoaded();
    public abstract void onLoad();
    public abstract void onShow();
    public abstract void onClose();
}
