package start;

import android.view.View;

import com.elnenex.shortvideo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start command (see README): the backend, then App and the launcher MainActivity as the
 * manifest names them, through splash, guest login and home load; then what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Everything printed below is read after this launch, so it shows the users and screen
        // that the start flow left behind.
        MainActivity activity = AppHarness.launch();
        BackendServer server = AppHarness.server();
        View root = activity.getWindow().getDecorView();
        System.out.println("== backend " + server.baseUrl() + ", users: " + server.userCount());
        for (BackendServer.User user : server.users()) {
            System.out.println("   user " + user.id + " coins " + user.coins + " bonus " + user.bonus);
        }
        System.out.println("== screen texts:");
        for (String text : AppHarness.visibleTexts(root)) {
            System.out.println("   " + text);
        }
        // This relies on the class's NATIVE graphics mode; Robolectric's legacy mode draws no real
        // pixels.
        AppHarness.screenshot(root, "target/screen.png");
        System.out.println("== screenshot: target/screen.png");
    }
}
