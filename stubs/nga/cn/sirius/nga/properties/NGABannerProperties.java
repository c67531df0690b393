/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: a banner request; the ad is drawn into
 * the given container.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId, container, 0xFF1565C0);
    }
}
