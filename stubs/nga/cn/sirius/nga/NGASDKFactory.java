/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: hands out the one SDK instance. */
package cn.sirius.nga;

import android.app.Activity;

import java.util.Map;

import cn.sirius.nga.properties.NGAProperties;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK() {
        @Override
        public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
            Object appId = params.get("appId");
            if (appId == null || appId.toString().isEmpty()) {
                callback.fail(new IllegalArgumentException("appId is empty"));
            } else {
                callback.success();
            }
        }

        @Override
        public void loadAd(NGAProperties<?> properties) {
            properties.load();
        }
    };

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
