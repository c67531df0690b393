/*
 * Builds full-screen overlay containers. The class name hides android.view.ViewGroup, which is why
 * that type is written out in full below.
 */
package rentebex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 广告容器
 */
public class ViewGroup {

    /**
     * 在Activity的内容之上铺满一个新的容器，用于开屏广告
     * @param context KengSDK.init传入的Activity
     * @param name 容器的tag
     */
    public static RelativeLayout getContainer(Context context, String name) {
        // The context must be an Activity, or the cast below throws ClassCastException. Each call
        // stacks one more layer over the content.
        RelativeLayout container = new RelativeLayout(context);
        container.setTag(name);
        ((Activity) context).addContentView(container, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
