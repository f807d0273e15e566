package user;

/**
 * The id of the signed-in user, set whenever a login or user reply is parsed.
 */
public class UserSession {

    /**
     * Null until setUserId first runs; it lasts for the process.
     */
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
