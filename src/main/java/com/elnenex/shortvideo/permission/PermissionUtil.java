package com.elnenex.shortvideo.permission;

import android.Manifest;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.elnenex.shortvideo.App;

/**
 * Runtime permission checks and requests over utilcode's PermissionUtils, which asks from the
 * activity on top; init must run first.
 */
public class PermissionUtil {

    /**
     * Stays null until init runs; the notification check on devices below API 33 reads it, so init
     * must come first.
     */
    public static App app;

    public static void init(App application) {
        app = application;
        Utils.init(application);
    }

    /**
     * Below API 33 the notification permission does not exist; notifications then count as granted
     * while the user has them switched on.
     */
    public static boolean areAllGranted(String... permissions) {
        // An empty argument list counts as all granted. The loop stops at the first permission
        // that is missing.
        for (String permission : permissions) {
            if (Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < 33) {
                if (!NotificationManagerCompat.from(app).areNotificationsEnabled()) {
                    return false;
                }
            } else if (!PermissionUtils.isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermission(String permission) {
        return areAllGranted(permission);
    }

    public static Request create(String... permissions) {
        return new Request(permissions);
    }

    /**
     * Asks for the notification permission where it can still be asked for; otherwise (granted, or
     * below API 33) opens the app's settings page, where notifications are switched.
     */
    public static void requestNotificationPermission() {
        // On API 33 and above, a granted permission also ends up on the settings page, where the
        // user can switch notifications off.
        if (Build.VERSION.SDK_INT >= 33 && !areAllGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            create(Manifest.permission.POST_NOTIFICATIONS).requestPermissions2();
        } else {
            PermissionUtils.launchAppDetailsSettings();
        }
    }

    public static class Request {
        public final String[] permissions;

        public Request(String... permissions) {
            this.permissions = permissions;
        }

        /**
         * The result is not reported back; callers must check again with areAllGranted, for
         * example in onResume.
         */
        public void requestPermissions2() {
            PermissionUtils.permission(permissions).request();
        }
    }
}
