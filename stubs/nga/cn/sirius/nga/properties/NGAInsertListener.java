/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the interstitial's callbacks. */
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
