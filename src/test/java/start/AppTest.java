package start;

import org.junit.BeforeClass;

/** Base of the classes that start the app: the backend and the setting that points the app at it come before App is created. */
public abstract class AppTest {

    @BeforeClass
    public static void backendFirst() throws Exception {
        // Called here, ahead of App's creation, so the backend is in place first.
        AppHarness.server();
    }
}
