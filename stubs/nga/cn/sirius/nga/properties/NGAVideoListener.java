/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the reward video's callbacks. */
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
