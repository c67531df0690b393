/* Stand-in for the NGA ad SDK, an ad service not rebuilt here: the callbacks every ad kind has. */
package cn.sirius.nga.properties;

public interface NGAdListener {
    void onShowAd();

    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onErrorAd(int code, String message);

    void onCloseAd();

    void onClickAd();
}
