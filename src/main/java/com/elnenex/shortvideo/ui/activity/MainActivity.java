/*
 * Runs the app's startup sequence and then hosts the bottom-tab screens. onCreate starts an update
 * check, a home-list prefetch and startMain; startMain plays a splash slide whose end may show a
 * takeover ad before showHome. In parallel, enterApp chooses between requesting the account right
 * away and waiting for a device id or review decision, depending on network state. A successful
 * account request leads to init, which builds the tab fragments once both the app key and the user
 * exist, and otherwise keeps rescheduling itself through loadConfig(true). Most shared state lives
 * in static AppConfig fields plus the flags dataLoading, splashFinished, retryCount and
 * splashDelay.
 */
package com.elnenex.shortvideo.ui.activity;

import app.bonus.BonusFragment;
import app.bonus.HomeFragment;
import app.bonus.MeFragment;
import app.bonus.MeFragment2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.playback.AdManager;
import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.DeviceInfo;
import app.playback.ImageLoader;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.NotificationUtil;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;
import app.playback.ThreadPoolManager;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.AdConfig;
import com.elnenex.shortvideo.entity.bean.BannerBean;
import com.elnenex.shortvideo.entity.bean.CategoryBean;
import com.elnenex.shortvideo.entity.bean.HomeReserveBean;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import app.base.BaseFragment;

import callback.ResultCallback;

import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.api.AccountApi;
import app.api.EventLogger;
import app.api.MiscService;
import app.api.PaymentManager;
import app.api.PlayletApi;
import app.api.RechargeEventTracker;
import app.api.VodPlayerHelper;

import ads.AdSdkManager;
import ads.AppInitializer;
import ads.SplashAdManager;

import com.github.penfeizhou.animation.FrameAnimationDrawable;

import app.billing.BillingManager;
import app.billing.SessionManager;

import cache.CacheManager;

import data.DataCleaner;
import app.social.LocalDataManager;

import databinding.ActivityMainBinding;

import com.github.penfeizhou.animation.apng.decode.APNGDecoder;

import app.dialog.DeviceIdDialog;

import com.github.penfeizhou.animation.apng.APNGDrawable;

import com.github.penfeizhou.animation.loader.ResourceStreamLoader;

import app.login.model.AccountResponse;
import app.login.model.CheckUpdateResponse;
import app.login.model.HomeData;

import push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles the five tab-bar items, the retry
 * button and the image in the no-network view.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Retry button inside the no-network view, looked up by id in initView rather than through the
     * binding; a click shows the loading dialog and calls enterApp again.
     */
    public Button btnNetAgain;
    /**
     * Image in the no-network view; each tap goes to onLogoClick and counts toward opening the
     * device id dialog.
     */
    public ImageView ivNetInvalid;

    /**
     * Wall-clock millis of the last back press that showed the exit hint; a second press within
     * 2000 ms of it finishes the activity.
     */
    public long lastBackPressTime;

    /**
     * Counts iterations of the waitForDeviceId loop and wraps to 0 every fourth one; it is an
     * instance field, so a later polling run continues from the value the earlier run left.
     */
    public int pollCount;
    /**
     * Number of quick consecutive taps on the no-network image since the last reset in
     * onLogoClick.
     */
    public int clickCount;
    /**
     * Time of the previous tap in whole seconds, not millis, because onLogoClick divides
     * currentTimeMillis by 1000.
     */
    public long lastClickTime;

    /**
     * Tab key to fragment, filled only by setupFragments with home, track, bonus and me; shortTab
     * has no entry, so switchTab(shortTab) finds null and does nothing.
     */
    public HashMap<String, BaseFragment> fragments = new HashMap<>();
    /**
     * Only the keys matter: resetTabs maps all five tab keys to null, so switchTabLoggedOut can
     * walk every tab before any fragment exists.
     */
    public HashMap<String, BaseFragment> tabFragments = new HashMap<>();

    public ActivityMainBinding binding;
    /**
     * Stays null until setupFragments or switchTabLoggedOut sets it, so the first tab click before
     * login always restyles the bar, even on the home tab that initView already drew as selected.
     */
    public String currentTab;
    /**
     * Set when the splash slide ends; enterApp then handles an offline start with the review check
     * instead of polling for a device id.
     */
    public boolean splashFinished;
    /**
     * Guards against overlapping account requests: tryRequestAccount sets it, and requestAccount
     * clears it on success, on a code-0 failure and after the last retry.
     */
    public boolean dataLoading;
    /**
     * Automatic retries left for login failures with a non-zero code, never refilled: with four
     * such failures in a row, the first three trigger a retry (3, then 2, then 1 left) and the
     * fourth shows the error view, so at most four attempts per activity.
     */
    public int retryCount = 3;
    /**
     * Milliseconds used as the splash animation duration and as the loadConfig retry delay in
     * init; startMain lowers it to 3000 when a saved token exists.
     */
    public int splashDelay = 5000;

    /**
     * Offline path taken after the splash has ended: outside review mode it goes on to the account
     * request; in review mode it leaves the no-network view up and closes the loading dialog after
     * the 2000 ms of delayDismiss.
     */
    private void checkReviewAndEnter() {
        if (!AppConfig.reviewMode) {
            binding.netInvalidView.setVisibility(View.GONE);
            tryRequestAccount();
            return;
        }
        binding.netInvalidView.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
        delayDismiss();
    }

    /**
     * Runs on the UI thread after waitForDeviceId. In review mode with a device that is not
     * allowed, it blocks entry and logs an error event with SIM operator, timezone id and system
     * language. In every other case it hides the error view and requests the account.
     */
    private void checkDeviceValid() {
        if (AppConfig.reviewMode && !AppConfig.deviceAllowed) {
            binding.netInvalidView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
            delayDismiss();
            HashMap<String, Object> eventMap = new HashMap<>();
            // Event time is epoch seconds, not millis.
            eventMap.put("time", System.currentTimeMillis() / 1000);
            eventMap.put("content", "设备不符合");
            eventMap.put("sim_operator", DeviceInfo.getSimOperator(activity));
            eventMap.put("timezone", TimeZone.getDefault().getID());
            eventMap.put("language", ContextUtil.getSystemLanguage());
            EventLogger.getInstance().logErrorEvent(activity, "phone_invalid", "phone_device_invalid", eventMap, 0, null);
            return;
        }
        binding.netInvalidView.setVisibility(View.GONE);
        tryRequestAccount();
        // The same event name is logged again with a different content string when review mode
        // lets an allowed device through, so both outcomes appear under one event key.
        if (AppConfig.reviewMode) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("time", System.currentTimeMillis() / 1000);
            eventMap.put("content", "审核状态-设备不符合 允许通过");
            EventLogger.getInstance().logErrorEvent(activity, "phone_invalid", "phone_device_invalid", eventMap, 0, null);
        }
    }

    // Polls until the device id is known, re-initialising the SDK on every fourth try.
    private void waitForDeviceId() {
        // Runs on the thread started by enterApp. Each pass increments first and sleeps last, so
        // initSdk first runs on the fourth pass, about 900 ms in, then every 1200 ms until the
        // device id is set.
        while (TextUtils.isEmpty(AppConfig.deviceId)) {
            try {
                pollCount++;
                if (pollCount >= 4) {
                    pollCount = 0;
                    MiscService.getInstance().initSdk(this);
                }
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
                // An interrupted sleep or any other exception ends polling, and the device check
                // below still runs with whatever device id is present.
                break;
            }
        }
        // Posting with a 0 ms delay moves checkDeviceValid from the polling thread onto the main
        // looper, because it changes views; bonusText is only used as a handle to that looper.
        binding.bonusText.postDelayed(() -> checkDeviceValid(), 0);
    }

    /**
     * Called from startMain, from showHome when no user exists, and from the retry button. With
     * network it goes straight to tryRequestAccount, whose dataLoading guard absorbs repeated
     * calls. Without network it either posts the review check, once the splash has ended, or
     * starts device id polling.
     */
    public final void enterApp() {


        if (DeviceInfo.isNetworkAvailable(activity)) {
            binding.netInvalidView.setVisibility(View.GONE);
            tryRequestAccount();
        } else {
            if (splashFinished) {
                binding.bonusText.postDelayed(this::checkReviewAndEnter, 0);
            } else {
                // The polling runs off the UI thread because waitForDeviceId sleeps in a loop.
                new Thread(this::waitForDeviceId).start();
            }
        }
    }

    /**
     * Runs on a ThreadPoolManager thread, scheduled from init, so loading product ids stays off
     * the UI thread.
     */
    private void loadPaymentProducts() {
        PaymentManager.getInstance().loadProductIds(activity);
    }

    /**
     * Consumes the pending playlet link held in AppConfig.pendingPlayletJson. A positive
     * playlet_id opens the video and clears the link only when the app key exists; a missing or
     * non-positive id clears it without opening. Malformed JSON throws, is printed, and leaves the
     * link in place. delayDismiss runs in every case.
     */
    private void openPendingPlaylet() {
        String json = AppConfig.pendingPlayletJson;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                VideoBean video = new VideoBean();
                // optInt yields 0 when the key is absent or not a number, which takes the else
                // branch and drops the link.
                int playlet_id = jsonObject.optInt("playlet_id");
                if (playlet_id > 0) {
                    // The pending link is kept until the app key is available.
                    if (!TextUtils.isEmpty(AppConstants.appKey)) {
                        video.setId(playlet_id);
                        NavUtils.openVideo(this, video, false);
                        AppConfig.pendingPlayletJson = null;
                    }
                } else {
                    AppConfig.pendingPlayletJson = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, including empty JSON, so the loading dialog is always closed 2000
        // ms later.
        delayDismiss();
    }

    /**
     * Shows the splash layout and starts two animations of equal length, splashDelay. The logo
     * slides right by 99 percent of its own width, and the bottom part moves down by 30 dp. The
     * listener on the bottom animation ends the splash and continues into the takeover ad.
     */
    public final void startSplashAnimation() {
        binding.splashLayout.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.99f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(splashDelay);
        // Fill-after keeps the logo at its end position until onAnimationEnd calls clearAnimation.
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        animation.setRepeatCount(0);
        // With a repeat count of 0, REVERSE never comes into play; the animation runs once.
        animation.setRepeatMode(Animation.REVERSE);
        binding.splashLogo.startAnimation(animation);


        // The 30 dp offset is converted to pixels for the current screen density before it is used
        // as the end Y delta.
        Animation downAnim = new TranslateAnimation(0f, 0f, 0f, DensityUtil.dpToPx(activity, 30));
        downAnim.setDuration(splashDelay);
        downAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        downAnim.setRepeatCount(0);
        downAnim.setFillAfter(true);
        downAnim.setFillBefore(false);
        downAnim.setRepeatMode(Animation.REVERSE);
        // The listener below is attached after setAnimation but before start, so the end callback
        // still fires.
        binding.splashBottom.setAnimation(downAnim);
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the splash content margins to zero after the slide ends, before the
                // animations are cleared.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.splashContent.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                binding.splashContent.setLayoutParams(lp);
                binding.splashBottom.clearAnimation();
                binding.splashLogo.clearAnimation();
                // Read by enterApp to choose the offline branch; set before showTakeoverAd so a
                // showHome that calls enterApp sees the splash as finished.
                splashFinished = true;

                showTakeoverAd();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        downAnim.start();
    }

    /**
     * With a non-null ad config whose takeover flag is 1, registers a callback that goes to
     * showHome on success or on finish, then shows the ad only if it is ready and otherwise calls
     * showHome at once. Any other config goes straight to showHome.
     */
    public final void showTakeoverAd() {
        AdConfig adConfig = AppConfig.adConfig;
        if (adConfig != null && adConfig.getTakeover_ad_enable() == 1) {
            SplashAdManager.getInstance().show(new SplashAdManager.Callback() {
                @Override
                public void onSuccess() {
                    showHome();
                }

                @Override
                public void finish() {
                    showHome();
                }
            });

            // When the ad is not ready, showHome runs here while the callback stays registered, so
            // the manager could still invoke it later.
            if (SplashAdManager.getInstance().isReady()) {
                SplashAdManager.getInstance().showAd();
            } else {
                showHome();
            }


        } else {
            showHome();
        }

    }

    /**
     * Hides the splash and loading views whether or not a user exists; without one it first calls
     * enterApp again, which the dataLoading guard keeps from starting a second request while one
     * is in flight.
     */
    public final void showHome() {
        if (AppConfig.currentUser == null) {
            enterApp();
        }
        binding.splashLayout.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * Logs in and passes the result on to init. A failure with code 0 shows the no-network view at
     * once, with no retry, and keeps the loading view visible. Other codes retry while retryCount
     * lasts. On success, home data already cached by the loadHomeData prefetch lets it call init
     * directly; otherwise it fetches the home list first.
     */
    public final void requestAccount() {
        AccountApi.getInstance().login(this, new ResultCallback<AccountResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 0) {
                    dataLoading = false;
                    AdManager.getInstance().dismissDialog();
                    binding.netInvalidView.setVisibility(View.VISIBLE);
                } else {
                    if (retryCount > 0) {
                        // Login is asynchronous, so decrementing after the call still counts this
                        // retry before its result can arrive.
                        requestAccount();
                        retryCount--;
                    } else {
                        dataLoading = false;
                        AdManager.getInstance().dismissDialog();
                        binding.netInvalidView.setVisibility(View.VISIBLE);
                        binding.loadingView.setVisibility(View.GONE);
                        delayDismiss();
                    }
                }
            }

            @Override
            public void onSuccess(int code, AccountResponse data) {
                dataLoading = false;
                // Set earlier by loadHomeData when the prefetch finished first; reusing it avoids
                // a second home-list request.
                if (AppConfig.homeData != null) {
                    AdManager.getInstance().dismissDialog();
                    binding.netInvalidView.setVisibility(View.GONE);
                    init();
                    return;
                }
                // Uses the same arguments as the prefetch in loadHomeData.
                PlayletApi.getInstance().getHomeList(MainActivity.this.activity, 1, 1, 50, true, new ResultCallback<HomeData>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.info("home list code:" + code + "  msg:" + msg);
                        AdManager.getInstance().dismissDialog();
                        // init runs even when the home list fails, leaving AppConfig.homeData
                        // null.
                        init();
                    }

                    @Override
                    public void onSuccess(int code, HomeData data) {
                        AdManager.getInstance().dismissDialog();
                        binding.netInvalidView.setVisibility(View.GONE);
                        AppConfig.homeData = data;

                        init();
                    }
                });
            }
        });
    }

    /**
     * Waits 2000 ms on the UI thread, then closes the loading dialog and asks for notification
     * permission if needed.
     */
    public final void delayDismiss() {
        binding.bonusText.postDelayed(() -> dismissLoading(), 2000);
    }

    /**
     * Static, so it uses no activity state; it only acts on the AdManager singleton and
     * NotificationUtil.
     */
    public static void dismissLoading() {
        AdManager.getInstance().dismissDialog();
        NotificationUtil.requestPermissionIfNeeded();
    }

    /**
     * Order matters: the saved token must be read before startSplashAnimation, because the
     * animations take their duration from splashDelay when they are built, and enterApp runs last
     * so the splash is already visible.
     */
    public final void startMain() {
        binding.loadingView.setVisibility(View.VISIBLE);
        BillingManager.getInstance().initBillingClient(this);

        DataCleaner.clear(activity);

        resetTabs();

        AppConfig.accessToken = SpUtils.getString(AppConstants.lastToken, null);
        // A saved token shortens the splash from 5000 ms to 3000 ms, and tryRequestAccount then
        // requests the account without its own delay.
        if (AppConfig.accessToken != null) {
            splashDelay = 3000;
        }

        startSplashAnimation();

        enterApp();
    }

    /**
     * Clears the first-open flag the first time and puts all five tab keys into tabFragments with
     * null values, which switchTabLoggedOut iterates.
     */
    public final void resetTabs() {
        if (SpUtils.getBoolean(AppConstants.firstOpen, true)) {
            SpUtils.putBoolean(AppConstants.firstOpen, false);
        }
        tabFragments.put(EventCodes.homeTab, null);
        tabFragments.put(EventCodes.meTab, null);
        tabFragments.put(EventCodes.trackTab, null);
        tabFragments.put(EventCodes.bonusTab, null);
        tabFragments.put(EventCodes.shortTab, null);
    }

    /**
     * Wires the five tab items, styles home as selected, hides the short tab and shows bonus with
     * yellow text; currentTab is not set here.
     */
    @Override
    public void initView() {
        binding.homeBg.setOnClickListener(this);
        binding.shortBg.setOnClickListener(this);
        binding.trackBg.setOnClickListener(this);
        binding.meBg.setOnClickListener(this);
        binding.bonusBg.setOnClickListener(this);

        binding.homeText.setTextColor(Color.WHITE);
        // The short tab is hidden from the start, even though both switch methods still know how
        // to style it.
        binding.shortBg.setVisibility(View.GONE);

        binding.bonusBg.setBackgroundResource(R.color.skit_app_navigation);
        binding.bonusText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));


        // These two views sit in the no-network layout and are looked up by id, not through the
        // binding.
        btnNetAgain = (Button) findViewById(R.id.bt_net_again);
        ivNetInvalid = (ImageView) findViewById(R.id.iv_net_invalid);

        btnNetAgain.setOnClickListener(this);
        ivNetInvalid.setOnClickListener(this);


        binding.homeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_discover_selected));
        binding.shortIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_for_you_normal));
        binding.trackIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_my_list_normal));
        binding.meIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_profile_normal));
        binding.bonusIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_bonus_gif_selected));
        // Plays the home tab animation so the first screen shows home as the selected tab.
        playTabAnim(binding.homeIcon, binding.homeText, R.raw.home_tab_anim);
    }

    public final void init() {
        try {
            // Fragments, ads and billing are set up only when both the app key and the user are
            // present. Otherwise the else branch fetches what is missing. loadConfig(true), run
            // after splashDelay, then calls init again once the update check answers.
            if (!TextUtils.isEmpty(AppConstants.appKey) && AppConfig.currentUser != null) {
                // Steps run in this order: ads, tab fragments, local data, session registration,
                // then a query for unconsumed purchases; product ids load on a pool thread.
                AdSdkManager.getInstance().initAds(activity);
                setupFragments();
                LocalDataManager.getInstance().initialize(this);
                SessionManager.getInstance().register(this);
                BillingManager.getInstance().queryUnconsumedPurchases(activity);

                ThreadPoolManager.getInstance().execute(this::loadPaymentProducts);


                // The top bar is made 20 dp taller, converted to pixels.
                extendHeight(binding.topBar, DensityUtil.dpToPx(this, 20));

                Logger.debug("timetiem init:" + System.currentTimeMillis() / 1000);

                // Push data in the launch intent is handled once, here, after the fragments exist;
                // pushes that arrive later come through onNewIntent.
                Intent intent = getIntent();
                if (intent != null) {
                    String jsonString = intent.getStringExtra(AppConstants.pushData);
                    if (!TextUtils.isEmpty(jsonString)) {
                        PushManager.getInstance().handleIntent(this, jsonString);
                    }
                }


                // A 0 ms delay still posts to the main looper, and scheduleOpenPending skips the
                // post entirely while a config load is in progress.
                scheduleOpenPending(0);
            } else {
                if (AppConfig.currentUser == null) {
                    // This goes through tryRequestAccount, so the dataLoading guard applies.
                    tryRequestAccount();
                }
                // A missing device id re-triggers SDK initialisation on every pass through this
                // branch.
                if (TextUtils.isEmpty(AppConfig.deviceId)) {
                    MiscService.getInstance().initSdk(this);
                }
                // Each pass through this branch schedules another pass, with no limit, until both
                // the app key and the user exist.
                binding.homeBg.postDelayed(() -> loadConfig(true), splashDelay);
            }
        } catch (Exception e) {
            // Any exception in either branch is printed and swallowed, so steps after the failing
            // one do not run on that pass.
            e.printStackTrace();
        }
    }

    /**
     * Posts openPendingPlaylet after delay ms, but only when AppConfig.initInProgress is false;
     * the loadConfig callbacks clear that flag.
     */
    public void scheduleOpenPending(long delay) {
        if (!AppConfig.initInProgress) {
            binding.homeBg.postDelayed(() -> openPendingPlaylet(), delay);
        }
    }

    /**
     * Warms the image cache for the first three banners, new releases and reservations of the home
     * data, with a size suffix per section (1000, 750, 350). Borders are loaded when present,
     * except for reservations. A non-null category is expected to return a non-null list.
     */
    public final void preloadImages(HomeData homeData) {
        if (homeData.banners != null) {
            for (int i = 0; i < homeData.banners.size(); i++) {
                // Caps preloading at indices 0, 1 and 2; a list of ten banners preloads three
                // images plus their borders.
                if (i >= 3) {
                    break;
                }
                BannerBean bean = homeData.banners.get(i);
                // Once the activity is finishing, each remaining item is skipped by continue
                // rather than break, so no more images are requested.
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                ImageLoader.preloadImage(activity, bean.getImg_url() + AppConstants.thumbnail1000Suffix);

                if (!TextUtils.isEmpty(bean.getBorder())) {
                    ImageLoader.preloadImage(activity, bean.getBorder() + AppConstants.thumbnail1000Suffix);
                }
            }
        }

        CategoryBean hotCategory = homeData.newRelease;
        if (hotCategory != null) {
            ArrayList<SkitBean> skitBeans = hotCategory.getList();
            for (int i = 0; i < skitBeans.size(); i++) {
                if (i >= 3) {
                    break;
                }
                SkitBean bean = skitBeans.get(i);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                ImageLoader.preloadImage(activity, bean.getImg() + AppConstants.thumbnail750Suffix);

                if (!TextUtils.isEmpty(bean.getBorder())) {
                    ImageLoader.preloadImage(activity, bean.getBorder() + AppConstants.thumbnail750Suffix);
                }
            }
        }

        CategoryBean favCategory = homeData.reservation;
        if (favCategory != null) {
            ArrayList<HomeReserveBean> list = favCategory.getReserveList();
            for (int i = 0; i < list.size(); i++) {
                if (i >= 3) {
                    break;
                }
                HomeReserveBean bean = list.get(i);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                ImageLoader.preloadImage(activity, bean.getImg() + AppConstants.thumbnail350Suffix);
            }
        }
    }

    /**
     * Consumes every back press: the first shows the exit hint, and one within 2000 ms of it
     * finishes. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
     * show the hint twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_exist_app_hint), Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // More than ten taps, each within a second of the previous one, open the device id dialog.
    public final void onLogoClick() {
        Logger.info("clickNum:" + clickCount);
        if ((System.currentTimeMillis() / 1000) - lastClickTime > 1) {
            lastClickTime = System.currentTimeMillis() / 1000;
            clickCount = 0;
        } else {
            lastClickTime = System.currentTimeMillis() / 1000;
            clickCount++;
        }
        if (clickCount > 10) {
            clickCount = 0;
            DeviceIdDialog dialog = new DeviceIdDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab uses switchTab when a user exists and switchTabLoggedOut otherwise; only home,
        // bonus, track and me also send a click event.
        switch (v.getId()) {
            case R.id.ll_table_home: {
                if (AppConfig.currentUser != null) {
                    switchTab(EventCodes.homeTab);
                    trackTabClick("HomeClick");
                } else {
                    switchTabLoggedOut(EventCodes.homeTab);
                }
            }
            break;

            case R.id.ll_table_short: {
                if (AppConfig.currentUser != null) {
                    switchTab(EventCodes.shortTab);
                } else {
                    switchTabLoggedOut(EventCodes.shortTab);
                }
            }
            break;

            case R.id.ll_table_bonus: {
                if (AppConfig.currentUser != null) {
                    switchTab(EventCodes.bonusTab);
                    trackTabClick("BenefitClick");
                } else {
                    switchTabLoggedOut(EventCodes.bonusTab);
                }
            }
            break;

            case R.id.ll_table_track: {
                if (AppConfig.currentUser != null) {
                    switchTab(EventCodes.trackTab);
                    trackTabClick("MylistClick");
                } else {
                    switchTabLoggedOut(EventCodes.trackTab);
                }
            }
            break;
            case R.id.ll_table_me: {
                if (AppConfig.currentUser != null) {
                    switchTab(EventCodes.meTab);
                    trackTabClick("MyClick");
                } else {
                    switchTabLoggedOut(EventCodes.meTab);
                }
            }
            break;
            case R.id.bt_net_again: {
                Logger.info("try again");
                // The retry button shows the loading dialog before rerunning enterApp; the later
                // account or review paths close it.
                AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
                enterApp();
                break;
            }
            case R.id.iv_net_invalid: {
                onLogoClick();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("savedInstanceState: main intent");
        handlePushIntent(intent);
    }

    /**
     * Acts only when a user exists. A faq push opens the inbox, except when online is 1 and
     * open_act is not 1, which refreshes the me fragment's user info instead. Daily and Missions
     * pushes switch to the bonus tab; other types are ignored, and bad JSON is printed and
     * ignored.
     */
    public void handlePushIntent(Intent intent) {
        if (AppConfig.currentUser != null) {
            try {
                String jsonString = intent.getStringExtra(AppConstants.pushData);
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optString returns an empty string for a missing key, so the equals checks
                    // below cannot throw.
                    String pushType = jsonObject.optString("push_type");

                    if (pushType.equals("faq")) {
                        int online = jsonObject.optInt("online");
                        int open_act = jsonObject.optInt("open_act");

                        if (online == 1) {
                            if (open_act == 1) {
                                Logger.info("pushIntentpushIntent");
                                activity.startActivity(CommonActivity.newIntent(activity, EventCodes.inboxTab));
                            } else {
                                // The instanceof check also covers a missing me fragment, since
                                // null is never an instance.
                                Fragment fragment = fragments.get(EventCodes.meTab);
                                if (fragment instanceof MeFragment) {
                                    ((MeFragment) fragment).loadUserInfo(false);
                                }
                            }
                        } else {
                            activity.startActivity(CommonActivity.newIntent(activity, EventCodes.inboxTab));
                        }
                    } else if (pushType.equals("Daily")) {
                        switchTab(EventCodes.bonusTab);
                    } else if (pushType.equals("Missions")) {
                        switchTab(EventCodes.bonusTab);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds four fragments to the same container in one transaction, hiding every one except home,
     * which is added last and stays visible. commitAllowingStateLoss lets this run from an async
     * callback after the state has been saved. MeFragment2 is stored under the track key.
     */
    public void setupFragments() {
        currentTab = EventCodes.homeTab;
        HomeFragment homeFragmentNew = new HomeFragment();
        MeFragment2 trackFragment2 = new MeFragment2();
        BonusFragment bonusFragmentNew = new BonusFragment();
        MeFragment meFragment = new MeFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment, trackFragment2);
        transaction.hide(trackFragment2);


        transaction.add(R.id.fl_fragment, meFragment);
        transaction.hide(meFragment);

        transaction.add(R.id.fl_fragment, bonusFragmentNew);
        transaction.hide(bonusFragmentNew);

        transaction.add(R.id.fl_fragment, homeFragmentNew);
        transaction.commitAllowingStateLoss();
        fragments.put(EventCodes.homeTab, homeFragmentNew);
        fragments.put(EventCodes.trackTab, trackFragment2);
        fragments.put(EventCodes.bonusTab, bonusFragmentNew);
        fragments.put(EventCodes.meTab, meFragment);
    }


    /**
     * Shows the badge only when count exceeds the read count stored under a key made of the inbox
     * prefix plus the user id; a user must exist, because its id is read directly.
     */
    public void updateBadge(int count) {
        int oldCount = SpUtils.getInt(AppConstants.INBOX_READ_KEY + AppConfig.currentUser.getUserid(), 0);
        if (count > oldCount) {
            binding.badgeView.setVisibility(View.VISIBLE);
        } else {
            binding.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tears down the shared singletons, unregisters from EventBus (registered in onCreate) and
     * then ends the whole app process with exitApp.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().clear();
        BillingManager.getInstance().disconnect();
        ThreadPoolManager.getInstance().shutdown();
        EventBus.getDefault().unregister(this);
        com.blankj.utilcode.util.AppUtils.exitApp();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * installSplashScreen is called before super.onCreate, as the AndroidX splash API requires.
     * The binding must be set before loadConfig, loadHomeData and startMain, whose callbacks and
     * steps touch its views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info("savedInstanceState MainActivity");

        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        AppInitializer.init(getApplicationContext());
        EventBus.getDefault().register(this);
        ScreenMatcher.init(this);


        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Passing false means this first update check does not call init; it only clears
        // initInProgress and initialises the player SDK.
        loadConfig(false);
        loadHomeData();
        startMain();
    }


    /**
     * Runs the update check. Success and failure both clear AppConfig.initInProgress and
     * initialise the player SDK, then call init when initAfterLoad is true, which is how init's
     * retry loop continues.
     */
    public final void loadConfig(boolean initAfterLoad) {
        MiscService.getInstance().checkUpdate(activity, new ResultCallback<CheckUpdateResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                AppConfig.initInProgress = false;

                VodPlayerHelper.initPlayerSdk(MainActivity.this.activity.getApplication());
                if (initAfterLoad) {
                    init();
                }
            }

            @Override
            public void onSuccess(int code, CheckUpdateResponse data) {
                AppConfig.initInProgress = false;
                VodPlayerHelper.initPlayerSdk(MainActivity.this.activity.getApplication());
                if (initAfterLoad) {
                    init();
                }

            }
        });
    }

    /**
     * Prefetches the home list at startup; non-null data is cached in AppConfig.homeData, which
     * lets requestAccount skip its own fetch, and its first images are preloaded. Failures are
     * only logged.
     */
    public final void loadHomeData() {
        PlayletApi.getInstance().getHomeList(activity, 1, 1, 50, true, new ResultCallback<HomeData>() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.info("home list code:" + code + "  msg:" + msg);
            }

            @Override
            public void onSuccess(int code, HomeData data) {
                if (data != null) {
                    AppConfig.homeData = data;
                    preloadImages(data);
                }
            }
        });
    }


    /**
     * Starts an account request only when none is in flight and no user exists. With a saved token
     * it requests at once; without one it waits splashDelay minus 2000 ms, 3000 ms at the default
     * 5000, so login begins near the end of the splash.
     */
    public final void tryRequestAccount() {
        if (!dataLoading && AppConfig.currentUser == null) {
            dataLoading = true;
            if (!TextUtils.isEmpty(AppConfig.accessToken)) {
                requestAccount();
            } else {
                binding.homeText.postDelayed(() -> requestAccount(), splashDelay - 2000);
            }
        }
    }


    /**
     * Returns early for the current tab and does nothing, leaving currentTab as it was, for a tab
     * with no fragment. Otherwise it shows the target, hides the other three and restyles every
     * item in one transaction, then runs tab-specific refreshes. The casts below need the home,
     * me, bonus and track fragments to be present.
     */
    public void switchTab(String tab) {
        if (tab.equals(currentTab)) {
            return;
        }

        BaseFragment fragment = fragments.get(tab);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            // Iterates only the four mapped fragments, so the short tab item is never restyled
            // here.
            for (Map.Entry<String, BaseFragment> entry : fragments.entrySet()) {
                if (!tab.equals(entry.getKey())) {
                    transaction.hide(entry.getValue());

                    if (entry.getKey().equals(EventCodes.homeTab)) {
                        resetTabItem(binding.homeIcon, binding.homeText);
                        binding.homeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_discover_normal));
                        binding.homeBg.setBackgroundResource(R.color.skit_app_navigation);
                        binding.homeText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                    } else if (entry.getKey().equals(EventCodes.shortTab)) {
                        resetTabItem(binding.shortIcon, binding.shortText);

                        binding.shortIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_for_you_normal));
                        binding.shortBg.setBackgroundResource(R.color.skit_app_navigation);
                        binding.shortText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                    } else if (entry.getKey().equals(EventCodes.trackTab)) {
                        resetTabItem(binding.trackIcon, binding.trackText);
                        binding.trackIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_my_list_normal));
                        binding.trackBg.setBackgroundResource(R.color.skit_app_navigation);
                        binding.trackText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                    } else if (entry.getKey().equals(EventCodes.meTab)) {
                        // The me icon's parent is a RelativeLayout, so resetTabItem, which casts
                        // to LinearLayout params, cannot be used; the same 25 dp size and 13 dp
                        // margin are set inline.
                        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) binding.meIcon.getLayoutParams();
                        iconLayoutParams.width = DensityUtil.dpToPx(activity, 25);
                        iconLayoutParams.height = DensityUtil.dpToPx(activity, 25);
                        iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 13), 0, 0);
                        binding.meIcon.setLayoutParams(iconLayoutParams);

                        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) binding.meText.getLayoutParams();
                        textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 0), 0, 0);
                        binding.meText.setLayoutParams(textLayoutParams);

                        binding.meIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_profile_normal));
                        binding.meBg.setBackgroundResource(R.color.skit_app_navigation);
                        binding.meText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                    } else if (entry.getKey().equals(EventCodes.bonusTab)) {
                        resetTabItem(binding.bonusIcon, binding.bonusText);
                        // The bonus item keeps the same icon and yellow text whether selected or
                        // not; only its background changes.
                        binding.bonusIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_bonus_gif_selected));
                        binding.bonusBg.setBackgroundResource(R.color.skit_app_navigation);
                        binding.bonusText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                    }
                } else {
                    if (tab.equals(EventCodes.homeTab)) {
                        binding.homeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_discover_selected));
                        binding.homeText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                        binding.homeBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                        playTabAnim(binding.homeIcon, binding.homeText, R.raw.home_tab_anim);
                    } else if (tab.equals(EventCodes.shortTab)) {
                        binding.shortIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_for_you_selected));
                        binding.shortBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                        binding.shortText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                        playTabAnim(binding.shortIcon, binding.shortText, R.raw.home_tab_anim);
                    } else if (tab.equals(EventCodes.trackTab)) {
                        binding.trackIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_my_list_selected));
                        binding.trackBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                        binding.trackText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                        playTabAnim(binding.trackIcon, binding.trackText, R.raw.track_tab_anim);
                    } else if (tab.equals(EventCodes.meTab)) {
                        binding.meIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_profile_selected));
                        binding.meBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                        binding.meText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));

                        // The me animation is built inline for the same reason: its icon needs
                        // RelativeLayout params rather than the LinearLayout params used by
                        // playTabAnim.
                        ResourceStreamLoader animSource = new ResourceStreamLoader(activity, R.raw.me_tab_anim);
                        FrameAnimationDrawable<APNGDecoder> animDrawable = new APNGDrawable(animSource);
                        animDrawable.setLoopLimit(1);

                        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) binding.meIcon.getLayoutParams();
                        iconLayoutParams.width = DensityUtil.dpToPx(activity, 37);
                        iconLayoutParams.height = DensityUtil.dpToPx(activity, 37);
                        iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 7), 0, 0);
                        binding.meIcon.setLayoutParams(iconLayoutParams);
                        binding.meIcon.setImageDrawable(animDrawable);

                        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) binding.meText.getLayoutParams();
                        textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, -7), 0, 0);
                        binding.meText.setLayoutParams(textLayoutParams);
                    } else if (tab.equals(EventCodes.bonusTab)) {
                        binding.bonusIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_bonus_gif_selected));
                        binding.bonusBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                        binding.bonusText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                        playTabAnim(binding.bonusIcon, binding.bonusText, R.raw.bonus_tab_anim);
                    }
                }
            }
            // Unlike setupFragments, this uses plain commit, which throws if called after the
            // activity state has been saved.
            transaction.commit();
            this.currentTab = tab;


            // Every successful switch either shows the home popup or dismisses it, so the popup
            // appears only on the home tab.
            if (tab.equals(EventCodes.homeTab)) {
                ((HomeFragment) fragments.get(EventCodes.homeTab)).showPopupIfNeeded();
            } else {
                ((HomeFragment) fragments.get(EventCodes.homeTab)).dismissPopup();
            }

            if (tab.equals(EventCodes.meTab)) {
                ((MeFragment) fragments.get(EventCodes.meTab)).loadUserInfo(true);
            }

            if (tab.equals(EventCodes.bonusTab)) {
                ((BonusFragment) fragments.get(EventCodes.bonusTab)).reloadData();
            }

            if (tab.equals(EventCodes.trackTab)) {
                ((MeFragment2) fragments.get(EventCodes.trackTab)).setupFragments();
            }

        }
    }

    // Only updates the tab bar; used while no user is logged in and no fragments exist.
    public void switchTabLoggedOut(String tab) {
        if (tab.equals(currentTab)) {
            return;
        }

        for (Map.Entry<String, BaseFragment> entry : tabFragments.entrySet()) {
            if (!tab.equals(entry.getKey())) {


                if (entry.getKey().equals(EventCodes.homeTab)) {
                    resetTabItem(binding.homeIcon, binding.homeText);
                    binding.homeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_discover_normal));
                    binding.homeBg.setBackgroundResource(R.color.skit_app_navigation);
                    binding.homeText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                } else if (entry.getKey().equals(EventCodes.shortTab)) {
                    resetTabItem(binding.shortIcon, binding.shortText);
                    binding.shortIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_for_you_normal));
                    binding.shortBg.setBackgroundResource(R.color.skit_app_navigation);
                    binding.shortText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                } else if (entry.getKey().equals(EventCodes.trackTab)) {
                    resetTabItem(binding.trackIcon, binding.trackText);
                    binding.trackIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_my_list_normal));
                    binding.trackBg.setBackgroundResource(R.color.skit_app_navigation);
                    binding.trackText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                } else if (entry.getKey().equals(EventCodes.meTab)) {
                    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) binding.meIcon.getLayoutParams();
                    iconLayoutParams.width = DensityUtil.dpToPx(activity, 25);
                    iconLayoutParams.height = DensityUtil.dpToPx(activity, 25);
                    iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 13), 0, 0);
                    binding.meIcon.setLayoutParams(iconLayoutParams);

                    RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) binding.meText.getLayoutParams();
                    textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 0), 0, 0);
                    binding.meText.setLayoutParams(textLayoutParams);
                    binding.meIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_profile_normal));
                    binding.meBg.setBackgroundResource(R.color.skit_app_navigation);
                    binding.meText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));
                } else if (entry.getKey().equals(EventCodes.bonusTab)) {
                    resetTabItem(binding.bonusIcon, binding.bonusText);
                    binding.bonusIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_bonus_gif_selected));
                    binding.bonusBg.setBackgroundResource(R.color.skit_app_navigation);
                    binding.bonusText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                }
            } else {
                if (tab.equals(EventCodes.homeTab)) {
                    binding.homeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_discover_selected));
                    binding.homeText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                    binding.homeBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                    playTabAnim(binding.homeIcon, binding.homeText, R.raw.home_tab_anim);
                } else if (tab.equals(EventCodes.shortTab)) {
                    // The short tab's selected image is applied as the view background here, while
                    // switchTab sets it as the image drawable.
                    binding.shortIcon.setBackgroundResource(R.mipmap.skit_main_tab_for_you_selected);
                    binding.shortBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                    binding.shortText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                } else if (tab.equals(EventCodes.trackTab)) {
                    binding.trackIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_my_list_selected));
                    binding.trackBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                    binding.trackText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                    playTabAnim(binding.trackIcon, binding.trackText, R.raw.track_tab_anim);
                } else if (tab.equals(EventCodes.meTab)) {
                    binding.meIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_profile_selected));
                    binding.meBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                    binding.meText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));

                    ResourceStreamLoader animSource = new ResourceStreamLoader(activity, R.raw.me_tab_anim);
                    FrameAnimationDrawable<APNGDecoder> animDrawable = new APNGDrawable(animSource);
                    animDrawable.setLoopLimit(1);

                    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) binding.meIcon.getLayoutParams();
                    iconLayoutParams.width = DensityUtil.dpToPx(activity, 37);
                    iconLayoutParams.height = DensityUtil.dpToPx(activity, 37);
                    iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 7), 0, 0);
                    binding.meIcon.setLayoutParams(iconLayoutParams);
                    binding.meIcon.setImageDrawable(animDrawable);

                    RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) binding.meText.getLayoutParams();
                    textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, -7), 0, 0);
                    binding.meText.setLayoutParams(textLayoutParams);
                } else if (tab.equals(EventCodes.bonusTab)) {
                    binding.bonusIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_main_tab_bonus_gif_selected));
                    binding.bonusBg.setBackgroundResource(R.mipmap.skit_main_tab_bg);
                    binding.bonusText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                    playTabAnim(binding.bonusIcon, binding.bonusText, R.raw.bonus_tab_anim);
                }
            }
        }
        this.currentTab = tab;
    }

    /**
     * Plays a one-loop APNG from the raw resource and enlarges the icon to 37 dp with a 7 dp top
     * margin, pulling the label up by 7 dp. The selected icon's bottom is at 44 dp and the label
     * starts at 37 dp, against 38 dp and 38 dp after resetTabItem. The icon's parent must be a
     * LinearLayout, or the cast throws.
     */
    public final void playTabAnim(ImageView iconView, TextView textView, int animAsset) {
        ResourceStreamLoader animSource = new ResourceStreamLoader(activity, animAsset);
        FrameAnimationDrawable<APNGDecoder> animDrawable = new APNGDrawable(animSource);
        animDrawable.setLoopLimit(1);
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.width = DensityUtil.dpToPx(activity, 37);
        iconLayoutParams.height = DensityUtil.dpToPx(activity, 37);
        iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 7), 0, 0);
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setImageDrawable(animDrawable);
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, -7), 0, 0);
        textView.setLayoutParams(textLayoutParams);
    }

    /**
     * Reverts playTabAnim's sizing to the unselected layout: 25 dp icon, 13 dp top margin, and a
     * label margin of 0.
     */
    public final void resetTabItem(ImageView iconView, TextView textView) {
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.width = DensityUtil.dpToPx(activity, 25);
        iconLayoutParams.height = DensityUtil.dpToPx(activity, 25);
        iconLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 13), 0, 0);
        iconView.setLayoutParams(iconLayoutParams);

        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 0), 0, 0);
        textView.setLayoutParams(textLayoutParams);
    }

    /**
     * Reloads the five tab labels from resources after a locale change, since labels set earlier
     * keep their old text.
     */
    public final void updateTabTexts() {
        binding.homeText.setText(ResourceUtils.getString2(activity, R.string.skit_main_table_home));
        binding.trackText.setText(ResourceUtils.getString2(activity, R.string.skit_main_table_track));
        binding.shortText.setText(ResourceUtils.getString2(activity, R.string.skit_main_table_short));
        binding.meText.setText(ResourceUtils.getString2(activity, R.string.skit_main_table_me));
        binding.bonusText.setText(ResourceUtils.getString2(activity, R.string.skit_main_table_bonus));
    }

    /**
     * EventBus delivers a Locale here on the main thread. Clearing the cached home data makes the
     * next request fetch it again, and the locale is applied before the tab texts are reloaded and
     * each fragment is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLanguageEvent(Locale locale) {
        AppConfig.homeData = null;
        ContextUtil.setAppLocale(activity, locale.getLanguage(), locale.getCountry());
        ScreenMatcher.init(activity);
        updateTabTexts();
        // Before setupFragments has run the map is empty and no fragment is notified.
        if (fragments.size() > 0) {
            for (Map.Entry<String, BaseFragment> entry : fragments.entrySet()) {
                entry.getValue().onLanguageChanged();
            }
        }
    }

    /**
     * Reads the user id directly, so a user must exist; onClick calls this only on its logged-in
     * branch.
     */
    public final void trackTabClick(String eventCode) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("user_id", AppConfig.currentUser.getUserid());
        RechargeEventTracker.getInstance().trackEvent(activity, eventCode, eventMap);
    }

    /**
     * Forwards the result to LocalDataManager and to SessionManager, which init registered with
     * this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult requestCode:" + requestCode);
        LocalDataManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SessionManager.getInstance().handleActivityResult(requestCode, resultCode, data, this);
    }
}
