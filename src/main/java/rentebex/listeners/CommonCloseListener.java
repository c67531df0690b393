/*
 * Single callback for a closed screen, kept by KengSDK.showComment.
 */
package rentebex.listeners;

/**
 * 界面关闭的回调
 */
public interface CommonCloseListener {
    void onClose();
}
