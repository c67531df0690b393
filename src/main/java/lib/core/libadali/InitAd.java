/*
 * Starts the NGA SDK for the "ali" platform and can load its splash ad. onInit passes the app id
 * from the config to the SDK and records the outcome in the static isinitSDK flag, which only the
 * SDK's success callback sets to true. showStartAd is separate from that: it takes a config from
 * the caller, builds a container and splash properties, and loads the ad with a listener that only
 * logs.
 */
package lib.core.libadali;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import java.util.HashMap;
import java.util.Map;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.ApplicationInit;
import rentebex.utils.Utils;
import rentebex.utils.ViewGroup;
import rentebex.utils.ZLog;

/**
 * 阿里广告初始化类
 *
 */
public class InitAd extends ApplicationInit{
	/**
	 * Reset to false at the start of each onInit and set true only by the asynchronous success
	 * callback, so it reads false while initialization is pending or after a failure.
	 */
	public static boolean isinitSDK = false;

	/**开屏广告容器*/
	private RelativeLayout mContainer;

	//初始化阿里sdk
	@Override
	public void onInit(CommonCallListener listener) {
		PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
		if(config == null){
			ZLog.error("无法读取后台广告位参数配置");
			return;
		} else {
			isinitSDK = false;
			ZLog.log("阿里广告activity开始初始化");
			NGASDK ngasdk = NGASDKFactory.getNGASDK();
			Map<String,Object> params = new HashMap<>();
			params.put("appId", config.getValue("ALI_APPID"));
			// Only appId comes from the config, and debugMode is fixed to false.
			params.put("debugMode",false);
			ngasdk.init((Activity)Utils.getContext(), params, new NGASDK.InitCallback() {
				@Override
				public void success() {
					ZLog.log("阿里广告--初始化成功");
					isinitSDK = true;
				}

				@Override
				public void fail(Throwable throwable) {
					ZLog.log("阿里广告--初始化失败，失败原因：" + throwable.getMessage());
					isinitSDK = false;
				}
			});
		}
	}
	/**加载开屏广告*/
	public void showStartAd(final PublicizesPlatformConfig config) {
		ZLog.log("阿里开屏初始化");
		// The container comes from the ViewGroup helper, is kept in mContainer, and is handed to
		// the SDK through the properties below.
		mContainer = ViewGroup.getContainer(Utils.getContext(),"");
		// Needs the ALI_S_ID slot key in the caller's config and an Activity as the shared
		// context.
		final NGAWelcomeProperties properties = new NGAWelcomeProperties((Activity)Utils.getContext(), config.getValue("ALI_APPID"), config.getValue("ALI_S_ID"),mContainer);
		properties.setListener(new NGAWelcomeListener() {
			@Override
			public void onTimeTickAd(long arg0) {
				ZLog.log("阿里开屏onTimeTickAd，输出arg0" + arg0);
			}

			@Override
			public void onShowAd() {
				ZLog.log("阿里开屏展示");
			}

			@Override
			public void onRequestAd() {
				ZLog.log("阿里开屏请求");
			}

			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				ZLog.log("阿里开屏onReadyAd");
			}

			@Override
			public void onErrorAd(int errorCode, String errorMsg) {
				// As with every callback here, errors are only logged and no caller is notified.
				ZLog.log("阿里开屏展示错误，错误代码：" + errorCode + "，错误原因：" + errorMsg);
			}

			@Override
			public void onCloseAd() {
				ZLog.log("阿里开屏关闭");
			}

			@Override
			public void onClickAd() {
				ZLog.log("阿里开屏点击");
			}
		});
		NGASDK ngasdk = NGASDKFactory.getNGASDK();
		ngasdk.loadAd(properties);
	}
}
