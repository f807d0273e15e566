/*
 * Builds the personal center from the shared AppConfig.currentUser and SharedPreferences values
 * read through SpUtils. onCreateView inflates the layout, runs bindStrings, then
 * bindClickListeners, which draws the user state through updateUserViews and registers the
 * fragment on EventBus. The UPDATE_USER event and loadUserInfo fetch fresh account data through
 * AccountApi and redraw only while the binding exists. The EVENT_SHOW_PAY event opens a
 * RewardsDialog, and its success can chain into a repurchase dialog gated by a stored limit time.
 * Guest users with an empty bind list see a login bonus hint sized for the current language.
 */
package app.bonus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.AccountApi;
import app.api.RechargeEventTracker;
import app.dialog.LoginDialog;
import app.dialog.RetainPurchaseDialog;
import app.dialog.RewardsDialog;
import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.NavUtils;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;
import app.playback.TimeFormatter;
import app.playback.ToastUtils;

import app.base.BaseFragment;

import callback.ResultCallback;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.LoginActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;

import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;

import databinding.MeBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import app.login.model.AccountResponse;

import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 个人中心页面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView; asynchronous callbacks check it before
     * touching views.
     */
    public MeBinding binding;
    /**
     * Created on the first qualifying response and then reused, so later shows keep the bonus
     * amount from that first response.
     */
    public LoginDialog bonusDialog;


    /**
     * Builds a new dialog on each call from AppConfig.repurchase, its server time and the my-tab
     * source constant.
     */
    private void showRepurchaseDialog() {
        new RetainPurchaseDialog(activity, AppConfig.repurchase, AppConfig.repurchase.getServer_time(), AppConstants.tabMy).show();
    }

    @Override
    public void bindStrings() {
        // 绑定字符串, 文本通过此方法加载，可以做预格式化
        binding.walletLabel.setText(ResourceUtils.getString2(activity, R.string.skit_wallet));
        binding.coinsLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_coins));
        binding.bonusLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_bonus));
        binding.languageLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_item_language));
        binding.contactLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_item_contact));
        binding.topUpButton.setText(ResourceUtils.getString2(activity, R.string.skit_top_up));
        binding.topUpButton.setText(ResourceUtils.getString2(activity, R.string.skit_top_up));
        // The name defaults to the user id inserted into a format string; updateUserViews may
        // later replace it with the nickname.
        String name = String.format(ResourceUtils.getString2(activity, R.string.skit_me_name), AppConfig.currentUser.getUserid());
        binding.nameText.setText(name);
        binding.settingsLabel.setText(ResourceUtils.getString2(activity, R.string.skit_settings));
        binding.loginButton.setText(ResourceUtils.getString2(activity, R.string.skit_login));
        binding.inboxLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_item_inbox));
        binding.loginBonusTitle.setText(ResourceUtils.getString2(activity, R.string.skit_login_get_bonus_title));
        binding.giftsLabel.setText(ResourceUtils.getString2(activity, R.string.skit_me_item_gifts));
        // Only the VIP text is set here; updateUserViews decides whether the VIP views are
        // visible.
        if (AppConfig.currentUser.getIs_vip() == 1) {
            String vipStr = String.format(ResourceUtils.getString2(activity, R.string.skit_me_vip), TimeFormatter.format(AppConfig.currentUser.getVip_expired_time()));
            binding.vipText.setText(vipStr);
        }
        // The hint starts hidden and becomes visible only for a guest login whose bind list is
        // empty.
        binding.loginBonusHint.setVisibility(View.GONE);
        String userType = SpUtils.getString(AppConstants.lastLoginType,"");
        if (userType.equals(AppConstants.guest) && AppConfig.currentUser != null && AppConfig.currentUser.getBindList().size() == 0) {
            binding.loginBonusHint.setVisibility(View.VISIBLE);

            // The "TCN" language code gets the 104dp-wide background variant and every other
            // language the 171dp one; both are 36dp high with a 35dp right margin. updateUserViews
            // repeats this block, so keep the two in step.
            if (ContextUtil.getLanguageCode(activity).equalsIgnoreCase("TCN")) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.loginBonusTitle.getLayoutParams();
                layoutParams2.width = DensityUtil.dp2px(activity, 104);
                layoutParams2.height = DensityUtil.dp2px(activity, 36);
                layoutParams2.setMargins(0,0,DensityUtil.dp2px(activity, 35),0);
                binding.loginBonusTitle.setBackgroundResource(R.mipmap.skit_me_login_bonus_title_cn);
                binding.loginBonusTitle.setLayoutParams(layoutParams2);
            }else {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.loginBonusTitle.getLayoutParams();
                layoutParams2.width = DensityUtil.dp2px(activity, 171);
                layoutParams2.height = DensityUtil.dp2px(activity, 36);
                layoutParams2.setMargins(0,0,DensityUtil.dp2px(activity, 35),0);
                binding.loginBonusTitle.setLayoutParams(layoutParams2);
                binding.loginBonusTitle.setBackgroundResource(R.mipmap.skit_me_login_bonus_title);
            }
        }


    }

    public final void initData() {

    }

    /**
     * Every clickable item routes to this fragment's onClick, which tells them apart by comparing
     * view identity.
     */
    public void bindClickListeners() {
        binding.topUpButton.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.helpItem.setOnClickListener(this);
        binding.walletEntry.setOnClickListener(this);
        binding.bonusItem.setOnClickListener(this);
        binding.giftsItem.setOnClickListener(this);
        binding.inviteItem.setOnClickListener(this);
        binding.idText.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.settingsItem.setOnClickListener(this);
        binding.languageItem.setOnClickListener(this);
        // The invite entry is hidden when AppConfig.hideInvite is set or inviteMode is 0.
        if (AppConfig.hideInvite || AppConfig.inviteMode == 0) {
            binding.inviteItem.setVisibility(View.GONE);
        }
        // Draws the cached user data right away, before any network refresh returns.
        updateUserViews();
        // greenrobot EventBus throws when the same subscriber registers twice, and onCreateView
        // can run again while onDestroy unregisters only once, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * dialog selects whether the post-fetch login prompt logic runs; the view refresh and the
     * MainActivity badge update happen either way.
     */
    public void loadUserInfo(boolean dialog) {
        ResultCallback<AccountResponse> callback = new ResultCallback<AccountResponse>() {
            @Override
            public void onSuccess(int code, AccountResponse result) {
                // The response may arrive after onDestroyView has nulled the binding; in that case
                // nothing is redrawn.
                if (AppConfig.currentUser != null && binding != null) {
                    updateUserViews();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).updateBadge(AppConfig.unreadCount);
                    }
                    if (dialog) {
                        String userType = SpUtils.getString(AppConstants.lastLoginType, "");
                        if (userType.equals(AppConstants.guest)) {
                            // The bonus dialog needs all of these: not yet shown (per
                            // AppConfig.bonusDialogShown), a positive bonus in the response, and
                            // no bound accounts.
                            if (!AppConfig.bonusDialogShown && result.bonus > 0 && AppConfig.currentUser.getBindList().size() <= 0) {
                                if (bonusDialog == null) {
                                    bonusDialog = new LoginDialog(activity, result.bonus);
                                }
                                bonusDialog.show();
                                // The flag is set after showing, so later calls skip the dialog
                                // for as long as AppConfig keeps it.
                                AppConfig.bonusDialogShown = true;
                            }
                        } else {
                            // A non-guest login hides the login button even if updateUserViews had
                            // shown it.
                            binding.loginButton.setVisibility(View.GONE);
                        }

                    }
                }


            }

            @Override
            public void onFailure(int code, String message) {
                // Only failure code 0 produces the network error toast; other codes fail silently,
                // and no toast is shown on a finishing activity.
                if (code == 0) {
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.showToast(activity, ResourceUtils.getString2(activity, R.string.skit_net_error));
                    }
                }
            }
        };
        AccountApi.getInstance().getUserInfo(activity, callback);
    }

    /**
     * Needs a non-null binding. The locale and screen matcher are restored first so that the
     * strings and dp values below resolve for the chosen language.
     */
    public final void updateUserViews() {
        ContextUtil.restoreLocale(activity);
        ScreenMatcher.init(activity);
        if (AppConfig.currentUser != null) {
            String id = String.format(ResourceUtils.getString2(activity, R.string.skit_me_id), AppConfig.currentUser.getUserid());
            binding.idText.setText(id);
            String loginType = SpUtils.getString(AppConstants.lastLoginType, "");
            // VIP users get the icon, an expiry line and a yellow name; otherwise the VIP views
            // are hidden and the name and id use white and grey.
            if (AppConfig.currentUser.getIs_vip() == 1) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                binding.vipText.setVisibility(View.VISIBLE);

                String vipStr = String.format(ResourceUtils.getString2(activity, R.string.skit_me_vip), TimeFormatter.format(AppConfig.currentUser.getVip_expired_time()));
                binding.vipText.setText(vipStr);
                binding.nameText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                binding.idText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));

            } else {
                binding.vipIcon.setVisibility(View.GONE);
                binding.vipText.setVisibility(View.GONE);
                binding.nameText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
                binding.idText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_grey));

            }
            // An empty or guest login type uses the id-based name and a bundled avatar. Other
            // types use the nickname when it is non-empty, and the saved header image URL when one
            // is stored.
            if (TextUtils.isEmpty(loginType) || loginType.equals(AppConstants.guest)) {
                String name = String.format(ResourceUtils.getString2(activity, R.string.skit_me_name), AppConfig.currentUser.getUserid());
                binding.nameText.setText(name);
                // Glide binds each load to the activity lifecycle, so loads start only while the
                // activity is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    if (AppConfig.currentUser.getIs_vip() == 1) {
                        Glide.with(activity).load(R.mipmap.skit_me_vip_header).into(binding.avatarImage);
                    } else {
                        Glide.with(activity).load(R.mipmap.skit_me_header).into(binding.avatarImage);
                    }

                }

            } else {
                if (TextUtils.isEmpty(AppConfig.currentUser.getNick_name())) {
                    String name = String.format(ResourceUtils.getString2(activity, R.string.skit_me_name), AppConfig.currentUser.getUserid());
                    binding.nameText.setText(name);
                } else {
                    binding.nameText.setText(AppConfig.currentUser.getNick_name());
                }
                String avatarUrl = SpUtils.getString(AppConstants.headerImg, "");
                if (TextUtils.isEmpty(avatarUrl)) {
                    if (activity != null && !activity.isFinishing()) {
                        if (AppConfig.currentUser.getIs_vip() == 1) {
                            Glide.with(activity).load(R.mipmap.skit_me_vip_header).into(binding.avatarImage);
                        } else {
                            Glide.with(activity).load(R.mipmap.skit_me_header).into(binding.avatarImage);
                        }
                    }
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        Glide.with(activity).load(avatarUrl).into(binding.avatarImage);
                    }
                }
            }

            binding.coinsValue.setText(String.valueOf(AppConfig.currentUser.getCoins()));
            binding.bonusValue.setText(String.valueOf(AppConfig.currentUser.getBonus()));
            // An empty login type is not equal to guest, so it still hides the login button, even
            // though the branch above treated it like a guest for the name and avatar.
            if (loginType.equals(AppConstants.guest)) {
                binding.loginButton.setVisibility(View.VISIBLE);
            } else {
                binding.loginButton.setVisibility(View.GONE);
            }
            // 未读消息
            int local = SpUtils.getInt(AppConstants.INBOX_READ_KEY + AppConfig.currentUser.getUserid(), 0);
            if (AppConfig.unreadCount > local) {
                binding.bonusRedDot.setVisibility(View.VISIBLE);
            } else {
                binding.bonusRedDot.setVisibility(View.GONE);
            }

        }
        // This runs even when currentUser is null, and it uses the same hint logic as bindStrings
        // with an extra null check on the bind list.
        binding.loginBonusHint.setVisibility(View.GONE);
        String userType = SpUtils.getString(AppConstants.lastLoginType,"");
        if (userType.equals(AppConstants.guest) && AppConfig.currentUser != null && AppConfig.currentUser.getBindList() != null && AppConfig.currentUser.getBindList().size() == 0) {
            binding.loginBonusHint.setVisibility(View.VISIBLE);
            if (ContextUtil.getLanguageCode(activity).equalsIgnoreCase("TCN")) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.loginBonusTitle.getLayoutParams();
                layoutParams2.width = DensityUtil.dp2px(activity, 104);
                layoutParams2.height = DensityUtil.dp2px(activity, 36);
                layoutParams2.setMargins(0,0,DensityUtil.dp2px(activity, 35),0);
                binding.loginBonusTitle.setBackgroundResource(R.mipmap.skit_me_login_bonus_title_cn);
                binding.loginBonusTitle.setLayoutParams(layoutParams2);
            }else {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.loginBonusTitle.getLayoutParams();
                layoutParams2.width = DensityUtil.dp2px(activity, 171);
                layoutParams2.height = DensityUtil.dp2px(activity, 36);
                layoutParams2.setMargins(0,0,DensityUtil.dp2px(activity, 35),0);
                binding.loginBonusTitle.setLayoutParams(layoutParams2);
                binding.loginBonusTitle.setBackgroundResource(R.mipmap.skit_me_login_bonus_title);
            }
        }
    }
    /**
     * Shows the repurchase dialog only when repurchase data exists, the activity is alive and the
     * repurchaseOpen preference is not set. Any exception is printed and swallowed.
     */
    public final void checkRepurchaseDialog(){
        try {
            if (AppConfig.repurchase != null && activity != null && !activity.isFinishing() && !SpUtils.getBoolean(AppConstants.repurchaseOpen, false)) {
                // 复购挽留弹窗
                long endTime = SpUtils.getLong(AppConstants.repurchaseLimitTime, 0);
                // The stored limit time has to be later than the server time: a limit of 1000
                // against a server time of 900 gives 100 and shows the dialog, while equal values
                // do not.
                if (endTime - AppConfig.repurchase.getServer_time() > 0) {
                    // 展示复购弹窗
                    activity.runOnUiThread(() -> showRepurchaseDialog());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Does nothing without AppConfig.payItem; a successful reward leads into the repurchase check.
     */
    public void showPayDialog() {
        if (AppConfig.payItem != null) {
            RewardsDialog dialog = new RewardsDialog(activity, AppConfig.payItem, AppConfig.payItem.getServer_time(),AppConstants.tabMy);
            dialog.setListener(new RewardsDialog.RewardsResultListener() {
                @Override
                public void onSuccess(String rewardInfo) {
                    checkRepurchaseDialog();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {

                }
            });
            dialog.show();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == binding.loginButton) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (view == binding.walletEntry) {
            NavUtils.openEntry(activity, EventCodes.consumeRecordAction);

        } else if (view == binding.topUpButton) {
            // The recharge screen opens first, then a "GoToRecharge" event carrying the user id is
            // tracked.
            NavUtils.openRecharge(activity, AppConstants.tabMy);
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", AppConfig.currentUser.getUserid());
            RechargeEventTracker.getInstance().trackEvent(activity, "GoToRecharge", map);

        } else if (view == binding.idText) {
            // Copies the raw user id, not the formatted id text, to the clipboard as plain text.
            ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = AppConfig.currentUser.getUserid();
            ClipData myClip = ClipData.newPlainText("label", text);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_copy_id_hint), Toast.LENGTH_SHORT).show();
        } else if (view == binding.helpItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.contactUsTab));

        } else if (view == binding.bonusItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.inboxTab));
            // Stores the current unread count as read for this user, so updateUserViews hides the
            // dot on the next redraw; the dot is hidden here right away too.
            SpUtils.putInt(AppConstants.INBOX_READ_KEY + AppConfig.currentUser.getUserid(), AppConfig.unreadCount);
            binding.bonusRedDot.setVisibility(View.GONE);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).updateBadge(AppConfig.unreadCount);
            }
        } else if (view == binding.giftsItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.giftsTab));
        } else if (view == binding.settingsItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.settingsTab));
        } else if (view == binding.languageItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.languageTab));

        } else if (view == binding.inviteItem) {
            activity.startActivity(CommonActivity.buildIntent(activity, EventCodes.EVENT_INVITE));

        }
        else if (view == binding.avatarImage) {

        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initData must not touch the binding.
        initData();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen matcher and locale are set before inflating so the layout resolves with the
        // right density and language. bindStrings runs before bindClickListeners, whose
        // updateUserViews call may overwrite the name set there.
        ScreenMatcher.init(activity);
        ContextUtil.restoreLocale(activity);
        binding = MeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        bindStrings();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onDestroyView, so events still arrive
        // while no view exists; the UPDATE_USER path checks binding for that reason.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding makes late callbacks skip their view updates.
        binding = null;
    }


    /**
     * Delivered on the main thread, so the handlers can touch views and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // Refetches the account, redraws if a view exists, and broadcasts EVENT_USER_REFRESHED
            // only when currentUser is set; failures are ignored.
            if(messageEvent.getCode() == EventCodes.UPDATE_USER){
                AccountApi.getInstance().getUserInfo(activity, new ResultCallback<AccountResponse>() {
                    @Override
                    public void onSuccess(int code, AccountResponse result) {
                        if (AppConfig.currentUser != null) {
                            if (binding != null) {
                                updateUserViews();
                            }
                            EventBus.getDefault().post(new MessageEvent(EventCodes.EVENT_USER_REFRESHED, "refresh"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });

            }else if(messageEvent.getCode() == EventCodes.EVENT_SHOW_PAY){
                showPayDialog();

            }
        }
    }

}
