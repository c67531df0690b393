/*
 * Declares the Activity callbacks an ad implementation can receive, with the same parameters as
 * Activity's own methods, so a host can forward each one.
 */
package rentebex.interfaces;

import android.content.Intent;

/**
 * 需要跟随Activity生命周期的广告实现此接口
 */
public interface ActivityLifeCycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onPause();
    void onRestart();
    void onResume();
    void onStart();
    void onStop();
    void onDestroy();
}
