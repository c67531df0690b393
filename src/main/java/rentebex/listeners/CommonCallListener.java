/*
 * Two-outcome callback. KengSDK.init reports config read failures through onError with code -1.
 */
package rentebex.listeners;

/**
 * 通用的成功、失败回调
 */
public interface CommonCallListener {
    void onSuccess();
    void onError(int errorCode, String msg);
}
