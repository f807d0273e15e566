/*
 * Resolves five platform identifiers from string resources and caches each one in a static field
 * of AppConfig or AppConstants, so that only the first successful call reads the resource. Every
 * getter has the same shape: return the cached value if it is non-empty, otherwise read it through
 * ResourceUtils.getString2, store it only when non-empty, and return it. An empty resource, or any
 * exception while reading, yields "" and leaves the cache empty, so the next call tries the
 * resource again.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;

public final class AppIdResolver {

    public static String getSkitAppId(Context context) {
        try {

            // TextUtils.isEmpty treats null and "" the same, so the initial null field causes a
            // resource read.
            if (TextUtils.isEmpty(AppConfig.skitAppId)) {
                String appId = ResourceUtils.getString2(context, R.string.skit_app_id);
                // An empty result is not cached, so a later call reads the resource again.
                if (TextUtils.isEmpty(appId)) {
                    return "";
                }
                AppConfig.skitAppId = appId;
                return appId;
            } else {
                return AppConfig.skitAppId;
            }
        } catch (Exception e) {
            // The exception is only printed; callers get "" and cannot tell a failure from a
            // missing value.
            e.printStackTrace();
            return "";
        }
    }


    public static String getSkitPackageId(Context context) {
        try {
            if (TextUtils.isEmpty(AppConfig.packageId)) {

                String packageId = ResourceUtils.getString2(context, R.string.skit_package_id);
                if (TextUtils.isEmpty(packageId)) {
                    return "";
                }
                AppConfig.packageId = packageId;
                return packageId;
            } else {
                return AppConfig.packageId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The getters are not synchronized, so concurrent first calls may each read the resource
     * before either one stores its result.
     */
    public static String getBuglyAppId(Context context) {
        try {

            // Unlike the skit ids, this value is cached in AppConstants rather than AppConfig.
            if (TextUtils.isEmpty(AppConstants.buglyAppId)) {
                String buglyAppId = ResourceUtils.getString2(context, R.string.bugly_appid);
                if (TextUtils.isEmpty(buglyAppId)) {
                    return "";
                }
                AppConstants.buglyAppId = buglyAppId;
                return buglyAppId;
            } else
                return AppConstants.buglyAppId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFacebookAppId(Context context) {
        try {

            if (TextUtils.isEmpty(AppConstants.facebookAppId)) {

                String facebookAppId = ResourceUtils.getString2(context, R.string.facebook_app_id);
                if (TextUtils.isEmpty(facebookAppId)) {
                    return "";
                }
                AppConstants.facebookAppId = facebookAppId;
                return facebookAppId;
            } else {
                return AppConstants.facebookAppId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getGoogleClientId(Context context) {
        try {

            if (TextUtils.isEmpty(AppConstants.googleClientId)) {

                String googleClientId = ResourceUtils.getString2(context, R.string.google_client_id);
                if (TextUtils.isEmpty(googleClientId)) {
                    return "";
                }
                AppConstants.googleClientId = googleClientId;
                return googleClientId;
            } else {
                return AppConstants.googleClientId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
