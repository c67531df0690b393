package rentebex.listeners;

import org.json.JSONObject;

/**
 * 后台接口请求的回调，在主线程执行
 */
public interface PostListener {
    /**后台返回的json*/
    void onSuccess(JSONObject data);
    /**请求失败的原因*/
    void onError(String err);
}
