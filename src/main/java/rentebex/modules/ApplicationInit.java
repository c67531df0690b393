/*
 * Base for one ad platform's startup, which reports its outcome through a CommonCallListener.
 */
package rentebex.modules;

import rentebex.listeners.CommonCallListener;

/**
 * 广告平台的初始化
 */
public abstract class ApplicationInit {
    public abstract void onInit(CommonCallListener listener);
}
