/*
 * Wraps the NGA SDK interstitial ad behind the shared InterstitialAd interface and forwards SDK
 * events to an AdListener. onInit reads the "ali" platform config and requests an ad through
 * onLoad. The SDK listener later hands back a controller in onReadyAd, which makes isLoaded true
 * and lets onShow display the ad. Closing and onDestroy drop that controller, so the next onShow
 * starts a fresh load.
 */
package lib.core.libadali;

import android.app.Activity;
import android.content.Intent;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.modules.InterstitialAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**阿里插屏广告包装类
 * 
 *
 */
public class ALiAd extends InterstitialAd implements ActivityLifeCycle{

	private PublicizesPlatformConfig config;
	// 阿里广告相关
	private NGAInsertController mController;
	private NGAInsertProperties mProperties;
	private NGAInsertListener listener;
	private AdListener mAdListener;

	@Override
	public void onInit(final AdListener adListener) {
		mAdListener = adListener;
		ZLog.log("阿里插屏广告初始化");
		// 获取广告位参数
		config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
		// Without a config, no SDK listener is created and no load is requested; onLoad reads
		// config unchecked, so it needs a successful onInit first.
		if(config == null){
			ZLog.error("无法读取后台广告位参数配置");
			return;
		}
		// 首次加载时监听尚未创建
		onLoad();
		// 广告listener;
		listener = new NGAInsertListener() {
			//广告展示时的回调
			@Override
			public void onShowAd() {
				ZLog.log("阿里插屏广告展示");
				mAdListener.onShow();
			}

			@Override
			public void onRequestAd() {

				ZLog.log("阿里插屏广告准备完毕");
			}
			//广告加载成功的回调
			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				// The log prints the previous controller, because the field is only replaced two
				// lines below.
				ZLog.log("阿里插屏广告加载完成，输出mController" + mController);
				mAdListener.onDataResuest();
				// Holding this controller is the only signal isLoaded uses, and it stays set after
				// showAd until the SDK reports a close.
				mController = (NGAInsertController) controller;
			}
			//广告加载失败的回调
			@Override
			public void onErrorAd(int errorCode, String errorMsg) {
				ZLog.log("阿里插屏广告展示错误，错误代码：" + errorCode + "，错误原因：" + errorMsg);
				// The SDK error code is only logged; callers always receive 404 plus the ad slot
				// key, followed by a close event.
				mAdListener.onError(404,errorMsg + "，当前广告参数：" + config.getValue("ALI_IKEY"));
				mAdListener.onClose();
			}
			//广告关闭时的回调
			@Override
			public void onCloseAd() {
				mController = null;
				mAdListener.onClose();
			}
			//广告点击时的回调
			@Override
			public void onClickAd() {
				mAdListener.onClick();
			}
			
		};
		onLoad();
	}

	@Override
	public Boolean isLoaded() {
		if(mController == null){
			return false;
		}else {
			return true;
		}
	}

	@Override
	public void onLoad() {
		
		ZLog.log("阿里插屏广告开始加载");
		// Requires the shared context to be an Activity, otherwise the cast throws
		// ClassCastException.
		Activity mActivity = (Activity) Utils.getContext();
		//加载广告
		mProperties = new NGAInsertProperties(mActivity,config.getValue("ALI_APPID"),config.getValue("ALI_IKEY"),null);
		mProperties.setListener(listener);
		NGASDK asdk = NGASDKFactory.getNGASDK();
		asdk.loadAd(mProperties);
		// This fires as soon as the request is sent, and again from onReadyAd, so listeners see it
		// twice for each successful load.
		mAdListener.onDataResuest();
	}

	@Override
	public void onShow() {
		// When nothing is ready, the call only requests an ad, and the caller must call onShow
		// again once it arrives.
		if(isLoaded()){
			ZLog.log("阿里插屏广告展示成功");
			mController.showAd();	
		}else {
			ZLog.log("阿里插屏广告展示失败，输出mController：" + mController);
			onLoad();
		}
	}

	@Override
	public void onDestroy() {
		if(mController != null){
			mController.cancelAd();
			mController.closeAd();
			mController = null;
		}
	}

	/**
	 * These lifecycle hooks do no work for the interstitial.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		
	}
	
	@Override
	public void onPause() {

		
	}

	@Override
	public void onRestart() {

		
	}

	@Override
	public void onResume() {

		
	}

	@Override
	public void onStart() {

		
	}

	@Override
	public void onStop() {

		
	}
	
}
