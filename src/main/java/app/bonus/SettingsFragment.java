/*
 * Runs the settings screen: navigation buttons, cache size and clearing, a notification toggle,
 * and logout. initView wires each button to onClick, which dispatches on the clicked view to open
 * a CommonActivity page by event code, close the host, clear the cache or log out. Cache clearing
 * runs on a worker thread and returns to the UI thread only on success. onResume re-reads the
 * notification permission each time, so the toggle reflects the current state. Logout clears local
 * state first, then calls the server and, on success, broadcasts user changes over EventBus before
 * closing.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.AccountApi;
import app.base.BaseFragment;
import app.billing.SessionManager;
import callback.ResultCallback;
import app.login.model.AccountResponse;
import app.databinding.FragmentSettingsBinding;
import app.social.LocalDataManager;
import app.playback.CacheUtil;
import app.playback.ContextUtil;
import app.playback.Logger;
import app.playback.NotificationUtil;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;

import cache.CacheManager;

import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.permission.PermissionUtil;
import com.elnenex.shortvideo.ui.activity.CommonActivity;

import org.greenrobot.eventbus.EventBus;

import app.config.AppConstants;
import app.config.EventCodes;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    
    public FragmentSettingsBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(context);
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initView();
        return rootView;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * context is used as the host Activity here: finish closes the screen, and
     * CommonActivity.createIntent picks the page to open from the event code.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.backButton) {
            context.finish();
        } else if (view == binding.aboutButton) {
            openCommonPage();
        } else if (view == binding.helpButton) {
            context.startActivity(CommonActivity.createIntent(context, EventCodes.contactUsTab));
        } else if (view == binding.clearCacheButton) {
            clearCacheAsync();
        } else if (view == binding.logoutButton) {
            logout();
        } else if (view == binding.deleteButton) {
            context.startActivity(CommonActivity.createIntent(context, EventCodes.deleteUserAction));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toggle follows the POST_NOTIFICATIONS permission, so a change made outside the app
        // appears on the next resume; any exception is logged and leaves the toggle as it was.
        try {
            if (NotificationUtil.getNotificationManager(context) != null) {
                boolean notificationEnabled = PermissionUtil.checkPermission("android.permission.POST_NOTIFICATIONS");
                binding.notificationToggle.setChecked(notificationEnabled);
            }
        } catch (Exception e) {
            Logger.info("NotificationManagerNser:" + e.toString());
        }
    }

    /**
     * 清理成功回调
     */
    private void onCacheCleared() {
        Toast.makeText(context, "Clear Success", Toast.LENGTH_SHORT).show();
        // The size label is emptied rather than recomputed after a successful clear.
        binding.cacheSizeText.setText("");
    }

    private void clearCacheIfAllowed() {
        // clearCache runs off the main thread, and views may only be touched on the UI thread, so
        // the success is posted back; a false result shows nothing.
        if (CacheUtil.clearCache(context)) {
            context.runOnUiThread(() -> onCacheCleared());
        }
    }

    /**
     * 在后台线程清理缓存
     */
    public final void clearCacheAsync() {
        new Thread(() -> clearCacheIfAllowed()).start();
    }

    public final void openCommonPage() {
        context.startActivity(CommonActivity.createIntent(context, EventCodes.aboutUsTab));
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        binding.backButton.setOnClickListener(this);
        binding.helpButton.setOnClickListener(this);
        binding.clearCacheButton.setOnClickListener(this);
        binding.aboutButton.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        
        // 显示缓存大小
        try {
            String cacheSize = CacheUtil.getCacheSize(context);
            binding.cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channel = SpUtils.getString(AppConstants.lastLoginType, "");
        // Guest sessions get no logout row; the empty default means a missing login type keeps the
        // row visible.
        if (channel.equals(AppConstants.guest)) {
            binding.logoutButton.setVisibility(View.GONE);
        }
        binding.dividerView.setVisibility(View.GONE);
        // The toggle only starts a permission request; its checked state is set in onResume from
        // the actual permission.
        binding.notificationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.requestNotificationPermission();
            }
        });
    }

    /**
     * 设置 - 点击登出
     */
    public final void logout() {
        // 清理本地数据
        LocalDataManager.getInstance().logout();
        // 清理会话信息
        SessionManager.getInstance().clearSession();
        // 清理缓存数据
        CacheManager.getInstance().clearAll();

        // Local data, session and cache are already cleared before this request, whatever its
        // outcome; the request is sent with the guest login type.
        AccountApi.getInstance().logout(context, AppConstants.guest, null, new ResultCallback<AccountResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure only a log line is written, and the screen stays open with local
                // state already cleared.
                Logger.info("logoutAccount:" + msg);
            }

            @Override
            public void onSuccess(int code, AccountResponse accountResponse) {
                // 登出成功后更新上下文信息
                EventBus.getDefault().post(ContextUtil.getContextInfo(context));
                // 通知用户信息已更新
                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                // 关闭当前页面
                context.finish();
            }
        });
    }
}
