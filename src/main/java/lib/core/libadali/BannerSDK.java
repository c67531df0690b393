/*
 * Shows an NGA SDK banner in a full-width strip docked at the bottom of the current Activity and
 * reports its events to an AdListener. onInit reads the "ali" config, creates a BannerRefresh
 * throttle and the SDK listener, then calls onLoad, which replaces the strip and requests an ad.
 * onReadyAd stores the controller that isLoaded checks. onShow reveals the strip and displays the
 * ad, and onClose hides it and may ask for another. A throttled onLoad leaves the current
 * container and controller in place.
 */
package lib.core.libadali;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.modules.BannerAd;
import rentebex.modules.BannerRefresh;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 阿里巴巴横幅广告包装类
 * 
 */
public class BannerSDK extends BannerAd implements ActivityLifeCycle {
	/**
	 * Banner ad held in a FrameLayout pinned to the bottom of the Activity. A new container is
	 * added on every load that BannerRefresh allows, in place of the old one.
	 */
	private PublicizesPlatformConfig config;
	//阿里广告相关
	private  NGABannerController mController;
	private NGABannerProperties mProperties;
	private  NGABannerListener listener;
	private FrameLayout _mContainer;
	private ViewManager mWindowManager;
	private AdListener mAdListener;
	private BannerRefresh bannerRefresh;
	/**
	 * This is set by onShow and cleared by onClose or by an onShow that finds no ad; onClose
	 * reloads only when it was true.
	 */
	private Boolean isShowing;
	
	@Override
	public void onInit(final AdListener adListener) {
	 mAdListener = adListener;
		 //当前默认未展示
	 isShowing = false;
	 //获取广告位参数
	 config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
	 if(config == null){
		 ZLog.error("无法读取后台广告位参数配置");
		 return;
	 }
	 //用于防止广告请求过多的工具类
	 bannerRefresh = new BannerRefresh();
	 ZLog.log("阿里横幅广告开始初始化");
	 //广告监听
	 listener = new NGABannerListener() {
		
		@Override
		public void onShowAd() {
			ZLog.log("阿里横幅广告--展示成功");
			mAdListener.onShow();
		}
		
		@Override
		public void onRequestAd() {
			ZLog.log("阿里横幅广告--请求数据");

			
		}
		
		@Override
		public <T extends NGAdController> void onReadyAd(T controller) {
			ZLog.log("阿里横幅广告--加载");
			// Storing the controller makes isLoaded true, but the container stays hidden until
			// onShow.
			mController = (NGABannerController)controller;
		}
		
		@Override
		public void onErrorAd(int errorCode, String errorMsg) {
			ZLog.log("阿里横幅广告--展示失败，错误代码：" + errorCode + "，错误原因：" + errorMsg);
			// The SDK code is only logged; listeners get 404 with the banner slot key, and no
			// close event is sent.
			mAdListener.onError(404,errorMsg + "，当前广告参数：" + config.getValue("ALI_B_ID"));
		}
		
		@Override
		public void onCloseAd() {
			ZLog.log("阿里横幅广告--关闭");
			mController = null;
			mAdListener.onClose();
		}
		
		@Override
		public void onClickAd() {
			ZLog.log("阿里横幅广告--点击");
			mAdListener.onClick();
		}
	};
	 onLoad();
	}

	//广告关闭函数
	@Override
	public void onClose() {
		// Nothing happens when no ad is loaded. The controller is not cleared here, so if the
		// reload below is throttled, a later onShow shows the same banner again.
		if(mController != null){
			ZLog.log("阿里横幅广告主动关闭");
			// 隐藏横幅条
			_mContainer.setVisibility(View.GONE);
			if(isShowing){
				isShowing = false;
				onLoad();
			}
		}
	}

	@Override
	public Boolean isLoaded() {
		if(mController == null)
			return false;
		else 
			return true;
	}

	@Override
	public void onLoad() {
		//防止多次加载广告
		if(!bannerRefresh.isRefresh()){
			ZLog.log("广告默认120秒内不可重复加载");
			return;
		}
		ZLog.log("阿里广告开始加载");
		//加载广告前清空父级目录
		if(_mContainer != null && _mContainer.getParent() != null){
			// The previous strip is emptied and detached from its parent so repeated loads do not
			// stack containers in the content view.
			_mContainer.removeAllViews();
			((ViewManager)_mContainer.getParent()).removeView(_mContainer);
		}
		if(mController != null){
			// The old ad is closed before its reference is dropped, and mController stays null
			// until the listener's onReadyAd.
			mController.closeAd();
		}
		mController = null;
		_mContainer = new FrameLayout(Utils.getContext());
		//获取手机分辨率等信息
		DisplayMetrics dm = Utils.getContext().getResources().getDisplayMetrics();
		int _widthPixels = dm.widthPixels;
		
		//阿里广告界面尺寸
		int _adWidth = _widthPixels;
		// The height keeps a 6.4:1 width-to-height ratio: a 1080 px wide screen gives 1080 / 6.4 =
		// 168.75, which rounds to 169 px.
		int _adHeight = Math.round(_widthPixels / 6.4f) ;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(_adWidth,_adHeight);
		//阿里横幅广告固定在底部居中
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		((Activity)Utils.getContext()).addContentView(_mContainer, lp);
		mProperties = new NGABannerProperties((Activity)Utils.getContext(), config.getValue("ALI_APPID"), config.getValue("ALI_B_ID"),_mContainer);
		mProperties.setListener(listener);
		NGASDK asdk = NGASDKFactory.getNGASDK();
		asdk.loadAd(mProperties);
		// The strip is hidden right after the request, so it stays invisible until onShow finds a
		// ready controller.
		_mContainer.setVisibility(View.GONE);
		mAdListener.onDataResuest();
	}

	@Override
	public void onShow() {
		// The container is made visible only when an ad is ready, so no empty bar appears while a
		// reload is in progress.
		if(isLoaded()){
			_mContainer.setVisibility(View.VISIBLE);
			ZLog.log("阿里横幅广告开始展示");
			isShowing =true;
			mController.showAd();
		}else {
			ZLog.log("阿里横幅广告展示失败");
			isShowing =false;
			// With no ready ad this only requests one, and onShow must be called again once it
			// arrives.
			onLoad();
		}
	}
	
	@Override
	public void onDestroy() {
		if(mWindowManager != null){
			//隐藏横幅条
			_mContainer.setVisibility(View.GONE);
			mWindowManager = null;
		}
		if(mController != null){
			// Closing and clearing the controller leaves isLoaded false.
			mController.closeAd();
			mController = null;
		}
	}

	/**
	 * These lifecycle hooks do no work for the banner.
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
