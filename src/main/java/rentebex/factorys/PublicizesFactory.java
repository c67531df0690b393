/*
 * Decides from the shared plans which feed ad classes can be created. FlowSDK is listed only when
 * an ali plan exists.
 */
package rentebex.factorys;

import java.util.ArrayList;
import java.util.List;

import lib.core.libadali.FlowSDK;
import rentebex.handler.PublicizesHandler;
import rentebex.modules.FlowDataAd;

/**
 * 按广告方案列出各平台的广告类
 */
public class PublicizesFactory {

    /**
     * @return 已配置平台的信息流广告类
     */
    public static List<Class<? extends FlowDataAd>> getAllFlowAd() {
        List<Class<? extends FlowDataAd>> ads = new ArrayList<>();
        // Reads the plans set by KengSDK.init. Before init, plans is null and this line throws
        // NullPointerException.
        if (PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali") != null) {
            ads.add(FlowSDK.class);
        }
        return ads;
    }
}
