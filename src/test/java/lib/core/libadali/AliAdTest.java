/*
 * Robolectric tests for the ali ad classes and how KengSDK wires them. Each test starts from a
 * fresh game Activity passed to init. It checks the splash, interstitial, banner, video and feed
 * ads through the callbacks recorded in Events, the overlays added to the content view, and the
 * KengSDK log lines. Timed behaviour is driven by moving the main looper's fake clock. Some tests
 * replace the shared plans to check what happens without a usable ali config.
 */
package lib.core.libadali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.CommentServer;
import rentebex.SdkHarness;
import rentebex.SdkHarness.Events;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.PublicizesPlans;
import rentebex.core.KengSDK;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.ApiHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.modules.BannerRefresh;

@RunWith(RobolectricTestRunner.class)
public class AliAdTest {
    private Activity game;
    private final Events events = new Events();

    @Before
    public void setUp() {
        // init rebuilds the plans, baseUrl and ad fields, so a test that replaced the plans cannot
        // leak them into the next one.
        game = SdkHarness.startGame();
    }

    @Test
    public void initStartsTheSdkAndShowsTheSplashUntilItCloses() {
        // The splash is expected in the last overlay with one child, cleared within four seconds
        // of looper time and logged as closed once.
        assertTrue(InitAd.isinitSDK);
        ViewGroup splash = (ViewGroup) SdkHarness.lastOverlay(game);
        assertEquals(1, splash.getChildCount());
        idleFor(4);
        assertEquals(0, splash.getChildCount());
        assertEquals(1, logged("阿里开屏关闭"));
    }

    @Test
    public void interstitialShowsAndReportsItsClose() {
        KengSDK.getInstance().showInterstitial(events);
        // Clicking the overlay's first child ends the interstitial, so close must be the last
        // recorded event.
        assertTrue(events.contains("show"));
        ((ViewGroup) SdkHarness.lastOverlay(game)).getChildAt(0).performClick();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void bannerSitsAtTheBottomAndCloses() {
        KengSDK.getInstance().showBanner(events);
        // The banner is new after setUp's init, so exactly request and then show are recorded.
        assertEquals(Arrays.asList("request", "show"), events);
        FrameLayout bar = (FrameLayout) SdkHarness.lastOverlay(game);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
        DisplayMetrics dm = game.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, lp.width);
        // The bar keeps a 6.4 to 1 width-to-height ratio: on a 1080 px wide screen the expected
        // height is round(168.75) = 169 px.
        assertEquals(Math.round(dm.widthPixels / 6.4f), lp.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, bar.getChildCount());

        KengSDK.getInstance().closeBanner();
        // Closing hides the bar; it stays in the view tree.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void bannerRefreshAllowsOneLoadPer120Seconds() {
        BannerRefresh refresh = new BannerRefresh();
        // The first call passes and the next is refused. After 119 s of fake time it is still
        // refused. At 120 s it passes and resets the base, so an immediate call is refused again.
        // In Robolectric, idleFor moves the elapsedRealtime clock that BannerRefresh reads.
        assertTrue(refresh.isRefresh());
        assertFalse(refresh.isRefresh());
        idleFor(119);
        assertFalse(refresh.isRefresh());
        idleFor(1);
        assertTrue(refresh.isRefresh());
        assertFalse(refresh.isRefresh());
    }

    @Test
    public void videoPlaysAndRewards() {
        KengSDK.getInstance().showVideo(events);
        // The whole video runs within the call, from request through show to reward.
        assertEquals(Arrays.asList("request", "show", "reward"), events);
    }

    @Test
    public void onDestroyReleasesTheInterstitialAndTheBanner() {
        // Separate Events lists keep the two ads apart, so each must end with its own close.
        Events banner = new Events();
        KengSDK.getInstance().showInterstitial(events);
        KengSDK.getInstance().showBanner(banner);
        KengSDK.getInstance().onDestroy();
        assertEquals("close", events.get(events.size() - 1));
        assertEquals("close", banner.get(banner.size() - 1));
    }

    @Test
    public void flowAdsShowInTheSecondAndEighthRowsOfEightToFourteenComments() throws Exception {
        // FlowSDK is the only class listed, because init loaded a config with an ali plan.
        assertEquals(List.of(FlowSDK.class), PublicizesFactory.getAllFlowAd());
        CommentServer server = new CommentServer(ApiHandler.baseUrl);
        try {
            for (int i = 0; i < 8; i++) {
                server.addComment("group-1", "level-1", "player" + i, "评论" + i);
            }
            // Eight comments are posted; the test expects a feed ad in rows 1 and 7 and none in
            // the others.
            ListView list = SdkHarness.openComment(game, "player1", null).findViewById(R.id.comment_listview);
            for (int i = 0; i < 8; i++) {
                ViewGroup ad = list.getAdapter().getView(i, null, list).findViewById(R.id.comment_item_ad);
                // The row index is the failure message, so a failing row is named.
                assertEquals("row " + i, i == 1 || i == 7 ? 1 : 0, ad.getChildCount());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAliPlansNothingLoads() throws Exception {
        // Plans with only an other entry send every ali class down its missing-config branch.
        PublicizesHandler.getInstance().plans = new PublicizesPlans(new JSONObject("{\"other\":{}}"));
        // The static flag is cleared by hand because setUp's init set it.
        InitAd.isinitSDK = false;
        new InitAd().onInit(events);
        new ALiAd().onInit(events);
        new BannerSDK().onInit(events);
        new SDKVideo().onInit(events);
        // One log line per class and no callbacks at all: a missing config is logged but never
        // reported to the listeners.
        assertEquals(4, logged("无法读取后台广告位参数配置"));
        assertTrue(events.isEmpty());
        assertFalse(InitAd.isinitSDK);
        // With no ali plan the factory lists no classes, so createFlowAd returns null.
        assertNull(PublicizesHandler.getInstance().createFlowAd());
    }

    @Test
    public void anEmptySlotIdIsReportedAs404() throws Exception {
        // An ali plan with an app id and an empty ALI_IKEY value, for which the interstitial is
        // expected to report 404 and never show.
        PublicizesHandler.getInstance().plans = new PublicizesPlans(
                new JSONObject("{\"ali\":{\"ALI_APPID\":\"1\",\"ALI_IKEY\":\"\"}}"));
        // setUp's init cleared the interstitial field, so a new one is built with these plans.
        KengSDK.getInstance().showInterstitial(events);
        assertTrue(events.contains("error:404"));
        assertFalse(events.contains("show"));
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's fake clock and runs everything due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int logged(String text) {
        // Counts KengSDK log entries at any level whose message contains the text.
        return (int) ShadowLog.getLogsForTag("KengSDK").stream().filter(item -> item.msg.contains(text)).count();
    }
}
