/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: the members that lib.core.libadali
 * calls, with placeholder ads drawn on the device. No network, no real ads.
 */
package cn.sirius.nga;

import android.app.Activity;

import java.util.Map;

import cn.sirius.nga.properties.NGAProperties;

public interface NGASDK {

    /** Succeeds when params hold a non-empty "appId", else fails. */
    void init(Activity activity, Map<String, Object> params, InitCallback callback);

    /** Loads one ad; its listener hears the result (see NGAProperties). */
    void loadAd(NGAProperties<?> properties);

    interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }
}
