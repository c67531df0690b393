package rentebex.listeners;

/**
 * 插屏、横幅广告的回调
 */
public interface AdListener {
    /**广告展示*/
    void onShow();
    /**开始请求广告数据*/
    void onDataResuest();
    /**广告出错*/
    void onError(int errorCode, String msg);
    /**广告关闭*/
    void onClose();
    /**广告点击*/
    void onClick();
}
