/*
 * Runs the app under Robolectric against the shared backend and checks three flows end to end:
 * push registration with a deferred deep link, a FAQ push tapped while the app is open, and the
 * telemetry sent around a playback failure and a paywall purchase. Before each test the app is
 * reset to a new install with the notification permission granted, and afterwards the test
 * settings on the deep-link, player-licence and billing classes are cleared. Pushes enter through
 * receive, which waits for the posted notification. Results are read back from the backend's
 * received logs for the last stored user, and from Android log lines under given tags.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;
import com.facebook.applinks.AppLinkData;
import com.google.gson.JsonObject;
import com.tencent.rtmp.TXLiveBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;
import app.playback.NotificationUtil;
import app.playback.SpUtils;
import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** Push notifications, deep links and telemetry. */
@RunWith(RobolectricTestRunner.class)
public class PushTelemetryJobsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before each test; telemetry reads users and orders from it, and log filters the logs it
     * has received.
     */
    private BackendServer server;

    @Before
    public void newUserOnNewDevice() throws Exception {
        // A new install in a new process: no stored preferences, user or notification service yet.
        AppHarness.newInstall();
        // Drops any notification manager kept from an earlier test, as a new process would have
        // none.
        NotificationUtil.notificationManager = null;
        // Granted up front so the app can post the notifications that receive waits for.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Each call also sets the system property that points the app's requests at this server.
        server = AppHarness.server();
    }

    @After
    public void reset() {
        // Clears what the tests set through these classes, so the next test has no deferred link,
        // a refused player licence and billing in its initial state.
        AppLinkData.setDeferredLinkForTest(null);
        TXLiveBase.setLicenceValidForTest(false);
        BillingClient.resetForTest();
    }

    @Test
    public void pushNotificationsAndDeepLinks() throws Exception {
        // The deep_link_value parameter carries percent-encoded JSON; drama 3 is expected to open
        // in the player once MainActivity is ready.
        AppLinkData.setDeferredLinkForTest(Uri.parse("https://dramas.example/open?deep_link_value=" + Uri.encode("{\"playlet_id\":3}")));
        MainActivity main = AppHarness.launch();
        String cid = AppConfig.clientId;
        assertEquals(cid, SpUtils.getString(AppConstants.pushCid, ""));
        // "guest free" matches the backend's push_tag for a user with no bound sign-in and no
        // active VIP.
        assertTrue(logs("GTSdk").contains("tags of " + cid + ": guest free"));
        assertTrue(logs("GTIntentService").stream().anyMatch(l -> l.endsWith("code = 0")));

        // The deferred link's drama opens once the app is ready; a drama handed to the player switches it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TXPlayActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities, so the player is built here from the
        // recorded intent.
        ActivityController<TXPlayActivity> player = Robolectric.buildActivity(TXPlayActivity.class, open).setup();
        View screen = player.get().getWindow().getDecorView();
        // Polls for up to 5 s of app time, in 50 steps of 100 ms, until the title is among the
        // shown texts.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> AppHarness.visibleTexts(screen).contains("Midnight Chef")));
        // Hands a second drama to the same player instance; the wait below reads the same decor
        // view.
        player.newIntent(new Intent().putExtra(AppConstants.EXTRA_DRAMA_INFO, "{\"playlet_id\":5}"));
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> AppHarness.visibleTexts(screen).contains("Signal Lost")));

        Notification shown = receive("{\"title\":\"Daily bonus\",\"content\":\"Check in today\",\"push_type\":\"Daily\"}");
        assertEquals("Daily bonus", shadowOf(shown).getContentTitle());
        assertEquals("Check in today", shadowOf(shown).getContentText());

        // Tapped after the app has gone: a new process starts from the notification's intent.
        AppConfig.currentUser = null;
        // The saved intent behind the notification's PendingIntent starts a fresh MainActivity;
        // currentUser was cleared above, so the app signs in again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // Allows 10 s because config, login and home must answer before the bonus tab is selected.
        assertTrue(AppHarness.run(Duration.ofSeconds(10), () -> EventCodes.bonusTab.equals(again.currentTab)));
        assertTrue(again.fragments.get(EventCodes.bonusTab).isVisible());
        assertTrue(AppHarness.run(Duration.ofSeconds(3), () -> !log("log/push").isEmpty()));
        // The click report carries the ids that receive passes to the push message, plus the
        // stored client id.
        JsonObject click = log("log/push").get(0);
        assertEquals("task-7", click.get("task_id").getAsString());
        assertEquals("msg-7", click.get("task_sub_id").getAsString());
        assertEquals(cid, click.get("push_cid").getAsString());
    }

    @Test
    public void faqPushTappedWhileOpenShowsFaqPage() throws Exception {
        // start, not launch, keeps the controller so a later intent can reach the running
        // activity.
        ActivityController<MainActivity> main = AppHarness.start();
        Notification shown = receive("{\"title\":\"Support replied\",\"content\":\"See the answer\",\"push_type\":\"faq\",\"online\":0}");
        // Delivers the notification's intent to the running activity instead of building a new
        // one.
        main.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EventCodes.inboxTab, page.getStringExtra("key"));
    }

    @Test
    public void telemetry() throws Exception {
        BillingClient.addProductForTest("coins_100", "inapp", 990000, "USD");
        MainActivity main = AppHarness.launch();
        // With both balances at zero on the server, the locked episode cannot be paid for and the
        // recharge popup appears.
        BackendServer.User user = server.user(AppConfig.currentUser.getToken());
        user.coins = 0;
        user.bonus = 0;
        main.findViewById(R.id.ll_table_me).performClick();
        // Waits up to 3 s for the app's copy of the balance to read 0; the result is not asserted.
        AppHarness.run(Duration.ofSeconds(3), () -> AppConfig.currentUser.getCoins() == 0);
        main.findViewById(R.id.ll_table_home).performClick();
        // The condition never holds, so this just runs 1 s of pending work.
        AppHarness.run(Duration.ofSeconds(1), () -> false);
        // Finds the drama's title text, then clicks the cover image in the same parent row.
        View title = AppHarness.find(main.getWindow().getDecorView(), "Midnight Chef");
        ((View) title.getParent()).findViewById(R.id.iv_item_vertical_image).performClick();
        // started throws unless the next started activity is TXPlayActivity.
        TXPlayActivity play = AppHarness.started(main, TXPlayActivity.class);

        // The player licence is refused from the start: the failure is reported.
        assertTrue(AppHarness.run(Duration.ofSeconds(10), () -> !log("log/error").isEmpty()));
        JsonObject error = log("log/error").get(0);
        assertEquals("playFailed", error.get("event_id").getAsString());
        assertEquals("-5", error.get("event_name").getAsString());

        // Behind a valid licence, episode 2 plays some seconds; episode 3 is locked and the balance empty.
        TXLiveBase.setLicenceValidForTest(true);
        // Page index 1 is episode 2 (pages are 0-based); false skips the smooth scroll.
        play.binding.viewPager.setCurrentItem(1, false);
        long start = System.currentTimeMillis();
        // The condition is on wall-clock time, so the loop runs until 6 real seconds have passed,
        // for at most 600 steps.
        AppHarness.run(Duration.ofSeconds(60), () -> System.currentTimeMillis() - start > 6000);
        play.binding.viewPager.setCurrentItem(2, false);
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> play.unlockDialog != null && !log("log/popup_recharge_exposure").isEmpty()));
        // The backend's history entry for drama 3 is {episode id, episode number, seconds watched,
        // last view time}; 302 = 3 * 100 + 2, i.e. episode 2.
        long[] watched = user.history.get(3);
        assertEquals(302, watched[0]);
        assertTrue("seconds " + watched[2], watched[2] >= 4);
        assertEquals(303, log("log/popup_recharge_exposure").get(0).get("playlet_anthology_id").getAsInt());

        // Clicks the first view with a click listener inside the list, found depth-first; the
        // report below expects recharge_id 1.
        clickable(play.unlockDialog.inAppRecyclerView).performClick();
        // Billing has not approved the purchase yet, so the order is expected to end cancelled on
        // the server.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> !log("log/popup_recharge_click").isEmpty()
                && server.orders().stream().anyMatch(o -> o.userId.equals(user.id) && o.status.equals("cancelled"))));
        JsonObject gear = log("log/popup_recharge_click").get(0);
        assertEquals(1, gear.get("recharge_id").getAsInt());
        assertEquals("google", gear.get("pay_way").getAsString());

        String uid = "user_id=" + user.id;
        List<String> events = logs("AppEventsLogger");
        // Matches the Bundle's toString form; user_id must be the only parameter.
        assertTrue(events.toString(), events.contains("MyClick value=0.0 params=Bundle[{" + uid + "}]"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("PopupRechargeExposure") && e.contains("drama_id=303")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("PopupRechargeClick") && e.contains("recharge_gear=1")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("RechargeCancel") && e.contains(uid)));

        // Tapped again some seconds later, an approved purchase sends its revenue events.
        Thread.sleep(2000);
        // From here billing approves, so the second tap completes a purchase.
        BillingClient.setPurchaseApprovedForTest(true);
        clickable(play.unlockDialog.inAppRecyclerView).performClick();
        assertTrue(AppHarness.run(Duration.ofSeconds(8), () -> logs("AppEventsLogger").stream().anyMatch(e -> e.startsWith("fb_mobile_purchase"))));
        assertTrue(logs("AppEventsLogger").stream().anyMatch(e -> e.startsWith("af_purchase") && e.contains(uid)));
    }

    /** A pass-through message from the push stand-in, and the notification the app shows for it. */
    private Notification receive(String payload) {
        // The ids are fixed; pushNotificationsAndDeepLinks checks them in the push click report.
        com.igexin.sdk.PushManager.deliverMessageForTest("task-7", "msg-7", payload.getBytes(StandardCharsets.UTF_8));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> !shadowOf(manager).getAllNotifications().isEmpty()));
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** What the backend received on a log path from this test's user. */
    private List<JsonObject> log(String path) {
        // Filters by the user id stored under lastUid so logs from other users on the shared
        // server don't match; with nothing stored, uid is "" and no entry matches, since the
        // backend writes "0" or a real id.
        String uid = SpUtils.getString(AppConstants.lastUid, "");
        return server.logs().stream().filter(l -> l.get("path").getAsString().equals(path) && l.get("user_id").getAsString().equals(uid))
                .collect(Collectors.toList());
    }

    private static List<String> logs(String tag) {
        // The message texts logged under the tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Depth-first, a parent before its children; null when no view in the tree has a click
     * listener.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = clickable(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
