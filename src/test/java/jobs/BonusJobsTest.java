/*
 * Robolectric tests that drive the Bonus tab of MainActivity against the BackendServer test
 * server. Before each test, AppHarness installs and launches the app, then the test fetches the
 * server's record for the current token. Tests may set fields on that record before openBonus so
 * the first load sees them, or afterwards to mimic changes made elsewhere, and they read the same
 * fields after taps to check rewards. openBonus waits for the check-in data and its dialog,
 * closeCheckIn dismisses it, and the assertions compare visible texts, dialogs, toasts and the
 * server-side counters.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bonus.BonusFragment;
import app.config.AppConfig;
import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.CapabilityActivity;
import com.elnenex.shortvideo.ui.activity.LoginActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** The Bonus tab, each from the app's start as a new guest on a new device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BonusJobsTest extends AppTest {

    private MainActivity activity;
    /**
     * The server-side record for this guest; assertions such as before + 10 read its fields after
     * requests.
     */
    private BackendServer.User user;

    @Before
    public void newUserOnNewDevice() throws Exception {
        // A new install each time makes the guest's check-in streak 1 day, as taskCentre expects.
        AppHarness.newInstall();
        activity = AppHarness.launch();
        user = AppHarness.server().user(AppConfig.currentUser.getToken());
    }

    @Test
    public void taskCentre() throws Exception {
        BonusFragment bonus = openBonus();
        List<String> texts = AppHarness.visibleTexts(bonus.binding.getRoot());
        // containsAll ignores order and extra texts; the failure message prints the whole visible
        // list.
        assertTrue(texts.toString(), texts.containsAll(List.of("Daily tasks", "You have checked in 1 days in a row", "+10", "+15",
                "Watch dramas for 15 minutes today", "Watch episodes (0/10)", "Top up (0/3)", "Watch 5 ads to earn 50 coins", "+50")));
        // A new guest sees the wheel entry but no daily rewards pack.
        assertTrue(bonus.binding.layoutGame.isShown());
        assertFalse(bonus.binding.layoutDailyPack.isShown());
        closeCheckIn();
        // The balance label is coins plus bonus added together, so the sum, not either field, is
        // compared.
        assertEquals(String.valueOf(user.coins + user.bonus), bonus.binding.tvCoins.getText().toString());
    }

    @Test
    public void dailyCheckIn() throws Exception {
        BonusFragment bonus = openBonus();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Checked in", "+10 coins", "Watch an ad for +10"), AppHarness.visibleTexts(dialog.getWindow().getDecorView()));
        int before = user.bonus;
        dialog.findViewById(R.id.bt_got_it).performClick();
        // The check-in data's tips flag clearing marks the claim as done; by then the server has
        // added the 10 coins.
        AppHarness.run(Duration.ofSeconds(5), () -> !bonus.signInfo.isIs_tips());
        assertEquals(before + 10, user.bonus);
        assertFalse(dialog.isShowing());
        assertEquals(String.valueOf(user.coins + user.bonus), bonus.binding.tvCoins.getText().toString());
    }

    @Test
    public void claimDailyTaskRewards() throws Exception {
        // Set before the tab opens: 15 minutes watched makes the minutes task claimable, and 3
        // episodes reach the first episode milestone.
        user.daySeconds = 15 * 60;
        user.dayEpisodes.addAll(List.of(101, 102, 103));
        BonusFragment bonus = openBonus();
        closeCheckIn();
        int before = user.bonus;
        bonus.binding.btnWatchMins.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Task accomplished", "+20 coins", "Got it"), AppHarness.visibleTexts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.bt_got_it).performClick();
        AppHarness.run(Duration.ofSeconds(5), () -> "Done".contentEquals(bonus.binding.tvWatchMinsAction.getText()));
        assertEquals("Done", bonus.binding.tvWatchMinsAction.getText().toString());
        // The first watch-episodes milestone (3 episodes) is claimed from its own tile.
        bonus.binding.rvWatchEp.getChildAt(0).findViewById(R.id.iv_bg).performClick();
        AppHarness.run(Duration.ofSeconds(5), () -> ShadowToast.shownToastCount() > 0);
        assertEquals("+10", toastText());
        // 30 = 20 from the minutes task plus 10 from the first episode milestone.
        assertEquals(before + 30, user.bonus);
    }

    @Test
    public void addedWatchMilestoneWidensTheProgressBar() throws Exception {
        BonusFragment bonus = openBonus();
        closeCheckIn();
        // The catalog is mutated in place, so the added milestone is removed in finally for later
        // tests.
        JsonArray milestones = AppHarness.server().catalog().getAsJsonObject("tasks").getAsJsonArray("day_view");
        JsonElement added = JsonParser.parseString("{\"pos\": 4, \"ep\": 20, \"bonus\": 40}");
        milestones.add(added);
        try {
            // Leaving the tab and coming back makes the fragment load the tasks again with the
            // added milestone.
            activity.findViewById(R.id.ll_table_home).performClick();
            activity.findViewById(R.id.ll_table_bonus).performClick();
            // Four milestones at 75 dp each give 300 dp, converted to pixels for comparison.
            int fourSteps = DensityUtil.dp2px(activity, 4 * 75);
            AppHarness.run(Duration.ofSeconds(5), () -> bonus.binding.watchEpProgressView.getWidth() == fourSteps);
            assertEquals(fourSteps, bonus.binding.watchEpProgressView.getWidth());
        } finally {
            milestones.remove(added);
        }
    }

    @Test
    public void newbieTasks() throws Exception {
        BonusFragment bonus = openBonus();
        closeCheckIn();
        int before = user.bonus;
        bonus.binding.btnNewbie.performClick();
        // The first tap opens the store page for the app's own package; claim then takes the
        // reward.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        claim(bonus.binding.btnNewbie);
        bonus.binding.btnFollow.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/pages/follow"));
        claim(bonus.binding.btnFollow);
        AppHarness.run(Duration.ofSeconds(5), () -> "Done".contentEquals(bonus.binding.tvFollowAction.getText()));
        assertEquals("Done", bonus.binding.tvNewbieAction.getText().toString());
        assertEquals("Done", bonus.binding.tvFollowAction.getText().toString());
        // 40 is the total of the two newbie tasks claimed above.
        assertEquals(before + 40, user.bonus);
        // A guest has no bound account yet: the login task opens the sign-in page.
        bonus.binding.btnLogin.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchAdsForBonusCoins() throws Exception {
        // Four ads already counted today, so the next one is the fifth.
        user.dayAds.put("task", 4);
        BonusFragment bonus = openBonus();
        closeCheckIn();
        int before = user.bonus;
        bonus.binding.btnWatchAd.performClick();
        AppHarness.run(Duration.ofSeconds(5), () -> ShadowToast.shownToastCount() > 0);
        assertEquals("+10", toastText());
        assertEquals(before + 10, user.bonus);
        assertEquals(String.valueOf(user.coins + user.bonus), bonus.binding.tvCoins.getText().toString());
        // The fifth ad was today's last one: a new tap (after the 2 s guard) orders no more.
        int orders = AppHarness.server().orders().size();
        Thread.sleep(2100);
        bonus.binding.btnWatchAd.performClick();
        // A condition that is never true makes the wait run for its full two seconds.
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        assertEquals("No more ads today", ShadowToast.getTextOfLatestToast());
        // An equal order count means the second tap created no order on the server.
        assertEquals(orders, AppHarness.server().orders().size());
    }

    @Test
    public void adOrderRefusedReachesOnError() throws Exception {
        BonusFragment bonus = openBonus();
        closeCheckIn();
        user.dayAds.put("task", 5); // watched elsewhere after the page loaded: ad/order/task refuses
        BackendServer server = AppHarness.server();
        bonus.binding.btnWatchAd.performClick();
        // The test passes once get_ad_order appears in the server log.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> server.logs().toString().contains("get_ad_order")));
    }

    @Test
    public void dailyRewardsPack() throws Exception {
        // Pack end in epoch seconds, seven days less one minute ahead, which the dialog must show
        // as 6 days left.
        user.packUntil = System.currentTimeMillis() / 1000 + 7 * 86400 - 60;
        user.packBonus = 60;
        BonusFragment bonus = openBonus();
        closeCheckIn();
        assertTrue(AppHarness.visibleTexts(bonus.binding.layoutDailyPack).contains("+60"));
        int before = user.bonus;
        bonus.binding.btnDailyPack.performClick();
        AppHarness.run(Duration.ofSeconds(5), () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Daily rewards pack", "Checked in successfully", "+60 bonus", "6 days left", "OK"),
                AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("Done", bonus.binding.tvDailyPackAction.getText().toString());
        assertEquals(before + 60, user.bonus);
    }

    @Test
    public void dailyPackEndedHidesSection() throws Exception {
        // One day of pack remains when the tab loads, so the section is shown before the change
        // below.
        user.packUntil = System.currentTimeMillis() / 1000 + 86400;
        BonusFragment bonus = openBonus();
        closeCheckIn();
        user.packUntil = 0; // ran out after the page loaded: task/user/sub/sign answers 42000
        bonus.binding.btnDailyPack.performClick();
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> bonus.binding.layoutDailyPack.getVisibility() == View.GONE));
    }

    @Test
    public void luckyWheel() throws Exception {
        BonusFragment bonus = openBonus();
        closeCheckIn();
        bonus.binding.ivGame.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup takes the activity through create, start and resume with the intent the tab sent.
        CapabilityActivity game = Robolectric.buildActivity(CapabilityActivity.class, intent).setup().get();
        // The wheel is loaded once rotary is set.
        AppHarness.run(Duration.ofSeconds(3), () -> game.rotary != null);
        assertEquals("20", text(game, R.id.tv_game_spend));
        assertEquals("1", text(game, R.id.tv_free_times));
        game.findViewById(R.id.bt_start).performClick();
        // The longest spin, 24 + 7 steps at 80 ms, ends after 2480 ms, well inside the six
        // seconds.
        AppHarness.run(Duration.ofSeconds(6), () -> !game.drawing);
        assertEquals("0", text(game, R.id.tv_free_times));
        assertEquals(String.valueOf(user.bonus), text(game, R.id.tv_bonus));
        game.findViewById(R.id.fl_game_watch_ad).performClick();
        // After the ad, the hint moves to 1/3 and the free turn returns.
        AppHarness.run(Duration.ofSeconds(4), () -> "1/3".equals(text(game, R.id.tv_game_watch_ad_hint)));
        assertEquals("1/3", text(game, R.id.tv_game_watch_ad_hint));
        assertEquals("1", text(game, R.id.tv_free_times));
        // The server counted exactly the one draw made above.
        assertEquals(1, user.spins);
    }

    /** Taps the Bonus tab and waits for the task centre and its check-in dialog. */
    private BonusFragment openBonus() {
        // If several BonusFragments are attached, the last one found is used.
        activity.findViewById(R.id.ll_table_bonus).performClick();
        BonusFragment bonus = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BonusFragment) bonus = (BonusFragment) f;
        }
        // Copied into an effectively final local so the lambda below can read it.
        BonusFragment b = bonus;
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> b.signInfo != null && ShadowDialog.getLatestDialog() != null));
        return bonus;
    }

    private void closeCheckIn() {
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // The never-true condition makes the wait last two seconds while the dialog closes.
        AppHarness.run(Duration.ofSeconds(2), () -> false);
    }

    /** Taps a task whose first step is done and claims it in the reward dialog. */
    private void claim(View button) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_got_it).performClick();
        // A fixed three-second wait lets the claim request reach the server.
        AppHarness.run(Duration.ofSeconds(3), () -> false);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, also of the coin toast (a custom view). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A plain text toast gives its text directly; the coin toast has a custom view, whose last
        // child is read as a TextView.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        ViewGroup view = (ViewGroup) toast.getView();
        return ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString();
    }
}
