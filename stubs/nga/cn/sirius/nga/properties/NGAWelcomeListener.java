/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the splash's callbacks. */
package cn.sirius.nga.properties;

public interface NGAWelcomeListener extends NGAdListener {
    /** @param left milliseconds until the splash closes itself */
    void onTimeTickAd(long left);
}
