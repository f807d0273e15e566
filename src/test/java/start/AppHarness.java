package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.client.NetworkManager;
import app.config.AppConfig;
import app.net.HttpHelper;
import backend.BackendServer;

/** Host side of the app under Robolectric: the replacement backend, the launch, and what the screen shows. */
public final class AppHarness {

    private static BackendServer server;

    private AppHarness() {
    }

    /** Starts the backend once for the JVM and points the app's requests at it. */
    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port; the catalog path is relative to the
            // working directory.
            server = BackendServer.start(0, Paths.get("stubs/backend/catalog.json"));
        }
        // Each Robolectric sandbox has its own server; the property is the JVM's.
        System.setProperty("shortvideo.backend", server.baseUrl());
        return server;
    }

    /** A new install on a new device, as a new process has it: a fresh Android id, no user signed in. */
    public static void newDevice() {
        // A random value on each call, so every new device gets a different Android id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().substring(0, 16));
        AppConfig.currentUser = null;
        AppConfig.running = false;
    }

    /** A new install in a new process on a new device: no stored preferences either. */
    public static void newInstall() throws ReflectiveOperationException {
        // The MMKV stand-in keeps the preferences of the first test's app; a new install has none.
        Field mmkv = MMKV.class.getDeclaredField("defaultInstance");
        // Lets the write through whatever access the field declares.
        mmkv.setAccessible(true);
        mmkv.set(null, null);
        // Runs after the stored preferences are dropped, so nothing from the earlier install is
        // read back.
        newDevice();
    }

    /** Launches the launcher activity as the system would and lets splash, login and home load run. */
    public static MainActivity launch() throws IOException {
        return start().get();
    }

    /** As {@link #launch()}, with the controller that hands the activity its later intents. */
    public static ActivityController<MainActivity> start() throws IOException {
        // Called first so the launch's requests go to this backend's URL.
        server();
        // Replies to an earlier test's requests are dropped here, not delivered into this one.
        for (int i = 0; i < 200 && HttpHelper.getClient() != null && HttpHelper.getClient().dispatcher().runningCallsCount() > 0; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A null token removes every pending callback and message on that handler.
        NetworkManager.mainHandler.removeCallbacksAndMessages(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The tabs' fragments are set up once config, login and home have answered.
        run(Duration.ofSeconds(30), () -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        // The condition never holds, so exactly 20 steps always pass to let the home screen
        // settle.
        run(Duration.ofSeconds(2), () -> false);
        return controller;
    }

    /**
     * Runs the main looper, advancing its clock, while worker threads answer, until the condition
     * holds or the app time has passed. Returns the condition.
     */
    public static boolean run(Duration appTime, BooleanSupplier until) {
        // Example: 5 s gives 50 steps of 100 ms; anything under 100 ms gives no steps, only the
        // final idle.
        long steps = appTime.toMillis() / 100;
        for (long i = 0; i < steps && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Real sleep gives worker threads time to answer, since the looper's clock moves
                // without real time passing.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever is already due without moving the clock, so the result reflects the latest
        // state even when the steps ran out.
        shadowOf(Looper.getMainLooper()).idle();
        return until.getAsBoolean();
    }

    /** The texts of the views that are shown, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when any ancestor is hidden, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first shown text view under root whose text is exactly this, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds the activity of the type that from started last, as the system would, and lets it load. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Taking the intent consumes it, so a second call sees the next started activity.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, was " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(Duration.ofSeconds(2), () -> false);
        return activity;
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View root, String path) throws IOException {
        // A view not yet laid out has zero size, and a zero-sized bitmap cannot be created, hence
        // the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
