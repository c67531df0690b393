/*
 * Holds the shared ad plans in a singleton created on first use. It builds the comment list's feed
 * ad from the classes PublicizesFactory lists for those plans.
 */
package rentebex.handler;

import java.util.List;

import rentebex.config.PublicizesPlans;
import rentebex.factorys.PublicizesFactory;
import rentebex.modules.FlowDataAd;
import rentebex.utils.ZLog;

/**
 * 广告方案的持有者
 */
public class PublicizesHandler {
    private static PublicizesHandler instance;
    /**广告方案，由KengSDK.init从配置读取*/
    public PublicizesPlans plans;

    public static PublicizesHandler getInstance() {
        if (instance == null) {
            instance = new PublicizesHandler();
        }
        return instance;
    }

    /**
     * 创建一个信息流广告
     * @return 已配置平台的信息流广告，没有时为null
     */
    public FlowDataAd createFlowAd() {
        List<Class<? extends FlowDataAd>> ads = PublicizesFactory.getAllFlowAd();
        // When no ali plan exists the list is empty, and the caller gets null rather than an
        // exception.
        if (ads.isEmpty()) {
            return null;
        }
        try {
            // Only the first class is used, and it needs an accessible no-argument constructor. A
            // reflective failure is logged and also yields null.
            return ads.get(0).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            ZLog.error("信息流广告创建失败：" + e);
            return null;
        }
    }
}
