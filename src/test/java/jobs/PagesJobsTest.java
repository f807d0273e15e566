/*
 * Walks a new user through the pages reached from the Me tab under Robolectric, against a local
 * backend. The tests check both what each screen shows and what the backend recorded. Each test
 * starts on a fresh device through the @Before, launches MainActivity, and uses open() to tap the
 * Me tab and then a row. It then waits with run() for the asynchronous answer. me() fetches the
 * backend's record of the signed-in user by its token, and the tests read changes to bonus,
 * ledger, tickets and reservations straight from that object.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bonus.HomeFragment;
import app.config.AppConfig;
import app.config.AppConstants;
import app.dialog.RedeemGiftDialog;
import app.dialog.ReserveDialog;
import app.playback.SpUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.FlowLayoutActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.TXLiveBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** The pages CommonActivity hosts (wallet, gift code, feedback, inbox, reservation). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesJobsTest extends AppTest {

    private BackendServer server;

    @Before
    public void newUserOnNewDevice() throws Exception {
        server = AppHarness.server();
        AppHarness.newDevice();
        // AppConfig fields are static and outlive a single test, so clearing this flag gives every
        // test the same starting state.
        AppConfig.bonusDialogShown = false;
    }

    @After
    public void reset() {
        // Only reserveUpcomingDrama turns the licence flag on; clearing it after each test keeps
        // it off for the others.
        TXLiveBase.setLicenceValidForTest(false);
    }

    @Test
    public void walletHistory() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        // Adds 35 ledger entries with ids 901 to 935. For i from 1 to 29 the month is "2024-02",
        // and for i from 30 to 35 it is "2024-01", giving 29 February entries followed by 6
        // January ones.
        for (int i = 1; i <= 35; i++) {
            user.ledger.add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"month\":\"2024-0" + (i <= 29 ? 2 : 1) + "\",\"display_datetime\":\"2024-01-05 10:00:00\","
                    + "\"type\":4,\"type_name\":\"Episode unlock\",\"coins\":-5,\"bonus\":0,\"order_id\":\"\"}").getAsJsonObject());
        }
        CommonActivity wallet = open(main, R.id.ll_coins);
        RecyclerView coins = wallet.findViewById(R.id.view_pager).findViewById(R.id.recyclerview);
        // The first load must settle at exactly 3 adapter items before the page texts are checked.
        run(() -> coins.getAdapter().getItemCount() == 3);
        View page = (View) coins.getParent();
        // substring(0, 7) of an ISO date keeps its "yyyy-MM" part, so the current month's heading
        // must show next to the seeded "2024-02".
        assertTrue(AppHarness.visibleTexts(page).containsAll(List.of(LocalDate.now().toString().substring(0, 7), "2024-02")));
        // Reaching the last item is what must raise the count to 4.
        coins.smoothScrollToPosition(coins.getAdapter().getItemCount() - 1);
        run(() -> coins.getAdapter().getItemCount() == 4);
        assertTrue(AppHarness.visibleTexts(wallet.getWindow().getDecorView()).contains(main.getString(R.string.skit_me_bonus)));
    }

    @Test
    public void redeemGiftCode() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        // Read before redeeming, because the same User object is later checked for the 50 the code
        // adds.
        int bonus = user.bonus;
        CommonActivity page = open(main, R.id.rl_item_gifts);
        redeem(page, "WELCOME50");
        run(() -> ShadowDialog.getLatestDialog() instanceof RedeemGiftDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_award)).getText().toString().contains("50"));
        // user is the backend's own record, so the server-side credit shows here without any
        // refresh.
        assertEquals(bonus + 50, user.bonus);
    }

    @Test
    public void giftCodeAnswers() throws Exception {
        MainActivity main = AppHarness.launch();
        CommonActivity page = open(main, R.id.rl_item_gifts);
        // The blank-code toast is asserted straight after redeem's one-second wait, while the
        // answers for the other codes are waited for with run.
        redeem(page, "  ");
        assertEquals(page.getString(R.string.skit_gifts_toast_null), ShadowToast.getTextOfLatestToast());
        redeem(page, "SUMMER2020");
        run(() -> page.getString(R.string.skit_gifts_event_ended).equals(ShadowToast.getTextOfLatestToast()));
        redeem(page, "NOSUCHCODE");
        run(() -> page.getString(R.string.skit_gifts_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // The first use of this code succeeds and opens the award dialog; the same code sent again
        // must get the already-redeemed toast.
        redeem(page, "VIP3DAYS");
        run(() -> ShadowDialog.getLatestDialog() instanceof RedeemGiftDialog);
        redeem(page, "VIP3DAYS");
        run(() -> page.getString(R.string.skit_gifts_already_redeem).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithScreenshot() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        CommonActivity page = open(main, R.id.rl_item_contact);
        ((EditText) page.findViewById(R.id.et_desc_content)).setText("Episode 3 stops at 0:42");
        ((EditText) page.findViewById(R.id.et_contact)).setText("viewer@example.com");
        // The first cell of the picture list holds the screenshot button that starts the picker.
        RecyclerView pictures = page.findViewById(R.id.rv_recyclerview);
        pictures.getChildAt(0).findViewById(R.id.iv_screenshot).performClick();
        // Takes the intent the page started for a result, so the same intent can be answered
        // below.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a 40x60 JPEG at quality 90 into the cache directory, giving the picker a real
        // file to return.
        File shot = new File(page.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picked file's Uri to the page as a successful picker result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        page.findViewById(R.id.bt_submit).performClick();
        // The page finishes itself once the submission is accepted.
        run(page::isFinishing);
        assertEquals(page.getString(R.string.skit_feedback_result_hint), ShadowToast.getTextOfLatestToast());
        // The backend stores the submitted ticket; its description and first picture URL are read
        // back from there.
        JsonObject ticket = user.tickets.get(0);
        assertEquals("Episode 3 stops at 0:42", ticket.get("describe").getAsString());
        String cdn = ticket.getAsJsonArray("pics").get(0).getAsString();
        // fetch answers 0 on any failure, so run keeps retrying until the uploaded picture can be
        // downloaded with at least one byte, or the 10 seconds run out.
        run(() -> fetch(cdn) > 0);
    }

    @Test
    public void inbox() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        // Puts a reply in the user's inbox on the server before the Me tab is first opened.
        server.reply(user.id, -1, "Your coins have been restored");
        main.findViewById(R.id.ll_table_me).performClick();
        // Opening the Me tab must show the unread dot for that reply.
        run(() -> main.findViewById(R.id.redview).isShown());
        CommonActivity page = open(main, R.id.rl_item_inbox);
        run(() -> AppHarness.visibleTexts(page.getWindow().getDecorView()).contains("Your coins have been restored"));
        // After the inbox shows the message, the read count stored under the key plus the user id
        // must be 1, and the dot on the Me tab disappears.
        assertEquals(1, SpUtils.getInt(AppConstants.INBOX_READ_KEY + user.id, 0));
        assertFalse(main.findViewById(R.id.redview).isShown());
    }

    @Test
    public void reserveUpcomingDrama() throws Exception {
        // Switched back off in reset() after the test.
        TXLiveBase.setLicenceValidForTest(true);
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        int bonus = user.bonus;
        RecyclerView home = homeFragment(main).binding.recyclerView;
        View reserveItem = null;
        // Scrolls through the home list one position at a time, waiting 300 ms for each bind. It
        // stops at the first reserve image found among the attached rows, or after the last item.
        for (int i = 0; i < home.getAdapter().getItemCount() && reserveItem == null; i++) {
            home.scrollToPosition(i);
            AppHarness.run(Duration.ofMillis(300), () -> false);
            reserveItem = home.findViewById(R.id.iv_item_reserve_image);
        }
        assertNotNull(reserveItem);
        reserveItem.performClick();
        CommonActivity page = AppHarness.started(main, CommonActivity.class);
        run(() -> AppHarness.visibleTexts(page.getWindow().getDecorView()).contains("Spring Tide"));
        // The trailer's video view sits inside the page's view pager; clicking its parent opens
        // the full-screen player.
        View trailer = page.findViewById(R.id.view_pager).findViewById(R.id.video_view);
        run(trailer::isShown);
        ((View) trailer.getParent()).performClick();
        FlowLayoutActivity full = AppHarness.started(page, FlowLayoutActivity.class);
        // Playback time must grow during a three-second wait.
        float at = full.vodPlayer.getCurrentPlaybackTime();
        AppHarness.run(Duration.ofSeconds(3), () -> false);
        assertTrue(full.vodPlayer.getCurrentPlaybackTime() > at);
        // The full-screen player is closed before the reserve button on the page is tapped.
        full.finish();
        page.findViewById(R.id.bt_confirm).performClick();
        run(() -> ShadowDialog.getLatestDialog() instanceof ReserveDialog);
        // The reservation dialog text must mention 30. That matches the 30 bonus the server adds
        // and the reservation of id 1.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString().contains("30"));
        assertEquals(page.getString(R.string.skit_reserve_reserved), ((TextView) page.findViewById(R.id.bt_confirm)).getText().toString());
        assertTrue(user.reservations.contains(1));
        assertEquals(bonus + 30, user.bonus);
    }

    // ---- helpers: the user's taps and the system's part ----

    private BackendServer.User me() {
        // Looks up the backend record by the signed-in user's token and fails the test if none
        // exists.
        BackendServer.User user = server.user(AppConfig.currentUser.getToken());
        assertNotNull(user);
        return user;
    }

    /**
     * Waits up to 10 seconds for the condition and fails the test if it never holds.
     */
    private static void run(BooleanSupplier until) {
        assertTrue(AppHarness.run(Duration.ofSeconds(10), until));
    }

    /** Me tab, then the row that opens a page. */
    private static CommonActivity open(MainActivity main, int row) {
        main.findViewById(R.id.ll_table_me).performClick();
        // Gives the Me tab two seconds to lay out before its row is tapped.
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        main.findViewById(row).performClick();
        // Returns the CommonActivity the row click started.
        return AppHarness.started(main, CommonActivity.class);
    }

    /**
     * Types the code and taps confirm, then lets one second pass. The result is not checked here;
     * callers look for the toast or dialog that follows.
     */
    private static void redeem(CommonActivity page, String code) {
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.bt_confirm).performClick();
        AppHarness.run(Duration.ofSeconds(1), () -> false);
    }

    private static HomeFragment homeFragment(MainActivity main) {
        // Returns the first HomeFragment the activity's fragment manager holds, and fails with an
        // AssertionError if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home");
    }

    /**
     * Downloads the whole resource and returns its byte count; any exception, such as a refused
     * connection or a missing file, gives 0.
     */
    private static int fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            return 0;
        }
    }
}
