/*
 * Contract for a feed ad: load reports its view, or null on failure, to a FlowAdListener, and
 * getView returns that view later.
 */
package rentebex.modules;

import android.view.View;

import rentebex.listeners.FlowAdListener;

/**
 * 信息流广告，展示在评论列表中
 */
public abstract class FlowDataAd {
    public abstract void load(FlowAdListener listener);
    /**广告展示后的视图，未展示时为null*/
    public abstract View getView();
}
