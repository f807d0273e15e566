/*
 * Robolectric tests of the player, TXPlayActivity, and of the My list tab, each starting from a
 * new device and a launched MainActivity. open taps a drama's cover on the home feed, builds the
 * player from the intent that tap sent and keeps its controller in a field so @After can exit and
 * destroy it. Playback only runs in tests that set the licence valid, and @After resets it.
 * Helpers wait on conditions through AppHarness.run, send synthetic touches and back keys, find
 * shown views by id and text, and record the texts a view draws.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;
import com.tencent.rtmp.TXLiveBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.bonus.ChaseDramaFragment;
import app.bonus.MeFragment2;
import app.config.AppConstants;
import app.config.EventCodes;
import app.dialog.ExitDialog;
import app.dialog.MoreInteigDialog;
import app.dialog.QualityDialog;
import app.login.model.AnthologyResponse;
import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** The player and My list, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends AppTest {

    private ActivityController<TXPlayActivity> controller;

    @Before
    public void newUserOnNewDevice() {
        AppHarness.newDevice();
    }

    @After
    public void leavePlayer() {
        if (controller != null && !controller.get().isDestroyed()) {
            // The player is exited before its lifecycle is torn down.
            controller.get().exitPlayer(true);
            controller.pause().stop().destroy();
        }
        // A two-second wait lets pending work settle before the licence is refused again for the
        // next test.
        run(2, () -> false);
        TXLiveBase.setLicenceValidForTest(false);
    }

    /** From the start: the player's licence is refused, so the episode is shown, not played, and the failure reported. */
    @Test
    public void playDramaMeetsRefusedLicence() throws Exception {
        TXPlayActivity play = open(AppHarness.launch(), "Midnight Chef");
        // The player's failure reaches the server as a playFailed event in its logs.
        assertTrue(run(5, () -> server().logs().toString().contains("\"event_id\":\"playFailed\"")));
        assertEquals("Midnight Chef", text(play.binding.titleText));
        assertEquals("EP 1", text(play.binding.episodeText));
        // Nothing played, so the time label stays empty.
        assertEquals("", text(play.binding.timeText));
    }

    /** Behind the licence: episode 1 plays, the pager goes on to episode 2, the server counts the play and seconds. */
    @Test
    public void playDrama() throws Exception {
        TXLiveBase.setLicenceValidForTest(true);
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        // Between one and nine seconds played of a 30-second episode.
        assertTrue(run(10, () -> text(play.binding.timeText).matches("00:0[1-9]/00:30")));
        assertEquals("EP 1", text(play.binding.episodeText));
        // History is keyed by drama id 1; its first entry is the episode id, 101 for EP 1.
        assertEquals(101, user().history.get(1)[0]);
        // Forty seconds cover the rest of the 30-second episode, the move to EP 2 and its first
        // seconds.
        assertTrue(run(40, () -> text(play.binding.episodeText).equals("EP 2") && text(play.binding.timeText).matches("00:0[1-9]/.*")));
        assertEquals(102, user().history.get(1)[0]);
        assertTrue(run(2, () -> user().secondsWatched > 3));
        back(play);
        assertTrue(play.isFinishing());
    }

    /** Code 22602: a drama that is not online, reached by a link into the open player, shows the guide dialog. */
    @Test
    public void unavailableDramaShowsGuide() throws Exception {
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        // A new intent sent into the already open player names drama 6.
        controller.newIntent(new Intent().putExtra(AppConstants.EXTRA_DRAMA_INFO, "{\"playlet_id\":6}"));
        assertTrue(run(3, () -> ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((ExitDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(play.isFinishing());
    }

    /** Tap to pause and play, speed, long press, quality, swipe to full screen and back, share. */
    @Test
    public void playerControls() throws Exception {
        TXLiveBase.setLicenceValidForTest(true);
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        assertTrue(run(10, () -> text(play.binding.timeText).matches("00:0[1-9]/.*")));
        // Down and up at the same x make a tap, which pauses playback.
        touch(play, MotionEvent.ACTION_DOWN, 100);
        touch(play, MotionEvent.ACTION_UP, 100);
        String paused = text(play.binding.timeText);
        // Three seconds with the time unchanged show that playback really stopped.
        run(3, () -> false);
        assertEquals(paused, text(play.binding.timeText));
        assertTrue(play.binding.pauseIcon.isShown());
        play.binding.playButton.performClick();
        assertTrue(run(2, () -> !paused.equals(text(play.binding.timeText))));

        play.binding.speedText.performClick();
        // The third speed option is expected to set 1.5X.
        shadowOf(play.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_speed3).performClick();
        assertEquals("1.5X", text(play.binding.speedText));
        // Holding a touch down must advance at least 8 s in 4 s, more than the 6 s that 1.5X
        // gives.
        touch(play, MotionEvent.ACTION_DOWN, 100);
        float before = play.vodPlayer.getCurrentPlaybackTime();
        run(4, () -> false);
        assertTrue(play.vodPlayer.getCurrentPlaybackTime() - before >= 8);
        Thread.sleep(2000);
        // After release, 4 s may advance at most 7.5 s, close to the 6 s at 1.5X.
        touch(play, MotionEvent.ACTION_UP, 100);
        before = play.vodPlayer.getCurrentPlaybackTime();
        run(4, () -> false);
        assertTrue(play.vodPlayer.getCurrentPlaybackTime() - before <= 7.5f);

        play.binding.qualityButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QualityDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A swipe from x 20 to 170 enters full screen; the reverse swipe leaves it.
        touch(play, MotionEvent.ACTION_DOWN, 20);
        touch(play, MotionEvent.ACTION_UP, 170);
        assertTrue(run(2, () -> !play.binding.sideBar.isShown() && play.binding.exitFullScreenButton.isShown()));
        touch(play, MotionEvent.ACTION_DOWN, 170);
        touch(play, MotionEvent.ACTION_UP, 20);
        assertTrue(run(2, () -> play.binding.sideBar.isShown() && !play.binding.exitFullScreenButton.isShown()));

        play.binding.shareButton.performClick();
        Intent share = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text begins with the drama's description.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("A florist signs"));
    }

    /** The swipe guide shows once playback begins; left idle, the player goes full screen. */
    @Test
    public void guideThenIdleFullScreen() throws Exception {
        TXLiveBase.setLicenceValidForTest(true);
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        assertTrue(run(5, () -> play.binding.guideLayout.isShown()));
        // Up to 60 seconds without input are allowed before full screen is expected.
        assertTrue(run(60, () -> play.binding.exitFullScreenButton.isShown()));
        assertFalse(play.binding.sideBar.isShown());
    }

    /** After the last episode the end panel counts down to the recommended drama, then plays it. */
    @Test
    public void endPanelCountsDownToNextDrama() throws Exception {
        MainActivity main = AppHarness.launch();
        TXLiveBase.setLicenceValidForTest(true);
        // VIP ends one day from now, in epoch seconds, and is set before the player opens.
        user().vipUntil = System.currentTimeMillis() / 1000 + 86400;
        TXPlayActivity play = open(main, "Midnight Chef");
        play.binding.seriesButton.performClick();
        // Index 7 on the picker's first page is EP 8, the drama's last episode here.
        episodeCell(play, 7).performClick();
        assertTrue(run(50, () -> play.binding.endLayout.isShown()));
        assertEquals("EP 8", text(play.binding.endEpisodeText));
        assertEquals("Frozen Vows", text(play.binding.recommendNameText));
        assertTrue(text(play.binding.countdownText).startsWith("Next drama in "));
        // The countdown gets up to 12 seconds to start the recommended drama.
        assertTrue(run(12, () -> text(play.binding.titleText).equals("Frozen Vows")));
        assertFalse(play.binding.endLayout.isShown());
    }

    /** Back early in playback offers the retention list; its play button switches drama. */
    @Test
    public void retentionListOnBack() throws Exception {
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        // Back early in playback opens the retention list instead of finishing.
        back(play);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreInteigDialog);
        MoreInteigDialog dialog = (MoreInteigDialog) ShadowDialog.getLatestDialog();
        assertFalse(play.isFinishing());
        String name = text(dialog.nameText);
        dialog.playButton.performClick();
        assertTrue(run(3, () -> text(play.binding.titleText).equals(name)));
        assertFalse(dialog.isShowing());
    }

    /** The retention list is offered at most 5 times a day; then back leaves at once. */
    @Test
    public void retentionListAtMostFiveTimesADay() throws Exception {
        MainActivity main = AppHarness.launch();
        for (int i = 1; i <= 6; i++) {
            TXPlayActivity play = open(main, "Moonlit Contract");
            back(play);
            // Rounds 1 to 5 show the list and keep the player open; only round 6 finishes at once.
            assertEquals("time " + i, i == 6, play.isFinishing());
            leave(play);
        }
    }

    /** One second into the episode its comments are fetched and scroll over the video; the switch hides them. */
    @Test
    public void commentsOverVideo() throws Exception {
        TXLiveBase.setLicenceValidForTest(true);
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        List<String> drawn = new ArrayList<>();
        // addAll returns true as soon as any text is drawn, so the wait stops at the first frame
        // with text and the assertion below checks its content.
        assertTrue(run(20, () -> drawn.addAll(drawnTexts(play.binding.danmakuView))));
        assertTrue(drawn.toString(), drawn.contains("Best episode so far"));
        play.binding.danmakuSwitch.performClick();
        assertFalse(play.binding.danmakuView.isShown());
    }

    /** The follow button adds and removes the drama on the server, with count and toast. */
    @Test
    public void followDrama() throws Exception {
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        // The count is read before the taps so both changes are compared with it.
        int count = Integer.parseInt(text(play.binding.collectCountText));
        play.binding.collectButton.performClick();
        assertEquals(String.valueOf(count + 1), text(play.binding.collectCountText));
        assertEquals("Added to My List", ShadowToast.getTextOfLatestToast());
        // Follows are keyed by drama id, 1 for this drama.
        assertTrue(run(3, () -> user().follows.containsKey(1)));
        play.binding.collectButton.performClick();
        assertEquals(String.valueOf(count), text(play.binding.collectCountText));
        assertEquals("Removed from My List", ShadowToast.getTextOfLatestToast());
        assertTrue(run(3, () -> !user().follows.containsKey(1)));
    }

    /** The episode picker plays a free episode, refuses one out of order and unlocks the next one. */
    @Test
    public void episodePicker() throws Exception {
        TXLiveBase.setLicenceValidForTest(true);
        TXPlayActivity play = open(AppHarness.launch(), "Moonlit Contract");
        play.binding.seriesButton.performClick();
        assertTrue(run(1, () -> AppHarness.visibleTexts(play.dramaSeriesDialog.getWindow().getDecorView()).contains("1-10")));
        // Index 2 is EP 3, a free episode; picking it closes the picker.
        episodeCell(play, 2).performClick();
        assertFalse(play.dramaSeriesDialog.isShowing());
        assertTrue(run(10, () -> text(play.binding.episodeText).equals("EP 3") && text(play.binding.timeText).matches("00:0[1-9]/.*")));
        assertEquals(103, user().history.get(1)[0]);

        play.binding.seriesButton.performClick();
        // Index 4, EP 5, is refused while EP 4 is locked; index 3, EP 4, is then bought.
        episodeCell(play, 4).performClick();
        assertEquals("Unlock the earlier episodes first", ShadowToast.getTextOfLatestToast());
        episodeCell(play, 3).performClick();
        assertTrue(run(10, () -> text(play.binding.episodeText).equals("EP 4") && text(play.binding.timeText).matches("00:0[1-9]/.*")));
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
        assertTrue(user().owned.contains(104));
        // The combined balance must be 15 below 80 after the purchase.
        assertEquals(60 + 20 - 15, user().coins + user().bonus);
    }

    /** A successful episode-info reply whose data is an empty list gives no episodes instead of throwing. */
    @Test
    public void episodeInfoWithEmptyListData() throws Exception {
        // The data field is an empty array, not an object.
        AnthologyResponse response = new AnthologyResponse(new JSONObject("{\"code\": 200, \"data\": []}"));
        response.parseAnthologies(new ArrayList<>(List.of(101)));
        assertNull(response.anthologies);
    }

    /** My list shows followed and recently played dramas, newest first; refresh and an item open the player. */
    @Test
    public void myList() throws Exception {
        MainActivity main = AppHarness.launch();
        // The first drama is only played, so it lands in history; the second is also followed.
        leave(open(main, "Moonlit Contract"));
        TXPlayActivity play = open(main, "Midnight Chef");
        play.binding.collectButton.performClick();
        assertTrue(run(3, () -> user().follows.containsKey(3)));
        leave(play);
        main.findViewById(R.id.ll_table_track).performClick();
        // The first My list page shows the followed drama but not the one only played.
        assertTrue(run(5, () -> find(main.getWindow().getDecorView(), R.id.tv_item_title, "Midnight Chef") != null));
        assertTrue(find(main.getWindow().getDecorView(), R.id.tv_item_title, "Moonlit Contract") == null);

        // The recent tab lists played dramas with their episode progress.
        main.findViewById(R.id.rl_track_new).performClick();
        assertTrue(run(5, () -> find(main.getWindow().getDecorView(), R.id.tv_drama_title, "Moonlit Contract") != null));
        View row = row(find(main.getWindow().getDecorView(), R.id.tv_drama_title, "Moonlit Contract"));
        assertEquals("EP 1 / 10", text(row.findViewById(R.id.tv_drama_num)));
        row.findViewById(R.id.bt_collect).performClick();
        assertEquals("Added to My List", ShadowToast.getTextOfLatestToast());
        assertTrue(run(3, () -> user().follows.containsKey(1)));

        main.findViewById(R.id.rl_track_like).performClick();
        assertTrue(run(2, () -> find(main.getWindow().getDecorView(), R.id.tv_item_title, "Midnight Chef") != null));
        // The pull-to-refresh gesture's end (its spinner animation is not drawn here) calls the list's listener.
        ((ChaseDramaFragment) ((MeFragment2) main.fragments.get(EventCodes.trackTab)).fragments.get(0)).onRefresh();
        assertTrue(run(5, () -> find(main.getWindow().getDecorView(), R.id.tv_item_title, "Moonlit Contract") != null));
        row(find(main.getWindow().getDecorView(), R.id.tv_item_title, "Moonlit Contract")).findViewById(R.id.iv_item_vertical_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TXPlayActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static BackendServer server() {
        try {
            // Wraps the checked IOException so server() can be called inside BooleanSupplier
            // lambdas.
            return AppHarness.server();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.User user() {
        // Looked up again on every call by the current user's token.
        return server().user(AppConfig.currentUser.getToken());
    }

    private static boolean run(int seconds, BooleanSupplier until) {
        return AppHarness.run(Duration.ofSeconds(seconds), until);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Taps the drama's cover on the home feed and starts the player with the intent it sent. */
    private TXPlayActivity open(MainActivity main, String name) {
        // The cover image is found through the title's parent view.
        View title = find(main.getWindow().getDecorView(), R.id.tv_item_title, name);
        assertTrue("no item " + name, title != null);
        ((View) title.getParent()).findViewById(R.id.iv_item_vertical_image).performClick();
        // setup takes the player through create, start and resume with the intent the home feed
        // sent.
        controller = Robolectric.buildActivity(TXPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TXPlayActivity play = controller.get();
        // The player is ready for the tests once vodPlayer exists.
        assertTrue(run(5, () -> play.vodPlayer != null));
        return play;
    }

    /** The shown text view with this id and text. */
    private static View find(View v, int id, String text) {
        // A depth-first search that skips any subtree not shown and returns the first match in
        // child order.
        if (!v.isShown()) return null;
        if (v instanceof TextView && v.getId() == id && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) return f;
        }
        return null;
    }

    /** The cell of the episode at index on the picker's first page. */
    private static View episodeCell(TXPlayActivity play, int index) {
        // The one-second wait lets the picker lay out; then the view pager's first child is the
        // RecyclerView of pages and the first page holds the episode grid.
        // findViewHolderForAdapterPosition returns null for a cell not yet laid out.
        run(1, () -> false);
        RecyclerView pages = (RecyclerView) play.dramaSeriesDialog.viewPager.getChildAt(0);
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerview);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    /** A touch at x on the middle of the screen, sent to the activity as the system would. */
    private static void touch(TXPlayActivity play, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch is at the given x, halfway down the view pager, with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, play.binding.viewPager.getHeight() / 2f, 0);
        play.dispatchTouchEvent(event);
        // The event is recycled once dispatch returns.
        event.recycle();
        run(1, () -> false);
    }

    /** The row of a list that holds view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void back(TXPlayActivity play) {
        // Only the key-down event is sent.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Back, then the retention list's close: the player exits. */
    private void leave(TXPlayActivity play) {
        back(play);
        // If the retention list opened, closing it exits the player; either way the player must be
        // finishing before it is destroyed.
        if (!play.isFinishing()) ((MoreInteigDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The texts the view draws now. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The canvas subclass records each drawText call with a String; other drawText overloads
        // are not recorded. Width and height are at least 1 because a zero-sized bitmap cannot be
        // created.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
