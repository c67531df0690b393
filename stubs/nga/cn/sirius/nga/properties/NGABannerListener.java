/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the banner's callbacks. */
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
