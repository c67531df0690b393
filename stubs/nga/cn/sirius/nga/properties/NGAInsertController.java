/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the interstitial's controller. */
package cn.sirius.nga.properties;

public interface NGAInsertController extends NGAdController {
    void cancelAd();
}
