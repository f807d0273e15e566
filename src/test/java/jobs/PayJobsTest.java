/*
 * Drives paying through the app under Robolectric: coin unlocks, the paywall, store purchases,
 * restoring a purchase whose report failed, limited-time offers and rewarded-ad unlocks. The
 * @Before starts a fresh device and loads the store with five in-app products and one
 * subscription. Purchases stay unpaid until a test calls setPurchaseApprovedForTest(true). Tests
 * reach the player through atFirstPaidEpisode() or paywall(), or the top-up page through
 * topUpPage(), and tap items by their visible text with click(). They compare the server's state
 * from user(), order() and log() with AppConfig.currentUser and the open dialogs. owned() asks the
 * app's own billing client which purchases the store still holds.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import app.billing.BillingManager;
import app.config.AppConfig;
import app.dialog.RetainPurchaseDialog;
import app.dialog.RewardsDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.elnenex.shortvideo.App;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.elnenex.shortvideo.ui.activity.PurchaseActivity;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** Paying, each from the app's start as a new guest; "Midnight Chef": episodes 1-2 free, 10 coins each after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobsTest extends AppTest {

    private static BackendServer server;
    /**
     * Saved before any test changes the property. restoreUnfinishedPurchaseAtStart points it at a
     * dead port, and resetStore writes the saved value back.
     */
    private static String backendUrl;
    /**
     * Set by each test or helper that launches the app; atFirstPaidEpisode searches this
     * activity's window.
     */
    private MainActivity main;

    @Before
    public void newUserOnNewDevice() throws Exception {
        server = AppHarness.server();
        backendUrl = System.getProperty("shortvideo.backend");
        AppHarness.newDevice();
        // The store sells the catalogue's products; purchases stay unpaid unless a test approves them.
        BillingClient.resetForTest();
        // Parallel to micros: entry i prices product i, so coins_300 costs 2990000 micros, which
        // is 2.99 USD. The loop runs over inApp.length, so micros must be at least as long.
        String[] inApp = {"coins_100", "coins_300", "coins_1000", "coins_offer", "coins_repurchase"};
        long[] micros = {990000, 2990000, 9990000, 1990000, 1990000};
        for (int i = 0; i < inApp.length; i++) BillingClient.addProductForTest(inApp[i], BillingClient.SkuType.INAPP, micros[i], "USD");
        // The only subscription product, priced at 4.99 USD.
        BillingClient.addProductForTest("vip_week", BillingClient.SkuType.SUBS, 4990000, "USD");
    }

    @After
    public void resetStore() {
        AppHarness.run(Duration.ofSeconds(3), () -> false); // replies still on their way land in this test
        BillingClient.resetForTest();
        // autoUnlock is static and the first test turns it on, so it is cleared for the tests that
        // follow.
        AppConfig.autoUnlock = false;
        System.setProperty("shortvideo.backend", backendUrl);
    }

    @Test
    public void unlockEpisodeWithCoins() throws Exception {
        main = AppHarness.launch();
        TXPlayActivity play = atFirstPaidEpisode();
        assertTrue(texts(play.chargeDialog).containsAll(List.of("Unlock this episode for 10 coins", "Balance: 60 coins, 20 bonus")));
        // Turning this toggle on before paying is what enables the auto-unlock checked further
        // down.
        play.chargeDialog.lockToggle.performClick();
        play.chargeDialog.payButton.performClick();
        // The new guest starts with 60 coins; unlocking at 10 coins each leaves 50 once the client
        // has caught up.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> AppConfig.currentUser.getCoins() == 50 && play.currentVideo.getIs_playable() == 1));
        // 303 is the id the backend uses for the third episode; the paywall click log reports the
        // same id.
        assertTrue(user().owned.contains(303));
        assertEquals(50, user().coins);
        // Moves on by one with each unlocked episode: 4 after episode 3 and 5 after episode 4.
        assertEquals(4, play.chargeStartAnthology);
        // The pager index is zero-based, so 2 is still the third episode.
        assertEquals(2, play.binding.viewPager.getCurrentItem());
        assertNull(play.unlockDialog);
        // Auto-unlock was switched on: the next paid episode unlocks without asking.
        play.binding.viewPager.setCurrentItem(3, false);
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> play.chargeStartAnthology == 5));
        assertTrue(user().owned.contains(304));
        assertEquals(40, user().coins);
        assertNull(play.chargeDialog);
        // The wallet names the drama and episode unlocked.
        main.binding.meBg.performClick();
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        main.findViewById(R.id.ll_coins).performClick();
        CommonActivity wallet = AppHarness.started(main, CommonActivity.class);
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> AppHarness.visibleTexts(wallet.getWindow().getDecorView()).containsAll(List.of("Midnight Chef", "Unlocked episode 3"))));
        // The choice is read back when the app starts again.
        AppConfig.autoUnlock = false;
        ((App) RuntimeEnvironment.getApplication()).initApp();
        assertTrue(AppConfig.autoUnlock);
    }

    @Test
    public void unlockWithoutEnoughCoinsOpensPaywall() throws Exception {
        main = AppHarness.launch();
        // Sets the server balance to 5 coins and no bonus, below the 10-coin price. Visiting the
        // Me tab refreshes the client copy, which is waited for through its bonus reaching 0.
        user().coins = 5;
        user().bonus = 0;
        main.binding.meBg.performClick();
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> AppConfig.currentUser.getBonus() == 0));
        main.binding.homeBg.performClick();
        AppHarness.run(Duration.ofSeconds(1), () -> false);
        TXPlayActivity play = atFirstPaidEpisode();
        // With too little balance, the player skips the charge dialog and opens the unlock
        // paywall.
        assertNull(play.chargeDialog);
        assertTrue(play.unlockDialog.isShowing());
        assertFalse(user().owned.contains(303));
    }

    @Test
    public void paywallInPlayer() throws Exception {
        TXPlayActivity play = paywall();
        List<String> texts = texts(play.unlockDialog);
        assertTrue(texts.contains("10 Coins"));
        assertTrue(texts.containsAll(List.of("100", "300", "1000", "Membership", "Weekly membership", "Daily rewards pack")));
        // Showing the paywall must have sent an exposure log for this user.
        assertTrue(log("log/popup_recharge_exposure") != null);
        // The purchase is not approved, so the store leaves it unpaid and the backend order ends
        // as cancelled.
        click(play.unlockDialog.inAppRecyclerView, "300");
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> order("pay", "cancelled") != null));
        JsonObject clickLog = log("log/popup_recharge_click");
        // The click log records the chosen pack as 2 and the episode id as 303.
        assertEquals(2, clickLog.get("recharge_id").getAsInt());
        assertEquals(303, clickLog.get("playlet_anthology_id").getAsInt());
        assertEquals(0, user().coins);
        // Chosen but unpaid: closing the paywall offers the rewarded ad.
        play.unlockDialog.cancel();
        assertTrue(AppHarness.run(Duration.ofSeconds(3), () -> play.adDialog != null && play.adDialog.isShowing()));
    }

    @Test
    public void purchaseFromPaywallUnlocksEpisode() throws Exception {
        TXPlayActivity play = paywall();
        // Approving purchases before the tap lets the 100-coin pack go through. The server's 0
        // becomes 100, and the unlock then takes 10, leaving 90.
        BillingClient.setPurchaseApprovedForTest(true);
        click(play.unlockDialog.inAppRecyclerView, "100");
        assertTrue(AppHarness.run(Duration.ofSeconds(8), () -> user().owned.contains(303) && AppConfig.currentUser.getCoins() == 90));
        assertEquals("paid", order("pay", "paid").status);
        assertEquals(90, user().coins);
        assertFalse(play.unlockDialog.isShowing());
        assertEquals(4, play.chargeStartAnthology);
        // The in-app purchase must have been consumed, so the store holds nothing for it.
        assertTrue(owned(BillingClient.SkuType.INAPP).isEmpty());
    }

    @Test
    public void topUpFromMe() throws Exception {
        PurchaseActivity page = topUpPage();
        AppHarness.run(Duration.ofSeconds(1), () -> false);
        List<String> texts = AppHarness.visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Daily rewards pack", "Membership", "Coins", "Balance: 60 coins, 20 bonus", "1000")));
        // The first tap is unapproved and ends as a cancelled order; purchases are approved only
        // before the second tap.
        click(page.getWindow().getDecorView(), "100");
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> order("pay", "cancelled") != null));
        BillingClient.setPurchaseApprovedForTest(true);
        click(page.getWindow().getDecorView(), "Weekly membership");
        assertTrue(AppHarness.run(Duration.ofSeconds(8), () -> order("pay", "paid") != null));
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        // A weekly membership gives 7 VIP days on the server.
        assertEquals(7, user().vipDays);
        // Subscriptions are acknowledged rather than consumed, so the store still lists this one,
        // marked acknowledged.
        assertTrue(owned(BillingClient.SkuType.SUBS).get(0).isAcknowledged());
    }

    @Test
    public void restoreUnfinishedPurchaseAtStart() throws Exception {
        PurchaseActivity page = topUpPage();
        BillingClient.setPurchaseApprovedForTest(true);
        click(page.getWindow().getDecorView(), "100");
        // The store takes the payment, then the network drops before the app reports it.
        for (int i = 0; i < 250 && order("pay", "pending") == null; i++) Thread.sleep(20);
        // Binding to port 0 takes a free port, and closing it at once leaves nothing listening
        // there, so the app's calls to that address fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("shortvideo.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The report and its two retries, 3 s apart, all fail.
        AppHarness.run(Duration.ofSeconds(8), () -> false);
        // The unreported purchase is still unconsumed in the store, and the server balance is
        // unchanged at 60.
        assertEquals(1, owned(BillingClient.SkuType.INAPP).size());
        assertEquals(60, user().coins);
        // The app is started again, a new process on the same device: the stored token signs in.
        String token = AppConfig.currentUser.getToken();
        System.setProperty("shortvideo.backend", backendUrl);
        // Clearing the in-memory user makes the next launch sign in again; getting the same token
        // back shows the stored one was used.
        AppConfig.currentUser = null;
        main = AppHarness.launch();
        assertEquals(token, AppConfig.currentUser.getToken());
        // On restart the pending purchase is reported and credited: 60 + 100 = 160.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> user().coins == 160));
        assertEquals("paid", order("pay", "paid").status);
        assertTrue(owned(BillingClient.SkuType.INAPP).isEmpty());
    }

    @Test
    public void limitedTimeOffers() throws Exception {
        TXPlayActivity play = paywall();
        // Closed without a choice: the fallback offer with its countdown.
        play.unlockDialog.cancel();
        assertTrue(AppHarness.run(Duration.ofSeconds(3), () -> ShadowDialog.getLatestDialog() instanceof RewardsDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        // The fallback offer must show 600, and the player's ad-free button must be visible
        // alongside it.
        assertTrue(texts(offer).contains("600"));
        assertTrue(play.binding.adFreeButton.isShown());
        BillingClient.setPurchaseApprovedForTest(true);
        offer.findViewById(R.id.bt_ok).performClick();
        // Paid: the repurchase offer follows.
        assertTrue(AppHarness.run(Duration.ofSeconds(8), () -> ShadowDialog.getLatestDialog() instanceof RetainPurchaseDialog));
        // After the approved offer purchase the server balance reads 500 and the repurchase button
        // is showing.
        assertEquals(500, user().coins);
        assertFalse(offer.isShowing());
        assertTrue(play.binding.repurchaseButton.isShown());
    }

    @Test
    public void unlockByRewardedAd() throws Exception {
        TXPlayActivity play = paywall();
        // An unpaid choice first, because the rewarded-ad dialog is offered only when the paywall
        // closes after a pack was chosen but not paid for.
        click(play.unlockDialog.inAppRecyclerView, "100");
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> order("pay", "cancelled") != null));
        play.unlockDialog.cancel();
        assertTrue(AppHarness.run(Duration.ofSeconds(3), () -> play.adDialog != null && play.adDialog.isShowing()));
        assertTrue(texts(play.adDialog).contains("Watched 0/3"));
        // Confirming the ad dialog unlocks episode 303 through an order of kind "playlet" instead
        // of "pay".
        play.adDialog.confirmLayout.performClick();
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> user().owned.contains(303)));
        AppHarness.run(Duration.ofSeconds(1), () -> false);
        assertEquals("paid", order("playlet", "paid").status);
        assertFalse(play.adDialog.isShowing());
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
        assertEquals(4, play.chargeStartAnthology);
        // The static view-history count must be 1 after the single ad unlock.
        assertEquals(1, AppConfig.userViewHistoryTimes);
    }

    /** The player on the drama, swiped to its first paid episode (the third). */
    private TXPlayActivity atFirstPaidEpisode() {
        // Waits for the drama's title on the home screen, then climbs from the title to the first
        // ancestor whose parent holds the cover image.
        AppHarness.run(Duration.ofSeconds(5), () -> AppHarness.find(main.getWindow().getDecorView(), "Midnight Chef") != null);
        View title = AppHarness.find(main.getWindow().getDecorView(), "Midnight Chef");
        while (((View) title.getParent()).findViewById(R.id.iv_item_vertical_image) == null) title = (View) title.getParent();
        ((View) title.getParent()).findViewById(R.id.iv_item_vertical_image).performClick();
        TXPlayActivity play = AppHarness.started(main, TXPlayActivity.class);
        // The episode list must have at least three entries, with the third one loaded, before the
        // pager can jump there.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> play.videoList.size() > 2 && play.videoList.get(2) != null));
        // Jumps straight to the third episode without animation, then waits for whichever dialog
        // the balance calls for.
        play.binding.viewPager.setCurrentItem(2, false);
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> play.chargeDialog != null || play.unlockDialog != null));
        return play;
    }

    /** The top-up page opened from the Me tab, its coin packs loaded. */
    private PurchaseActivity topUpPage() throws Exception {
        main = AppHarness.launch();
        main.binding.meBg.performClick();
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        click(main.getWindow().getDecorView(), "Top up");
        PurchaseActivity page = AppHarness.started(main, PurchaseActivity.class);
        // The top-up page counts as ready once its pay adapter holds 3 packs.
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> page.payAdapter.getItemCount() == 3));
        return page;
    }

    /** The paywall as a guest whose coins were spent elsewhere meets it: the unlock answers 4005. */
    private TXPlayActivity paywall() throws Exception {
        main = AppHarness.launch();
        TXPlayActivity play = atFirstPaidEpisode();
        // The balance is zeroed on the server only after the player has loaded. The client still
        // believes it has 60 coins, so the charge dialog pays, the server refuses, and the paywall
        // opens.
        user().coins = 0;
        user().bonus = 0;
        play.chargeDialog.payButton.performClick();
        assertTrue(AppHarness.run(Duration.ofSeconds(5), () -> play.unlockDialog != null && play.unlockDialog.inAppAdapter.getItemCount() == 3));
        // One more second so the paywall finishes laying out before tests read its texts.
        AppHarness.run(Duration.ofSeconds(1), () -> false);
        return play;
    }

    private static BackendServer.User user() {
        // Unlike a lookup that asserts, this returns whatever server.user gives for the current
        // token, with no null check.
        return server.user(AppConfig.currentUser.getToken());
    }

    /**
     * Returns the first order of this kind and status for the current user in the server's order
     * list, or null if none matches.
     */
    private static BackendServer.Order order(String kind, String status) {
        for (BackendServer.Order o : server.orders()) {
            if (o.kind.equals(kind) && o.status.equals(status) && o.userId.equals(AppConfig.currentUser.getUserid())) return o;
        }
        return null;
    }

    private static JsonObject log(String path) {
        JsonObject found = null;
        // Keeps overwriting found, so the result is the last matching log in the server's list, or
        // null if none matches.
        for (JsonObject l : server.logs()) {
            if (l.get("path").getAsString().equals(path) && l.get("user_id").getAsString().equals(AppConfig.currentUser.getUserid())) found = l;
        }
        return found;
    }

    /** What the store holds unconsumed / unacknowledged for this device, asked through the app's client. */
    private static List<Purchase> owned(String type) {
        // The query answers through a callback, so the list is filled only by callbacks that run
        // within the 200 ms wait.
        List<Purchase> out = new ArrayList<>();
        BillingManager.getInstance().billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (r, list) -> out.addAll(list));
        AppHarness.run(Duration.ofMillis(200), () -> false);
        return out;
    }

    private static List<String> texts(Dialog dialog) {
        // Visible texts of the dialog's whole window.
        return AppHarness.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Clicks the shown text's nearest clickable ancestor, as a tap on it would. */
    private static void click(View root, String text) {
        View v = AppHarness.find(root, text);
        // Fails with the missing text when the view is not found.
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
