/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the banner's controller. */
package cn.sirius.nga.properties;

public interface NGABannerController extends NGAdController {
}
