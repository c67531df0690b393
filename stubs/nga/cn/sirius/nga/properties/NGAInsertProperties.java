/*
 * Stand-in for the NGA ad SDK, an ad service not rebuilt here: an interstitial request. With no
 * container the ad is laid over the Activity; a tap on it closes it.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {

    public NGAInsertProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId, container != null ? container : new FrameLayout(activity), 0xFFE65100);
    }

    @Override
    void show() {
        if (container.getParent() == null) {
            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.show();
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(true);
            }
        });
    }
}
