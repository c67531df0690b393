/*
 * Wraps an NGA SDK video ad in the VideoAd contract, and onInit must run before the other methods.
 * onInit stores the caller's listener, reads the "ali" platform config and builds an
 * NGAVideoListener, then starts a load through onLoad, which hands that config and listener to the
 * SDK. The SDK callbacks set the shared iscanplay flag and mController, which isLoaded and onShow
 * read. onShow plays the ad, clears the flag and schedules the next load. Closing the ad is what
 * reports the reward.
 */
package lib.core.libadali;

import android.app.Activity;
import android.os.Handler;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 阿里视频广告，继承自VideoAd，以onInit函数为初始化方式
 */
public class SDKVideo extends VideoAd{

    private VideoAdListener mAdListener;
    private NGAVideoController mController;
    /**
     * Only onReadyAd sets this to true; onErrorAd, each successful onShow and each onInit set it
     * back to false.
     */
    private Boolean iscanplay;
    private PublicizesPlatformConfig config;
    private NGAVideoListener listener;
    private NGAVideoProperties properties;

//  初始化视频广告配置
    @Override
    public void onInit(VideoAdListener adListener) {
        mAdListener = adListener;
        mController = null;
        iscanplay = false;
        ZLog.log("阿里视频广告初始化");
        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
        // With no config, no listener is built and no load starts; loadAd reads config, so it
        // relies on this lookup having succeeded.
        if(config == null){
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }
        listener = new NGAVideoListener() {
            @Override
            public void onShowAd() {
                mAdListener.onShow();
                ZLog.log("阿里视频广告展示");
            }

            @Override
            public void onRequestAd() {
                ZLog.log("阿里视频广告开始加载");
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                // The cast keeps the controller that onShow later calls showAd on while iscanplay
                // is true.
                mController = (NGAVideoController) controller;
                ZLog.log("阿里视频广告加载完成，输出加载后的mController"+mController);
                iscanplay = true;
            }

            @Override
            public void onErrorAd(int errorCode, String errorMsg) {
                ZLog.log("阿里视频广告加载失败，错误代码："+errorCode+"，错误原因："+errorMsg);
                // The error is forwarded with a fixed code of 404, and the configured ALI_V_ID is
                // appended to the SDK message.
                mAdListener.onError(404,errorMsg+"，当前广告参数："+config.getValue("ALI_V_ID"));
                iscanplay = false;
            }

            @Override
            public void onCompletedAd() {

            }

            @Override
            public void onCloseAd() {
                ZLog.log("阿里视频广告关闭");
                // The reward is reported on every close, whether or not onCompletedAd was called.
                mAdListener.onReward();
            }

            @Override
            public void onClickAd() {
                ZLog.log("阿里视频广告点击");
            }
        };
        onLoad();
    }
/***
 *   //   加载阿里sdk视频广告
 * */
    public void loadAd(Activity activity){
        ZLog.log("阿里视频广告输出appid:"+config.getValue("ALI_APPID")+"--"+config.getValue("ALI_V_ID"));
        //实例化参数
        properties = new NGAVideoProperties(activity, config.getValue("ALI_APPID"), config.getValue("ALI_V_ID"));
        // 注册监听
        properties.setListener(listener);
        //获取SDK实例
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        //加载广告
        ngasdk.loadAd(properties);

    }




    /**
     * 判断是否已经具备展示广告的能力
     * @return 广告可播放：True，广告不可播放：False
     */
    @Override
    public Boolean isLoaded() {
        return iscanplay;
    }

    /**
     * 加载广告
     */
    @Override
    public void onLoad() {
        // Utils.getContext() must return an Activity here, or the cast throws ClassCastException.
        loadAd((Activity) Utils.getContext());
        mAdListener.onDataResuest();
    }

    /**
     * 展示广告
     */
    @Override
    public void onShow() {
        if(isLoaded()){
            ZLog.log("阿里视频广告展示成功");
            mController.showAd();
            iscanplay = false;
            // A new load is scheduled 20000 ms after showing; until it is ready, a show request
            // starts a load of its own.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            },20000);
        }else{
            // When no ad is ready, the show request becomes a load request and nothing is shown.
            onLoad();
        }
    }

}
