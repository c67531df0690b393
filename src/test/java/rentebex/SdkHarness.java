package rentebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import rentebex.activitys.CommentViewActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.CommonCloseListener;
import rentebex.listeners.VideoAdListener;

/** The game's part in the tests: start, open the comment screen, wait, record callbacks. */
public class SdkHarness {

    public static Activity startGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game's own init callbacks go to a throwaway Events and are not checked.
        KengSDK.getInstance().init(game, new Events());
        return game;
    }

    /** KengSDK.showComment, then the screen it starts, once the backend has answered. */
    public static CommentViewActivity openComment(Activity game, String token, CommonCloseListener listener) {
        // showComment only sends an intent, and the screen is then built from that intent.
        KengSDK.getInstance().showComment("level-1", "group-1", token, listener);
        CommentViewActivity screen = Robolectric.buildActivity(CommentViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        View loadTips = screen.findViewById(R.id.comment_load_tips);
        // The load tip hides once the backend has answered, so the rows are in place when this
        // returns.
        waitFor(() -> loadTips.getVisibility() == View.GONE);
        return screen;
    }

    /** Runs the main looper until done holds, for at most 10 s of real time. */
    public static void waitFor(BooleanSupplier done) {
        // Real time is used because the backend answers on other threads, which the looper's clock
        // does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs posted callbacks such as ApiHandler results, then yields so worker threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** The view laid last over the game's content. */
    public static View lastOverlay(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // Views added with addContentView are appended, so the last child is the newest overlay.
        return content.getChildAt(content.getChildCount() - 1);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Records every callback as a word, e.g. "show", "error:404". */
    public static class Events extends ArrayList<String>
            implements AdListener, VideoAdListener, CommonCallListener, CommonCloseListener {
        @Override public void onShow() { add("show"); }
        @Override public void onDataResuest() { add("request"); }
        /**
         * Only the error code is kept. For example, onError(404, ...) records error:404.
         */
        @Override public void onError(int errorCode, String msg) { add("error:" + errorCode); }
        @Override public void onClose() { add("close"); }
        @Override public void onClick() { add("click"); }
        @Override public void onReward() { add("reward"); }
        @Override public void onSuccess() { add("success"); }
    }
}
