/*
 * Base activity that draws content edge to edge behind transparent status and navigation bars and
 * marks its window secure once content is set. It also offers helpers that grow a view's height or
 * padding by system bar sizes. onCreate applies both bar styles before any subclass layout. When
 * the activity is restored from saved state, onCreate sends the user back to MainActivity unless
 * the top activity is the main activity class. Both setContentView overloads call initView after
 * inflation, and the inset helpers do nothing when DensityUtil.needsSystemBarInsets returns false.
 */
package com.elnenex.shortvideo.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.playback.DensityUtil;
import app.playback.Logger;
import app.config.AppConstants;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnenex.shortvideo.ui.activity.MainActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, for use by subclasses and listeners.
     */
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTransparentStatusBar();
            setTransparentNavigationBar();
            activity = this;
            // Non-null only when the system recreates the activity, for example after a
            // configuration change or process recreation; a fresh launch skips this check.
            if (savedInstanceState != null) {
                Activity lastActivity = ActivityUtils.getTopActivity();
                Logger.i("LAUNCH_ACT :" + lastActivity.getClass().getName());
                if (lastActivity.getClass().getName().equals(AppConstants.mainActivityClassName)) {
                    Logger.i("LAUNCH_ACT :" + lastActivity.getClass().getName());
                } else {
                    // NEW_TASK with CLEAR_TASK discards the current task and starts MainActivity
                    // as its only activity.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            setTransparentStatusBar();
            setTransparentNavigationBar();
            // Even when the restore check throws, the bars are styled again and activity is still
            // assigned.
            activity = this;
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview;
        // it is added on every setContentView call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Runs after inflation, so subclass overrides can look up views.
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
    }

    /**
     * Empty hook for subclasses, called from both setContentView overloads.
     */
    public void initView() {

    }

    /**
     * 增加指定view的高度
     */
    public void extendHeight(View view, int extend) {
        // Adds extend to the current height. Only LinearLayout, RelativeLayout, FrameLayout and
        // GridLayout params are handled; any other params type leaves the view unchanged. Example:
        // a height of 100 with extend 24 becomes 124.
        if (!DensityUtil.needsSystemBarInsets(BaseActivity.this)) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        //根据view的不同类型来适配参数
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.height += extend;
            view.setLayoutParams(linearLayoutParams);
            return;
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            relativeLayoutParams.height += extend;
            view.setLayoutParams(relativeLayoutParams);
            return;
        }
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams relativeLayoutParams = (FrameLayout.LayoutParams) params;
            relativeLayoutParams.height += extend;
            view.setLayoutParams(relativeLayoutParams);
            return;
        }
        if (params instanceof GridLayout.LayoutParams) {
            GridLayout.LayoutParams relativeLayoutParams = (GridLayout.LayoutParams) params;
            relativeLayoutParams.height += extend;
            view.setLayoutParams(relativeLayoutParams);
            return;
        }
    }

    /**
     * 增加指定view的padding
     */
    public void applyBottomPadding(View view, int extend) {
        if (!DensityUtil.needsSystemBarInsets(BaseActivity.this)) {
            return;
        }
        // Replaces the bottom padding with extend instead of adding to it. For example, a bottom
        // padding of 8 with extend 48 ends at 48, while left, top and right are kept.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), extend);
    }

    /**
     * Top twin of applyBottomPadding: replaces the view's top padding with the status bar height.
     */
    public void setStatusBarPadding(View view, int statusBarHeight) {
        if (!DensityUtil.needsSystemBarInsets(BaseActivity.this)) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 设置导航条状态
     */
    public void setLightNavigationBar(Window window, Boolean isLight) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26; older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            int oldSystemUiFlags = window.getDecorView().getSystemUiVisibility();
            int newSystemUiFlags;
            // Only the light-navigation bit changes; every other visibility flag is carried over
            // from the decor view.
            if (isLight) {
                //设置导航栏字体颜色为白色
                newSystemUiFlags = oldSystemUiFlags & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                //设置导航栏字体颜色为黑色
                newSystemUiFlags = oldSystemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(newSystemUiFlags);
        }
    }

    /**
     * 设置状态栏状态
     */
    public void setLightStatusBar(Window window, boolean isDark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Passing true clears the flag, which
        // gives light icons for a dark background.
        if (Build.VERSION.SDK_INT >= 23) {
            int oldSystemUiFlags = window.getDecorView().getSystemUiVisibility();
            int newSystemUiFlags;
            if (isDark) {
                //设置状态栏字体颜色为白色
                newSystemUiFlags = oldSystemUiFlags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //设置状态栏字体颜色为黑色
                newSystemUiFlags = oldSystemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(newSystemUiFlags);
        }
    }

    /**
     * 设置导航条透明
     */
    public void setTransparentNavigationBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 29) {
            // Available from API 29. Turning it off stops the system from adding a contrast scrim,
            // so the bar can be fully transparent.
            window.setNavigationBarContrastEnforced(false);
        }
        // The translucent flag is cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS is set before the color
        // is applied, because setNavigationBarColor only takes effect with that flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_HIDE_NAVIGATION lets content lay out under the navigation bar without hiding the
        // bar.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Passing false sets the light flag, which gives dark navigation buttons.
        setLightNavigationBar(window, false);
    }

    /**
     * 设置状态栏透明
     */
    public void setTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content under the status bar while keeping the
        // insets steady as the bars show and hide.
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Passing true clears the light flag, which gives light status-bar icons.
        setLightStatusBar(getWindow(), true);
    }
}
