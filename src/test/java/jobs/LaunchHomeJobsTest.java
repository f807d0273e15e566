/*
 * Drives MainActivity from a cold start through splash, login and the home feed, then through the
 * pages reached from it, against the catalogue of the BackendServer from AppHarness. Tests change
 * that catalogue, or point the shortvideo.backend system property at a failing or closed port,
 * before opening the app; the @After method puts both back, since the server outlives each test.
 * Views are found by id or by visible text, every tap is followed by a short wait, and activities
 * the app starts are rebuilt from their intents with Robolectric, skipping the
 * notification-permission screens.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.os.SystemClock;
import android.view.*;
import android.view.animation.Animation;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.bonus.HomeFragment;
import app.config.*;
import app.dialog.*;
import app.playback.*;

import com.blankj.utilcode.util.*;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import start.AppHarness;
import start.AppTest;

/** From the start command to the home screen and the pages around it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHomeJobsTest extends AppTest {

    /**
     * homeFeed adds this banner and reset removes it by parsing the same string, so both must use
     * this constant.
     */
    private static final String FOLLOW_BANNER = "{\"id\": 4, \"playlet_id\": 3, \"title\": \"Follow us\", \"jump_type\": 1, \"jump_url\": \"/pages/follow\"}";
    /**
     * Backend address prefix on this host; callers append a port.
     */
    private static final String LOOPBACK = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":";

    private BackendServer server;

    @Before
    public void newUserOnNewDevice() throws Exception {
        server = AppHarness.server();
        AppHarness.newDevice();
        // Clears home data and the announcement held in static fields, so each test loads them
        // from the server again.
        AppConfig.homeData = null;
        AppConfig.announcement = null;
    }

    @After
    public void reset() {
        // Undoes what a test may have changed: the backend address and the update, announcement
        // and extra banner entries; removing an entry that is not there changes nothing.
        System.setProperty("shortvideo.backend", server.baseUrl());
        server.catalog().remove("update");
        server.catalog().getAsJsonObject("config").remove("announcement");
        server.catalog().getAsJsonArray("banners").remove(JsonParser.parseString(FOLLOW_BANNER));
    }

    // Launch

    @Test
    public void launch() {
        long opened = SystemClock.uptimeMillis();
        MainActivity main = start();
        // On a first start, with no stored token, the splash lasts at least five seconds.
        assertTrue(SystemClock.uptimeMillis() - opened >= 5000);
        // The server's user was created for this device's id, and its token is stored in SpUtils
        // for the next start.
        assertEquals(DeviceInfo.getDeviceId(main), me().device);
        assertEquals(me().token, SpUtils.getString(AppConstants.lastToken, ""));
        assertTrue(texts(main).containsAll(List.of("New Releases", "Midnight Chef", "Romance", "Coming Soon", "Home", "Profile")));
    }

    @Test
    public void homeListFailingAtSignInStillOpensTheTabs() {
        // Without categories the home list fails at sign-in, yet the tabs must still appear;
        // finally puts the entry back for later tests.
        JsonElement categories = server.catalog().remove("categories");
        try {
            MainActivity main = open();
            run(40, () -> homeShown(main));
        } finally {
            server.catalog().add("categories", categories);
        }
    }

    @Test
    public void serverErrorOnLoginIsTriedFourTimes() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request gets 503 with no body (length -1); login requests are also counted and
        // held for a second each.
        failing.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("/user/login")) {
                logins.incrementAndGet();
                LockSupport.parkNanos(1_000_000_000L); // a loaded server: the tries last beyond the splash
            }
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        failing.start();
        try {
            System.setProperty("shortvideo.backend", LOOPBACK + failing.getAddress().getPort());
            MainActivity main = open();
            // The error view appears only after the last try, so exactly four logins reach the
            // server: one try and three retries.
            run(30, () -> main.binding.netInvalidView.isShown());
            assertEquals(4, logins.get());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void noBackendShowsNetworkErrorAndRetryEnters() throws Exception {
        // No user exists while nothing answers; pointing the property back at the server and
        // tapping retry must sign in and load home.
        MainActivity main = startWithoutBackend();
        assertNull(AppConfig.currentUser);
        System.setProperty("shortvideo.backend", server.baseUrl());
        click(main, R.id.bt_net_again);
        run(30, () -> homeShown(main));
        assertNotNull(me());
        assertTrue(texts(main).contains("New Releases"));
    }

    @Test
    public void backTwiceToExit() throws Exception {
        MainActivity main = start();
        pressBack(main);
        assertEquals(main.getString(R.string.skit_exist_app_hint), ShadowToast.getTextOfLatestToast());
        // Waits longer than the window between two presses, so the next press counts as a first
        // press again and only the third exits.
        Thread.sleep(2100);
        pressBack(main);
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    // Update check

    @Test
    public void forcedUpdate() {
        // force 1: the dialog hides tv_not and cannot be cancelled, and update opens the download
        // URL with ACTION_VIEW.
        String url = offerUpdate(1);
        MainActivity main = start();
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertEquals("Version 2.0", text(dialog.findViewById(R.id.tv_title)));
        assertEquals("Faster playback", text(dialog.findViewById(R.id.tv_content)));
        assertFalse(dialog.findViewById(R.id.tv_not).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.bt_update).performClick();
        Intent intent = started(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void optionalUpdateDeclined() {
        // force 0 shows tv_not, which closes the dialog and leaves home showing.
        offerUpdate(0);
        MainActivity main = start();
        UpdateDialog dialog = shown(UpdateDialog.class);
        dialog.findViewById(R.id.tv_not).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(homeShown(main));
    }

    // Device-id viewer

    @Test
    public void deviceIdViewer() throws Exception {
        MainActivity main = startWithoutBackend();
        // Eleven taps on the error image do nothing; the twelfth opens the device-id dialog.
        for (int i = 0; i < 11; i++) main.findViewById(R.id.iv_net_invalid).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DeviceIdDialog);
        main.findViewById(R.id.iv_net_invalid).performClick();
        DeviceIdDialog dialog = shown(DeviceIdDialog.class);
        String id = text(dialog.findViewById(R.id.tv_title));
        assertEquals(DeviceInfo.getDeviceId(main), id);
        dialog.findViewById(R.id.bt_copy).performClick();
        assertEquals(id, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.skit_copy_id_hint), ShadowToast.getTextOfLatestToast());
    }

    // Bottom tabs

    @Test
    public void bottomTabs() {
        MainActivity main = start();
        // The three arrays are parallel: index i holds a tab's event code, its bottom-bar id and
        // its label; Home comes last, so the loop ends on the home tab.
        String[] tabs = {EventCodes.trackTab, EventCodes.bonusTab, EventCodes.meTab, EventCodes.homeTab};
        int[] ids = {R.id.ll_table_track, R.id.ll_table_bonus, R.id.ll_table_me, R.id.ll_table_home};
        TextView[] labels = {main.binding.trackText, main.binding.bonusText, main.binding.meText, main.binding.homeText};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // After each click only the clicked tab's fragment is visible; the message names the
            // tab that differs.
            for (int j = 0; j < ids.length; j++) assertEquals(tabs[j], i == j, main.fragments.get(tabs[j]).isVisible());
            assertEquals(main.getColor(R.color.skit_yellow), labels[i].getCurrentTextColor());
            // Index 2 is the Me tab, which shows the user's id.
            if (i == 2) assertTrue(texts(main).contains("ID: " + me().id));
        }
        // Me's label has turned back to grey once Home was selected.
        assertEquals(main.getColor(R.color.skit_grey), main.binding.meText.getCurrentTextColor());
    }

    // Home feed

    @Test
    public void homeFeed() throws Exception {
        MainActivity main = start();
        assertTrue(texts(main).containsAll(List.of("The Heir Returns", "New Releases", "Midnight Chef", "Romance", "Comedy", "Coming Soon")));
        // By itself the banner rests on each page in turn, one every 5 s.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // rested logs each new page the pager settles on while idle; 16 s give at least four
        // entries, each the previous plus one modulo 3, e.g. 0, 1, 2, 0, so the carousel wraps
        // over its three pages.
        List<Integer> rested = new ArrayList<>(List.of(pager.getCurrentItem()));
        AppHarness.run(Duration.ofSeconds(16), () -> {
            if (pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE && pager.getCurrentItem() != rested.get(rested.size() - 1)) rested.add(pager.getCurrentItem());
            return false;
        });
        assertTrue(rested.toString(), rested.size() >= 4);
        for (int i = 1; i < rested.size(); i++) assertEquals(rested.toString(), (rested.get(i - 1) + 1) % 3, (int) rested.get(i));
        // The added banner appears only after a pull-to-refresh reloads the catalogue.
        server.catalog().getAsJsonArray("banners").add(JsonParser.parseString(FOLLOW_BANNER));
        pull(main.findViewById(R.id.swipeRefresh));
        run(10, () -> banner(main, "Follow us") != null);
        // Banner jumps: The Heir Returns opens playlet 2, Follow us opens its jump_url on the
        // server's base URL, and Daily rewards switches to the bonus tab.
        banner(main, "The Heir Returns").performClick();
        assertPlayerOpened(main, 2);
        banner(main, "Follow us").performClick();
        assertEquals(server.baseUrl() + "/pages/follow", started(main).getDataString());
        tap(banner(main, "Daily rewards"));
        assertTrue(main.fragments.get(EventCodes.bonusTab).isVisible());
    }

    @Test
    public void continueWatchingAndAnnouncement() {
        start();
        // A history entry for playlet 3 and an announcement for playlet 5 are placed on the server
        // before the second start.
        me().history.put(3, new long[]{302, 2, 40, System.currentTimeMillis() / 1000});
        server.catalog().getAsJsonObject("config").add("announcement",
                JsonParser.parseString("{\"img_url\": \"" + server.baseUrl() + "/img/ad/1.png\", \"jump_type\": 0, \"playlet_id\": 5}"));
        long opened = SystemClock.uptimeMillis();
        // reopen drops in-memory state as a new process would, but the stored token remains.
        MainActivity main = reopen();
        run(5, () -> !main.binding.splashLayout.isShown());
        assertTrue(SystemClock.uptimeMillis() - opened < 4000); // the stored token shortens the splash
        run(30, () -> homeShown(main));
        HomeFragment home = (HomeFragment) main.fragments.get(EventCodes.homeTab);
        // The continue-watching popup shows the history entry, playlet 3, titled Midnight Chef.
        run(10, () -> home.videoPopup != null && home.videoPopup.isShowing());
        PopupWindow popup = home.videoPopup;
        assertTrue(AppHarness.visibleTexts(popup.getContentView()).contains("Midnight Chef"));
        AnnouncementDialog dialog = shown(AnnouncementDialog.class);
        // The announcement's button opens playlet 5; the popup's play button opens playlet 3 and
        // closes the popup.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertPlayerOpened(main, 5);
        popup.getContentView().findViewById(R.id.iv_play).performClick();
        assertPlayerOpened(main, 3);
        assertFalse(popup.isShowing());
    }

    // Search

    @Test
    public void search() {
        MainActivity main = start();
        click(main, R.id.ll_search);
        SearchActivity search = started(main, SearchActivity.class).get();
        assertTrue(texts(search).containsAll(List.of("The Heir Returns", "Signal Lost")));
        search.findViewById(R.id.iv_search).performClick();
        // Searching with an empty field only shows a hint toast and leaves history hidden.
        assertEquals(search.getString(R.string.skit_search_input_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(search.findViewById(R.id.rl_search_history).isShown());
        ((EditText) search.findViewById(R.id.ev_search_title)).setText("chef");
        search.findViewById(R.id.iv_search).performClick();
        // Searching chef replaces the list with its matches and records chef in the history view.
        run(10, () -> !texts(search).contains("The Heir Returns"));
        assertTrue(texts(search).containsAll(List.of("Midnight Chef", "A food critic and a night-market cook trade insults and recipes.")));
        assertTrue(AppHarness.visibleTexts(search.findViewById(R.id.sl_history)).contains("chef"));
        search.<RecyclerView>findViewById(R.id.rv_recyclerview).getChildAt(0).findViewById(R.id.ll_search_root).performClick();
        assertPlayerOpened(search, 3);
    }

    // Change language

    @Test
    public void changeLanguage() {
        MainActivity main = start();
        click(main, R.id.ll_table_me);
        click(main, R.id.rl_item_language);
        CommonActivity list = started(main, CommonActivity.class).get();
        // Traditional Chinese stores zh and HK, relabels MainActivity's tabs at once and clears
        // homeData.
        tap(list, "繁体中文");
        assertEquals("zh", SpUtils.getString(AppConstants.spLanguage, ""));
        assertEquals("HK", SpUtils.getString(AppConstants.spCountry, ""));
        assertEquals("首頁", text(main.binding.homeText));
        assertNull(AppConfig.homeData);
        assertTrue(texts(main).contains("語言"));
        tap(list, "English");
        assertEquals("Home", text(main.binding.homeText));
    }

    // Settings and about

    @Test
    public void settingsAndAbout() {
        MainActivity main = start();
        // A directory in the cache must be removed by clear cache, which reports Clear Success.
        File cached = new File(main.getCacheDir(), "covers");
        assertTrue(cached.mkdirs());
        click(main, R.id.ll_table_me);
        click(main, R.id.rl_item_setting);
        ActivityController<CommonActivity> settings = started(main, CommonActivity.class);
        settings.get().findViewById(R.id.rl_item_clear).performClick();
        run(5, () -> "Clear Success".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        CompoundButton toggle = settings.get().findViewById(R.id.sw_switch);
        assertFalse(toggle.isChecked());
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        while (system.getNextStartedActivity() != null) ;
        // Without the permission the toggle starts the permission screen instead of turning on;
        // once it is granted, the toggle shows on after the page resumes.
        toggle.performClick();
        assertEquals(UtilsTransActivity.class.getName(), system.getNextStartedActivity().getComponent().getClassName());
        system.grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        settings.pause().resume();
        assertTrue(toggle.isChecked());

        settings.get().findViewById(R.id.rl_item_about).performClick();
        CommonActivity about = started(settings.get(), CommonActivity.class).get();
        // The about page fills its version format with 1.0.0.
        assertEquals(String.format(about.getString(R.string.skit_about_version), "1.0.0"), text(about.findViewById(R.id.tv_version)));
        about.findViewById(R.id.rl_item_privacy).performClick();
        WebActivity privacy = started(about, WebActivity.class).get();
        assertEquals(about.getString(R.string.skit_about_privacy), text(privacy.findViewById(R.id.tv_title)));
        // Privacy and protocol pages load from the server's base URL.
        assertEquals(server.baseUrl() + "/pages/privacy", shadowOf(privacy.webView).getLastLoadedUrl());
        about.findViewById(R.id.rl_item_protocol).performClick();
        assertEquals(server.baseUrl() + "/pages/protocol", shadowOf(started(about, WebActivity.class).get().webView).getLastLoadedUrl());
    }


    private BackendServer.User me() {
        // The server's record of the app's current user, looked up by its token.
        return server.user(AppConfig.currentUser.getToken());
    }

    /** The backend's catalogue offers a new version; returns its address. */
    private String offerUpdate(int force) {
        String url = server.baseUrl() + "/download/app.apk";
        // force goes into force_update unchanged; the tests pass 1 or 0.
        server.catalog().add("update", JsonParser.parseString("{\"download_url\": \"" + url + "\", \"force_update\": " + force
                + ", \"title\": \"Version 2.0\", \"content\": \"Faster playback\"}"));
        return url;
    }

    /** The launcher starts the app, through splash, login and home load. */
    private static MainActivity start() {
        MainActivity main = open();
        // Waits up to 40 seconds for the home tab to be visible with the splash gone.
        run(40, () -> homeShown(main));
        return main;
    }

    private static MainActivity open() {
        // setup runs create, start and resume before get returns the activity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean homeShown(MainActivity main) {
        return main.fragments.get(EventCodes.homeTab) != null && main.fragments.get(EventCodes.homeTab).isVisible() && !main.binding.splashLayout.isShown();
    }

    /** The app is opened again: a new process keeps only what was stored. */
    private static MainActivity reopen() {
        // Only static fields are cleared; SpUtils storage and the backend keep their data, as they
        // would across processes.
        AppConfig.currentUser = null;
        AppConfig.homeData = null;
        AppConfig.deviceId = null;
        AppConstants.appKey = null;
        return open();
    }

    /** The app starts while nothing answers on the backend's port. */
    private static MainActivity startWithoutBackend() throws Exception {
        // Port 0 gets a free port; closing the socket when try ends leaves nothing listening
        // there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("shortvideo.backend", LOOPBACK + closed.getLocalPort());
        }
        MainActivity main = open();
        // Waits for the error view with loading done and the splash gone, so the tries have ended
        // before the test acts.
        run(60, () -> main.binding.netInvalidView.isShown() && !main.dataLoading && !main.binding.splashLayout.isShown());
        return main;
    }

    private static void run(int seconds, BooleanSupplier until) {
        assertTrue(AppHarness.run(Duration.ofSeconds(seconds), until));
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row showing this text. */
    private static void tap(Activity activity, String text) {
        // The matching text view's parent is the row that takes the click.
        tap((View) textView(activity.getWindow().getDecorView(), text).getParent());
    }

    private static void tap(View view) {
        view.performClick();
        AppHarness.run(Duration.ofSeconds(2), () -> false);
    }

    private static void pressBack(Activity activity) {
        // A down and an up event make one back press.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    /** A finger pulls the list down and lets go; the spinner's settle ends in the view's animation-end call (not drawn here). */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y 10 to 640 in 60-pixel steps (40, 100, …, 640), after which the view must be
        // refreshing.
        for (int y = 40; y <= 640; y += 60) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
        assertTrue(view.isRefreshing());
        // The field is private, so reflection with setAccessible is needed to read it.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(view)).onAnimationEnd(null);
        run(10, () -> !view.isRefreshing());
    }

    /** The next activity the app started, past the system's notification-permission prompts. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() != null && intent.getComponent().getClassName().equals(UtilsTransActivity.class.getName())) intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    /** Builds the activity the app started next, as the system would. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started intents, so the activity is built from the intent
        // and given two seconds.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        AppHarness.run(Duration.ofSeconds(2), () -> false);
        return page;
    }

    private static void assertPlayerOpened(Activity from, int playletId) {
        assertEquals(TXPlayActivity.class.getName(), started(from).getComponent().getClassName());
        // The intent is checked only for its class; the playlet is read from
        // TXPlayActivity.currentVideo.
        assertEquals(playletId, TXPlayActivity.currentVideo.getId());
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        // Assigns inside the condition so the dialog found on the passing check is kept for the
        // return; fails after ten seconds.
        run(10, () -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** The image of the banner page with this title, swiping to it. */
    private static View banner(MainActivity main, String title) {
        ViewPager2 pager = (ViewPager2) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // Steps through each page without animation, waits 200 ms for it to bind, and returns the
        // image in the same parent as the matching title; null if no page shows it.
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            AppHarness.run(Duration.ofMillis(200), () -> false);
            View text = textView(pager, title);
            if (text != null) return ((View) text.getParent()).findViewById(R.id.iv_banner_image);
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        return AppHarness.visibleTexts(activity.getWindow().getDecorView());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View textView(View view, String text) {
        // Depth-first search: a view matches when it is a shown TextView with exactly this text,
        // and children are searched only until a match is found.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = textView(((ViewGroup) view).getChildAt(i), text);
        return found;
    }
}
