/*
 * Robolectric tests for the comment screen, run against a local CommentServer at the configured
 * API address. Each opens the screen through SdkHarness.openComment, which waits for the list to
 * load. They check the layout, the listed comments and their count, and the empty tip. They also
 * check posting and the refusal of short text, the hidden editor when there is no token, and
 * closing. A new server is started before and stopped after every test.
 */
package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static rentebex.SdkHarness.openComment;
import static rentebex.SdkHarness.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.CommentServer;
import rentebex.SdkHarness;
import rentebex.SdkHarness.Events;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.ApiHandler;

@RunWith(RobolectricTestRunner.class)
public class CommentViewActivityTest {
    /**
     * Sixteen characters, enough to be accepted; its first 14 characters make the too-short case.
     */
    private static final String LONG_TEXT = "这一关的第三个机关要先跳再推箱子";

    private Activity game;
    private CommentServer server;

    @Before
    public void setUp() throws Exception {
        game = SdkHarness.startGame();
        // Must follow startGame, since init sets ApiHandler.baseUrl from the config.
        server = new CommentServer(ApiHandler.baseUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensWithItsLayoutAndFindsAllViews() {
        CommentViewActivity screen = openComment(game, "player1", null);
        // The resource entry name is the assertion message, so a missing view is named in the
        // failure.
        for (int id : new int[] {R.id.comment_view, R.id.comment_title_layout, R.id.comment_title_pagenum,
                R.id.comment_title_closebtu, R.id.comment_listview, R.id.comment_tips, R.id.comment_load_tips,
                R.id.coment_edited_tips, R.id.comment_editview, R.id.comment_sendcomment}) {
            assertNotNull(screen.getResources().getResourceEntryName(id), screen.findViewById(id));
        }
    }

    @Test
    public void listsTheLevelsCommentsWithTheirCount() throws Exception {
        server.addComment("group-1", "level-1", "alice", "第一条评论");
        server.addComment("group-1", "level-1", "bob", "第二条评论");
        // A comment for another level must be neither listed nor counted.
        server.addComment("group-1", "other-level", "carol", "别的关卡");
        CommentViewActivity screen = openComment(game, "player1", null);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_title_layout).getVisibility());
        // The title's pagenum view is expected to show 2, the number of level-1 comments.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.comment_title_pagenum));
        ListView list = screen.findViewById(R.id.comment_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the order the comments were added, so bob is second, and a new comment has 0
        // likes.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("bob", text(row, R.id.comment_item_username));
        assertEquals("第二条评论", text(row, R.id.comment_item_usercomment));
        assertEquals("0", text(row, R.id.comment_item_zannum));
    }

    @Test
    public void showsTheTipWhenThereAreNoComments() {
        CommentViewActivity screen = openComment(game, "player1", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_tips).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.comment_listview).getVisibility());
    }

    @Test
    public void postsAndTheBackendStoresTheComment() {
        CommentViewActivity screen = openComment(game, "player1", null);
        ((EditText) screen.findViewById(R.id.comment_editview)).setText(LONG_TEXT);
        screen.findViewById(R.id.comment_sendcomment).performClick();
        // Hiding the editor is taken as the sign that the post answered; the expected toast says
        // the comment awaits review.
        SdkHarness.waitFor(() -> screen.findViewById(R.id.comment_editview).getVisibility() == View.GONE);
        assertEquals("评论成功，管理员审核后才能展示!", ShadowToast.getTextOfLatestToast());

        // Reopening fetches again, and the stored comment is expected under the token value as its
        // name.
        ListView list = openComment(game, "player1", null).findViewById(R.id.comment_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player1", text(row, R.id.comment_item_username));
        assertEquals(LONG_TEXT, text(row, R.id.comment_item_usercomment));
    }

    @Test
    public void shortTextIsRefusedAndNotSent() {
        CommentViewActivity screen = openComment(game, "player1", null);
        ((EditText) screen.findViewById(R.id.comment_editview)).setText(LONG_TEXT.substring(0, 14));
        screen.findViewById(R.id.comment_sendcomment).performClick();
        // The refusal toast is checked with no wait. Reopening then still shows the empty tip, so
        // nothing was stored.
        assertEquals("评论失败，请发表满15字的评论！", ShadowToast.getTextOfLatestToast());

        CommentViewActivity again = openComment(game, "player1", null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.comment_tips).getVisibility());
    }

    @Test
    public void withoutATokenTheEditorIsHidden() {
        // null, an empty string and the text null are each expected to count as not logged in.
        for (String token : new String[] {null, "", "null"}) {
            // openComment still waits for the list, so comments load even without a token.
            CommentViewActivity screen = openComment(game, token, null);
            assertEquals(View.GONE, screen.findViewById(R.id.comment_editview).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.comment_sendcomment).getVisibility());
            assertEquals("快来看看小伙伴都说了啥！", text(screen.getWindow().getDecorView(), R.id.coment_edited_tips));
        }
    }

    @Test
    public void closingFinishesClosesTheBannerAndCallsTheListenerOnce() {
        // A banner shown first lets the test check that closing the screen hides it.
        KengSDK.getInstance().showBanner(new Events());
        View bar = SdkHarness.lastOverlay(game);
        Events closed = new Events();
        CommentViewActivity screen = openComment(game, "player1", closed);
        screen.findViewById(R.id.comment_title_closebtu).performClick();
        // The second click must not call the listener again, so closed holds one event.
        screen.findViewById(R.id.comment_title_closebtu).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(1, closed.size());

        CommentViewActivity tapped = openComment(game, "player1", null);
        // Tapping the root comment_view also finishes the screen.
        tapped.findViewById(R.id.comment_view).performClick();
        assertTrue(tapped.isFinishing());
    }
}
