/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the reward video's controller. */
package cn.sirius.nga.properties;

public interface NGAVideoController extends NGAdController {
}
