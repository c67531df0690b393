/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: a reward video request. Showing it
 * plays nothing: it reports shown, completed and closed at once.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {

    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId, null, 0);
    }

    @Override
    void show() {
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }
}
