package rentebex.listeners;

/**
 * 视频广告的回调
 */
public interface VideoAdListener {
    /**广告展示*/
    void onShow();
    /**开始请求广告数据*/
    void onDataResuest();
    /**广告出错*/
    void onError(int errorCode, String msg);
    /**发放奖励*/
    void onReward();
}
