/*
 * Contract for a rewarded video ad, which takes its VideoAdListener through onInit and is then
 * loaded and shown.
 */
package rentebex.modules;

import rentebex.listeners.VideoAdListener;

/**
 * 激励视频广告
 */
public abstract class VideoAd {
    public abstract void onInit(VideoAdListener adListener);
    public abstract Boolean isLoaded();
    public abstract void onLoad();
    public abstract void onShow();
}
