/*
 * Loads one feed ad for the comment list through the NGA banner API. load reads the ali slot
 * settings, builds a new FrameLayout container and passes it to NGABannerProperties, and the
 * listener callbacks then drive the result. As soon as the SDK reports the ad ready it is shown.
 * On show the container becomes the view handed to the caller, and on error the caller gets null.
 * getView returns the container from show until close.
 */
package lib.core.libadali;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import rentebex.config.PublicizesPlatformConfig;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.FlowAdListener;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 阿里信息流广告：以横幅广告位加载到自己的容器中，容器由评论列表展示
 */
public class FlowSDK extends FlowDataAd {

	/**
	 * Created anew on each load, so a second load replaces the container an earlier show handed
	 * out.
	 */
	private FrameLayout mContainer;
	/**广告展示后才有视图*/
	private View mView;

	@Override
	public void load(final FlowAdListener listener) {
		final PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("ali");
		// Without an ali entry the caller still gets one callback with null, so code waiting on it
		// can go on.
		if(config == null){
			ZLog.error("无法读取后台广告位参数配置");
			listener.onViewCreated(null);
			return;
		}
		ZLog.log("阿里信息流广告开始加载");
		mContainer = new FrameLayout(Utils.getContext());
		// The cast only works while Utils holds the Activity given to KengSDK.init. A missing
		// ALI_APPID or ALI_B_ID key arrives here as an empty string, not null.
		NGABannerProperties properties = new NGABannerProperties((Activity)Utils.getContext(), config.getValue("ALI_APPID"), config.getValue("ALI_B_ID"), mContainer);
		properties.setListener(new NGABannerListener() {
			@Override
			public void onShowAd() {
				ZLog.log("阿里信息流广告--展示成功");
				mView = mContainer;
				listener.onViewCreated(mView);
			}

			@Override
			public void onRequestAd() {
				ZLog.log("阿里信息流广告--请求数据");
			}

			// Showing at once on ready is what leads to onShowAd, the only path that hands the
			// listener a non-null view.
			@Override
			public <T extends NGAdController> void onReadyAd(T controller) {
				((NGABannerController) controller).showAd();
			}

			@Override
			public void onErrorAd(int errorCode, String errorMsg) {
				ZLog.log("阿里信息流广告--加载失败，错误代码：" + errorCode + "，错误原因：" + errorMsg);
				listener.onViewCreated(null);
			}

			@Override
			public void onCloseAd() {
				// Only the stored view is cleared, and the listener gets no callback for a close.
				mView = null;
			}

			@Override
			public void onClickAd() {
				ZLog.log("阿里信息流广告--点击");
			}
		});
		NGASDKFactory.getNGASDK().loadAd(properties);
	}

	@Override
	public View getView() {
		return mView;
	}
}
