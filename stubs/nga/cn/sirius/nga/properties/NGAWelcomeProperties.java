/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: a splash request. Once ready it shows
 * itself in the container, ticks down each second and closes itself.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    static final long DURATION = 3000;

    public NGAWelcomeProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId, container, 0xFF2E7D32);
    }

    @Override
    public NGAdController load() {
        NGAdController controller = super.load();
        if (controller != null) {
            show();
            tick(DURATION);
        }
        return controller;
    }

    private void tick(final long left) {
        if (placeholder == null) {
            return;
        }
        if (left <= 0) {
            close(true);
            return;
        }
        listener.onTimeTickAd(left);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000);
            }
        }, 1000);
    }
}
