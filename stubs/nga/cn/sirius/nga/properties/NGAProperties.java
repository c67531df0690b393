/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: one ad request. load() answers through
 * the listener: onRequestAd, then onErrorAd when the app id or slot id is empty, else onReadyAd with a
 * controller. show() draws a plain placeholder into the container, close() removes it.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class NGAProperties<L extends NGAdListener> {
    public static final int ERROR_EMPTY_ID = 4001;

    final Activity activity;
    final String appId;
    final String positionId;
    final ViewGroup container;
    /** The placeholder's colour, one for each kind of ad. */
    final int color;
    L listener;
    /** What show() drew, null while nothing is shown. */
    View placeholder;

    NGAProperties(Activity activity, String appId, String positionId, ViewGroup container, int color) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
        this.container = container;
        this.color = color;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** @return the controller handed to onReadyAd, or null when there was none */
    public NGAdController load() {
        if (listener == null) {
            return null;
        }
        listener.onRequestAd();
        if (appId == null || appId.isEmpty() || positionId == null || positionId.isEmpty()) {
            listener.onErrorAd(ERROR_EMPTY_ID, "appId or positionId is empty");
            return null;
        }
        NGAdController controller = new Controller();
        listener.onReadyAd(controller);
        return controller;
    }

    void show() {
        close(false);
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(18);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(120);
        ad.setBackgroundColor(color);
        placeholder = ad;
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShowAd();
    }

    void close(boolean tell) {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
        if (tell) {
            listener.onCloseAd();
        }
    }

    private class Controller implements NGAInsertController, NGABannerController, NGAVideoController {
        @Override
        public void showAd() {
            show();
        }

        @Override
        public void closeAd() {
            close(true);
        }

        @Override
        public void cancelAd() {
            // requests answer at once, so none is ever pending
        }
    }
}
