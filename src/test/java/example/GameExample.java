/*
 * Walks through a game's use of the SDK under Robolectric: init, each ad type, then the comment
 * screen filled from a local CommentServer. ShadowLog streams logcat to stdout, and each comment
 * row is printed once the screen has loaded. The comment Activity is built by hand from the Intent
 * that showComment recorded, because Robolectric does not start it on its own.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.CommentServer;
import rentebex.SdkHarness;
import rentebex.SdkHarness.Events;
import rentebex.activitys.CommentViewActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.ApiHandler;

/** A game using the SDK: mvn -B test -Dtest=GameExample prints the SDK's log and the comment rows. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playALevel() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        KengSDK sdk = KengSDK.getInstance();

        // Must run first, since it sets the context, plans and baseUrl that every later call and
        // the server below read.
        sdk.init(game, events);                 // settings, Ali SDK, splash
        sdk.showInterstitial(events);
        sdk.showBanner(events);
        sdk.closeBanner();
        sdk.showVideo(events);
        System.out.println("the game's listener heard: " + events);

        // The server is bound to the address from the config, so the comment screen's ApiHandler
        // posts reach it.
        CommentServer server = new CommentServer(ApiHandler.baseUrl);   // the backend stand-in
        server.addComment("group-1", "level-1", "alice", "第三关先跳再推箱子就能过");
        server.addComment("group-1", "level-1", "bob", "Boss 第二阶段记得躲左边的火球");
        server.addComment("group-1", "level-1", "carol", "这关太难了");
        sdk.showComment("level-1", "group-1", "player-token", () -> System.out.println("comment screen closed"));
        // getNextStartedActivity returns the Intent recorded by showComment, with levelKey, group
        // and token as extras.
        Activity screen = Robolectric.buildActivity(CommentViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The load tip going away is taken as the sign that the list request has answered. waitFor
        // idles the main looper so the posted callback can run.
        SdkHarness.waitFor(() -> screen.findViewById(R.id.comment_load_tips).getVisibility() == View.GONE);
        ListView list = screen.findViewById(R.id.comment_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter without a convertView, so the ListView
            // never needs a layout pass.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("comment row " + i + ": " + SdkHarness.text(row, R.id.comment_item_username)
                    + ": " + SdkHarness.text(row, R.id.comment_item_usercomment));
        }
        // The click is expected to reach the listener given to showComment, which prints the
        // closed line.
        screen.findViewById(R.id.comment_title_closebtu).performClick();
        server.stop();
        // Releases the interstitial and banner that this run created.
        sdk.onDestroy();
    }
}
