/*
 * Drives the account screens end to end against a local BackendServer: each test launches
 * MainActivity through AppHarness, taps views by id, lets the app run until a condition holds,
 * then checks the screen and, in most tests, the server's User record. The @Before method gives
 * every test a fresh device, so the app starts as a new guest. The helpers follow a tap-then-wait
 * pattern: click waits a fixed two seconds, run waits up to ten for a condition and fails the test
 * otherwise, and signIn and logout both end back on the Home tab.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.AppConstants;
import app.dialog.DeleteDialog;
import app.dialog.LoginDialog;
import app.playback.SpUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.LoginActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** The account: profile, sign in and link, re-login, logout, delete account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /**
     * Tests read and change these User records directly, for example to make the app's token
     * stale.
     */
    private BackendServer server;

    @Before
    public void newUserOnNewDevice() throws Exception {
        server = AppHarness.server();
        AppHarness.newDevice();
        // Clears state kept in static fields across tests: the bonus dialog flag and the current
        // Facebook access token.
        AppConfig.bonusDialogShown = false;
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void profile() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        // vipStart and vipUntil are epoch seconds; adding 3 × 86400 puts the expiry on today plus
        // three days, which the tv_vip assertion below looks for.
        user.vipStart = System.currentTimeMillis() / 1000;
        user.vipUntil = user.vipStart + 3 * 86400;
        server.reply(user.id, -1, "Welcome aboard");
        click(main, R.id.ll_table_me);
        run(() -> main.findViewById(R.id.tv_vip).isShown());
        assertEquals("ID: " + user.id, text(main, R.id.tv_id));
        assertEquals(String.valueOf(user.coins), text(main, R.id.tv_coin));
        assertEquals(String.valueOf(user.bonus), text(main, R.id.tv_reward_coin));
        assertEquals(main.getString(R.string.skit_me_coins), text(main, R.id.tv_coin_title));
        assertTrue(text(main, R.id.tv_vip), text(main, R.id.tv_vip).contains(LocalDate.now().plusDays(3).toString()));
        // The user is still a guest, so the Me tab also shows redview and a LoginDialog.
        assertTrue(main.findViewById(R.id.redview).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        // Tapping the id copies the bare id, without the "ID: " prefix shown in tv_id.
        click(main, R.id.tv_id);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signInAndLink() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User guest = me();
        click(main, R.id.ll_table_me);
        run(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Facebook sign-in from the dialog links the account to the existing guest: the same
        // server record gains a facebook bind and the user id stays the guest's.
        dialog.findViewById(R.id.rl_item_facebook).performClick();
        run(() -> !dialog.isShowing());
        assertTrue(guest.binds.containsKey(AppConstants.facebook));
        assertEquals(AppConstants.facebook, SpUtils.getString(AppConstants.lastLoginType, ""));
        run(() -> !main.findViewById(R.id.bt_login).isShown());
        assertEquals(guest.id, AppConfig.currentUser.getUserid());
    }

    @Test
    public void signInWithGoogleOnTheSignInPage() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User guest = me();
        // Backing out of the account screen leaves the guest a guest.
        LoginActivity login = signInPage(main);
        login.findViewById(R.id.rl_item_google).performClick();
        // Answers the Google account screen with RESULT_CANCELED, as if the user backed out; after
        // two seconds the sign-in page must still be open and nothing bound.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        assertFalse(login.isFinishing());
        assertFalse(guest.binds.containsKey(AppConstants.google));
        // signIn answers with RESULT_OK, so this second attempt links Google to the same guest.
        signIn(main, R.id.rl_item_google);
        assertTrue(guest.binds.containsKey(AppConstants.google));
        assertEquals(AppConstants.google, SpUtils.getString(AppConstants.lastLoginType, ""));
    }

    @Test
    public void linkingAnAccountOfAnotherUserSignsInToIt() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User first = me();
        // The first guest gets Facebook linked; after logout the app holds a new guest, and
        // signing in with that Facebook account again lands on the first user rather than linking
        // to the new guest.
        signIn(main, R.id.rl_item_facebook);
        logout(main);
        assertNotEquals(first.id, AppConfig.currentUser.getUserid());
        signIn(main, R.id.rl_item_facebook);
        assertEquals(first.id, AppConfig.currentUser.getUserid());
    }

    @Test
    public void reLoginOnExpiredToken() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User guest = me();
        // Replacing the token on the server makes the app's copy stale; for a guest the app is
        // expected to end up with the new token, in memory and in SpUtils, without showing a
        // sign-in page.
        guest.token = UUID.randomUUID().toString();
        click(main, R.id.ll_table_me);
        run(() -> guest.token.equals(AppConfig.currentUser.getToken()));
        assertEquals(guest.token, SpUtils.getString(AppConstants.lastToken, ""));
    }

    @Test
    public void expiredTokenOfSignedInUserOpensTheSignInPage() throws Exception {
        MainActivity main = AppHarness.launch();
        signIn(main, R.id.rl_item_google);
        BackendServer.User user = me();
        // The same stale token for a signed-in user instead starts LoginActivity with the update
        // extra and a login-expired toast.
        user.token = UUID.randomUUID().toString();
        click(main, R.id.ll_table_me);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("update", false));
        assertEquals(main.getString(R.string.skit_login_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logout() throws Exception {
        MainActivity main = AppHarness.launch();
        signIn(main, R.id.rl_item_google);
        BackendServer.User member = me();
        logout(main);
        // Logout switches to a fresh guest: the last login type becomes guest, the user id changes
        // and the login button shows again.
        assertEquals(AppConstants.guest, SpUtils.getString(AppConstants.lastLoginType, ""));
        assertNotEquals(member.id, AppConfig.currentUser.getUserid());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());
    }

    @Test
    public void deleteAccount() throws Exception {
        MainActivity main = AppHarness.launch();
        BackendServer.User user = me();
        CommonActivity settings = openSettings(main);
        settings.findViewById(R.id.rl_item_delete).performClick();
        CommonActivity page = AppHarness.started(settings, CommonActivity.class);
        TextView delete = page.findViewById(R.id.bt_confirm);
        // The button first shows a countdown: text ending in a number of seconds and a closing
        // bracket, such as "(10s)".
        assertTrue(delete.getText().toString(), delete.getText().toString().matches(".*\\d+s\\)"));
        delete.performClick();
        // During the countdown a tap opens no DeleteDialog; eleven seconds let the countdown run
        // out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DeleteDialog);
        AppHarness.run(Duration.ofSeconds(11), () -> false);
        delete.performClick();
        // With iv_select not yet tapped, the tap only shows a toast.
        assertEquals(page.getString(R.string.skit_delete_user_toast), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_select).performClick();
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteDialog);
        // Confirming finishes the page, starts LoginActivity with the delete extra and removes the
        // user, so its old token finds nothing on the server.
        dialog.findViewById(R.id.tv_ok).performClick();
        run(page::isFinishing);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("delete", false));
        assertNull(server.user(user.token));
    }

    // ---- helpers: the user's taps and the system's part ----

    private BackendServer.User me() {
        // Looks up the server record by the app's current token and fails the test if there is
        // none.
        BackendServer.User user = server.user(AppConfig.currentUser.getToken());
        assertNotNull(user);
        return user;
    }

    private static void run(BooleanSupplier until) {
        assertTrue(AppHarness.run(Duration.ofSeconds(10), until));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition never holds, so this only gives the app two seconds to handle the tap.
        AppHarness.run(Duration.ofSeconds(2), () -> false);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Me tab, sign-in button, an account item; a sign-in screen answers with the device's account. */
    private void signIn(MainActivity main, int item) {
        LoginActivity login = signInPage(main);
        login.findViewById(item).performClick();
        // Each pass answers any account screen the sign-in page started with RESULT_OK, as if the
        // user picked the device's account, until the page finishes.
        run(() -> {
            ShadowActivity.IntentForResult screen = shadowOf(login).getNextStartedActivityForResult();
            if (screen != null) {
                shadowOf(login).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
            }
            return login.isFinishing();
        });
        click(main, R.id.ll_table_home);
    }

    private static LoginActivity signInPage(MainActivity main) {
        click(main, R.id.ll_table_me);
        click(main, R.id.bt_login);
        return AppHarness.started(main, LoginActivity.class);
    }

    private CommonActivity openSettings(MainActivity main) {
        click(main, R.id.ll_table_me);
        click(main, R.id.rl_item_setting);
        return AppHarness.started(main, CommonActivity.class);
    }

    private void logout(MainActivity main) {
        CommonActivity settings = openSettings(main);
        settings.findViewById(R.id.bt_logout).performClick();
        // Waits for the settings page to finish before going back to Home.
        run(settings::isFinishing);
        click(main, R.id.ll_table_home);
    }
}
