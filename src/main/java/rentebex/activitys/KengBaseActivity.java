package rentebex.activitys;

import android.app.Activity;

/**
 * SDK界面的基类
 */
public class KengBaseActivity extends Activity {
}
