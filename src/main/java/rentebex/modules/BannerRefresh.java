/*
 * Throttles banner loads using the elapsed-real-time clock, which wall-clock changes do not
 * affect.
 */
package rentebex.modules;

import android.os.SystemClock;

/**
 * 防止横幅广告请求过多：第一次允许加载，之后距上次允许加载满120秒才再次允许
 */
public class BannerRefresh {
    private static final long INTERVAL = 120 * 1000;
    /**上次允许加载的时间，-1表示还未加载过*/
    private long lastTime = -1;

    public boolean isRefresh() {
        long now = SystemClock.elapsedRealtime();
        // Example: allowed at 5000 ms, then refused at 124999 ms. A call at 125000 ms is allowed
        // and becomes the new base time.
        if (lastTime >= 0 && now - lastTime < INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
