/*
 * Single entry point a game calls. init stores the Activity in Utils, loads kengsdk.json from
 * assets into the shared plans and the backend address, starts the ad platform, and shows a splash
 * when an ali plan exists. The interstitial, banner and video objects are created on first show
 * with the listener passed then, and kept until the next init. showComment starts the comment
 * screen and keeps its close listener in a static field.
 */
package rentebex.core;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import lib.core.libadali.ALiAd;
import lib.core.libadali.BannerSDK;
import lib.core.libadali.InitAd;
import lib.core.libadali.SDKVideo;
import rentebex.activitys.CommentViewActivity;
import rentebex.config.PublicizesPlans;
import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.ApiHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.CommonCloseListener;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * SDK入口，游戏先调用init，再展示广告与评论界面
 */
public class KengSDK {
    /**SDK的配置文件（assets）：广告方案与后台地址*/
    private static final String CONFIG_FILE = "kengsdk.json";
    /**
     * Created on the first getInstance call and shared from then on, with no locking.
     */
    private static KengSDK instance;
    /**评论界面关闭时的回调*/
    public static CommonCloseListener mCmmonCloseListener2;

    /**
     * Each ad keeps the listener from its first show after init; later show calls with another
     * listener do not replace it.
     */
    private ALiAd interstitialAd;
    private BannerSDK bannerAd;
    private SDKVideo videoAd;

    public static KengSDK getInstance() {
        if (instance == null) {
            instance = new KengSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK：读取配置，初始化广告平台并展示开屏广告
     */
    public void init(Activity activity, CommonCallListener listener) {
        Utils.setContext(activity);
        // 广告跟随新的Activity重新创建
        interstitialAd = null;
        bannerAd = null;
        videoAd = null;
        try {
            // The file must be a JSON object holding a plans object and an apiUrl string. A
            // missing key throws JSONException, which the catch below handles.
            JSONObject config = new JSONObject(Utils.readText(activity.getAssets().open(CONFIG_FILE)));
            // Plans and baseUrl are static shared state that the factory, the feed ads and every
            // backend call read afterwards.
            PublicizesHandler.getInstance().plans = new PublicizesPlans(config.getJSONObject("plans"));
            ApiHandler.baseUrl = config.getString("apiUrl");
        } catch (IOException | JSONException e) {
            ZLog.error("无法读取SDK配置：" + e);
            // The listener gets -1 and the error text, and the ad platform is not started.
            listener.onError(-1, e.toString());
            return;
        }
        InitAd initAd = new InitAd();
        initAd.onInit(listener);
        PublicizesPlatformConfig aliConfig = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
        if (aliConfig != null) {
            // InitAd.onInit has already run, so without an ali entry only the splash is skipped.
            initAd.showStartAd(aliConfig);
        }
    }

    public void showInterstitial(AdListener listener) {
        // The listener given here is used only on the first call since init; later calls just show
        // the same object again.
        if (interstitialAd == null) {
            interstitialAd = new ALiAd();
            interstitialAd.onInit(listener);
        }
        interstitialAd.onShow();
    }

    public void showBanner(AdListener listener) {
        if (bannerAd == null) {
            bannerAd = new BannerSDK();
            bannerAd.onInit(listener);
        }
        bannerAd.onShow();
    }

    public void closeBanner() {
        // Does nothing when no banner has been shown since the last init.
        if (bannerAd != null) {
            bannerAd.onClose();
        }
    }

    public void showVideo(VideoAdListener listener) {
        if (videoAd == null) {
            videoAd = new SDKVideo();
            videoAd.onInit(listener);
        }
        videoAd.onShow();
    }

    /**在游戏Activity的onDestroy中调用*/
    public void onDestroy() {
        // Only the interstitial and banner created since the last init get onDestroy here.
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
    }

    /**
     * 打开关卡的评论界面
     * @param token 玩家登录后的token，未登录时为null
     * @param listener 评论界面关闭时的回调
     */
    public void showComment(String levelKey, String group, String token, CommonCloseListener listener) {
        // Stored statically before the screen starts, and overwritten by the next call.
        mCmmonCloseListener2 = listener;
        Intent intent = new Intent(Utils.getContext(), CommentViewActivity.class);
        intent.putExtra("levelKey", levelKey);
        intent.putExtra("group", group);
        intent.putExtra("token", token);
        // Started from the Activity held in Utils, which is the one given to init.
        Utils.getContext().startActivity(intent);
    }
}
