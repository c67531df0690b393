/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: shows and closes a loaded ad. */
package cn.sirius.nga.properties;

public interface NGAdController {
    void showAd();

    void closeAd();
}
