/*
 * Application entry that does one-time startup in the main process only: it sets up logging, MMKV
 * storage and a set of service and SDK singletons, then registers activity lifecycle callbacks.
 * The callbacks apply a saved or system-derived locale to each activity as it is created. They
 * also keep AppConfig.activityStack keyed by activity class, adding an entry on create and
 * removing it on destroy. AppConfig.app is set before any of the services start, and the
 * auto-unlock flag is read through SpUtils only after MMKV.initialize.
 */
package com.elnenex.shortvideo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.playback.ContextUtil;
import app.playback.DeviceInfo;
import app.playback.Logger;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;

import com.blankj.utilcode.util.AppUtils;
import com.elnenex.shortvideo.permission.PermissionUtil;
import com.tencent.mmkv.MMKV;

import app.config.AppConfig;
import app.config.AppConstants;
import app.api.MiscService;
import app.social.DeferredLinkFetcher;
import cache.CacheManager;
import push.PushMessageDispatcher;

import java.util.Locale;

import app.social.FacebookEventReporter;
import analytics.IpLoader;
import crash.CrashReporter;

public class App extends Application {

    /**
     * Finds the running process name by matching this process's pid against ActivityManager's list
     * of running processes. Returns null when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid)
                return appProcess.processName;
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    /**
     * MMKV.initialize comes before the SpUtils read of the auto-unlock flag, so keep any later
     * SpUtils reads below it when reordering these steps.
     */
    public void initApp() {
        // 只在主进程初始化
        if (!isMainProcess()) {
            return;
        }

        //初始化Log
        Logger.init();

        // The static app reference is published before the service singletons below are started.
        AppConfig.app = this;
        //初始化 mmkv
        MMKV.initialize(this);
        // Defaults to false when the key has never been saved.
        AppConfig.autoUnlock = SpUtils.getBoolean(AppConstants.authUnLock, false);

        MiscService.getInstance().loadLanguages(this);

        DeviceInfo.fetchAdvertisingIdAsync(this);

        FacebookEventReporter.getInstance().init(this);

        CacheManager.getInstance().init(this);

        IpLoader.getInstance().load();

        DeferredLinkFetcher.getInstance().fetchDeferredAppLink(this);

        PushMessageDispatcher.getInstance().init(getApplicationContext());

        PermissionUtil.init(this);

        ScreenMatcher.initMatchInfo(this);

        MiscService.getInstance().initSdk(this);

        Log.i("bugly", "open Bugly:false");

        CrashReporter.init(this);

        registerLocaleCallbacks();
    }

    /**
     * True when the process name equals the package name, or when no name was found (null or
     * empty). An unknown process is therefore treated as the main one.
     */
    public boolean isMainProcess() {
        String packageName = AppUtils.getAppPackageName();
        final String processName = getCurrentProcessName(this);
        return TextUtils.isEmpty(processName) || processName.equals(packageName);
    }

    public void registerLocaleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The saved locale is used only when both language and country are non-empty;
                // empty strings are the defaults when nothing was stored.
                String language = SpUtils.getString(AppConstants.spLanguage, "");
                String country = SpUtils.getString(AppConstants.spCountry, "");
                if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
                    // The saved locale is applied only when ContextUtil.isLocaleSaved returns
                    // false for this activity.
                    if (!ContextUtil.isLocaleSaved(activity)) {
                        ContextUtil.applyLocale(activity, new Locale(language, country));
                        Logger.i("isSameWithSetting");
                    }
                } else {
                    // With no saved choice, the system locale picks the fallback. For example,
                    // zh_CN gets the default locale, zh_TW or zh_HK gets the Hong Kong locale, and
                    // en_US gets the default locale.
                    Locale locale = ContextUtil.getSystemLocale();
                    String systemLanguage = locale.getLanguage();
                    String localeString = locale.toString();
                    if (systemLanguage.equalsIgnoreCase("zh")) {
                        // startsWith also matches longer forms such as zh_CN_#Hans.
                        if (localeString.startsWith("zh_CN")) {
                            locale = ContextUtil.getDefaultLocale();
                            ContextUtil.setAppLocale(activity, locale.getLanguage(), locale.getCountry());
                        } else {
                            locale = ContextUtil.getHongKongLocale();
                            ContextUtil.setAppLocale(activity, locale.getLanguage(), locale.getCountry());
                        }
                    } else {
                        locale = ContextUtil.getDefaultLocale();
                        ContextUtil.setAppLocale(activity, locale.getLanguage(), locale.getCountry());
                    }
                }
                // The map is keyed by class, so a second instance of the same activity class
                // replaces the first entry.
                AppConfig.activityStack.put(activity.getClass(), activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the entry by class, whichever instance of that class it currently holds.
                AppConfig.activityStack.remove(activity.getClass());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start; initApp itself returns early outside the main process.
        initApp();
    }

}
