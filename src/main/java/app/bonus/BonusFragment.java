/*
 * Runs the bonus screen: a seven-day sign-in strip, rows for watch time, watched episodes,
 * purchases, watching ads, rating, login, follow and a daily pack, plus a game banner.
 * onCreateView fills the lists with placeholders and sets the static texts. loadSignInData then
 * fetches the task center through TaskApi, copies each task bean into the fields and calls
 * refreshUi, which redraws the rows from those fields. Button taps go through onClick to a handler
 * for each task, which either opens the place where the task is done or shows a RewardDialog2 to
 * claim it. EventBus messages trigger reloads or coin refreshes, and the ad row runs an order, ad,
 * notify chain through OrderService and AdManager.
 */
package app.bonus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.ShareHelper;
import app.playback.SpUtils;
import app.playback.ToastUtils;

import app.billing.ActivityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.FirstTaskBean;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.SignInBean;
import com.elnenex.shortvideo.entity.bean.SignInfoBean;
import com.elnenex.shortvideo.entity.bean.SubSignBean;
import com.elnenex.shortvideo.entity.bean.TaskPurchaseBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchAdBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchEpBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchMinsBean;
import com.elnenex.shortvideo.entity.bean.WatchEpBean;
import com.elnenex.shortvideo.ui.activity.CapabilityActivity;
import com.elnenex.shortvideo.ui.activity.LoginActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;

import app.base.BaseFragment;

import callback.ResultCallback;

import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;

import app.api.OrderService;
import app.api.PaymentManager;
import app.api.RechargeEventTracker;
import app.api.TaskApi;

import databinding.FragmentBonusBinding;

import adapter.AdProgressAdapter;
import adapter.AdSpaceItemDecoration;
import adapter.PurchaseAdapter;
import adapter.SignInAdapter;
import adapter.SpaceItemDecoration2;
import adapter.WatchEpAdapter;

import app.dialog.RewardDialog;
import app.dialog.RewardDialog2;

import app.login.model.ApiResponse;
import app.login.model.SignInResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import applovin.ads.AdManager;

/**
 * Relies on activity and rootView, which it does not declare itself, so both come from
 * BaseFragment. rootView is assigned in onCreateView and used to post the delayed sign-in dialog.
 */
public class BonusFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to null in onDestroyView. The task-center reply, the balance event and the ad reward
     * reply check for that before they draw.
     */
    public FragmentBonusBinding binding;

    /**
     * Task beans from the latest successful task-center reply, all null until then. A null bean
     * makes refreshUi hide its row or leave the placeholder content. The beans live on the
     * fragment, not the view, so a recreated view is redrawn from them at once.
     */
    public TaskWatchMinsBean watchMinsTask;
    public TaskWatchEpBean watchEpTask;
    public TaskWatchAdBean watchAdTask;
    public TaskPurchaseBean purchaseTasks;
    public FirstTaskBean loginTask, followTask, newbieTask;
    /**
     * Also changed locally: onSignInClick sets its signed flag to 1 after a successful claim, so
     * later refreshUi calls keep showing it as completed.
     */
    public SubSignBean dailyPack;
    /**
     * Supplies the day list for the sign-in strip, the signed-day count shown in the record text,
     * and the is_tips flag that can trigger the delayed sign-in dialog.
     */
    public SignInfoBean signInfo;
    /**
     * Game banner configuration. Only its "img" key is read here, and its presence alone decides
     * whether the banner row is shown.
     */
    public JSONObject gameJson;

    /**
     * gameImageLoaded turns true once Glide delivers the remote banner and stops later refreshUi
     * calls from requesting it again; a failed load resets it so the next refresh retries.
     * tipsShown limits the sign-in tip dialog to one chance per fragment instance.
     */
    public boolean gameImageLoaded, tipsShown;

    /**
     * Created in initLists and given fresh server lists by refreshUi; they must exist before
     * refreshUi runs.
     */
    public SignInAdapter signInAdapter;
    public WatchEpAdapter watchEpAdapter;
    public PurchaseAdapter purchaseAdapter;
    public AdProgressAdapter adAdapter;
    /**
     * One RewardDialog2 reference shared by the sign-in tip and every claim handler. Each handler
     * builds a new dialog only when none exists or the last one is no longer showing, so a second
     * tap during an open dialog does not stack another.
     */
    public RewardDialog2 dialog;

    /**
     * Epoch time in whole seconds of the last ad tap that passed the throttle in onWatchAdClick; 0
     * until the first tap, so the first tap always passes.
     */
    public long lastAdClick;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        ContextUtil.restoreLocale(activity);
        binding = FragmentBonusBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // initLists has to run before bindStaticTexts, because bindStaticTexts ends in refreshUi,
        // which writes into the adapters that initLists creates.
        initLists();
        bindStaticTexts();
        return rootView;
    }

    /**
     * Wires the four horizontal lists with adapters, layout managers and spacing, fills them with
     * placeholder data so the rows have content before any reply arrives, sets default button
     * images, attaches the click listener and registers for EventBus.
     */
    public void initLists() {
        ScreenMatcher.init(activity);
        signInAdapter = new SignInAdapter(activity);
        binding.rvSignIn.setAdapter(signInAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvSignIn.setLayoutManager(linearLayoutManager);
        // The guard keeps the spacing decoration from being added twice if this runs again on the
        // same RecyclerView; each extra decoration would add another gap between items.
        if (binding.rvSignIn.getItemDecorationCount() == 0) {
            binding.rvSignIn.addItemDecoration(new SpaceItemDecoration2(0, DensityUtil.dp2px(activity, 6.0F)));
        }

        ArrayList<SignInBean> signInBeans = new ArrayList<>();
        // Seven placeholder days labelled "1" to "7" with zero bonus and not signed. refreshUi
        // replaces them with signInfo's list once a reply arrives.
        for (int i = 0; i < 7; i++) {
            SignInBean bean = new SignInBean();
            bean.setBonus(0);
            bean.setDay("" + (i + 1));
            bean.setIs_signin(0);
            signInBeans.add(bean);
        }
        signInAdapter.setData(signInBeans);
        binding.signInStepView.setStepNum(signInBeans);
        // The ad row stays hidden until a reply carries a watchAdTask; refreshUi makes it visible
        // then.
        binding.layoutWatchAd.setVisibility(View.GONE);

        watchEpAdapter = new WatchEpAdapter(activity);
        binding.rvWatchEp.setAdapter(watchEpAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvWatchEp.setLayoutManager(linearLayoutManager2);
        if (binding.rvWatchEp.getItemDecorationCount() == 0) {
            binding.rvWatchEp.addItemDecoration(new SpaceItemDecoration2(0, DensityUtil.dp2px(activity, 17.0F)));
        }
        ArrayList<WatchEpBean> watchEpBeans = new ArrayList<>();
        // Four placeholder steps at episodes (i + 1) * 5, i.e. 5, 10, 15 and 20. The progress view
        // starts at 0 watched, and all steps are unfinished and unclaimed.
        for (int i = 0; i < 4; i++) {
            WatchEpBean bean = new WatchEpBean();
            bean.setBonus(0);
            bean.setEp((i + 1) * 5);
            bean.setIs_signin(0);
            bean.setFinish(0);
            watchEpBeans.add(bean);
        }
        watchEpAdapter.setItems(watchEpBeans);
        binding.watchEpProgressView.setData(0,watchEpBeans);

        purchaseAdapter = new PurchaseAdapter(activity);
        binding.rvPurchase.setAdapter(purchaseAdapter);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPurchase.setLayoutManager(linearLayoutManager3);
        if (binding.rvPurchase.getItemDecorationCount() == 0) {
            binding.rvPurchase.addItemDecoration(new SpaceItemDecoration2(0, DensityUtil.dp2px(activity, 50.0F)));
        }

        // Placeholder progress of 0 out of 10. Because the adapter already exists, refreshUi later
        // calls updateProgress with the server counts instead of building a new adapter.
        adAdapter = new AdProgressAdapter(activity, 0, 10);
        binding.rvWatchAd.setAdapter(adAdapter);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(activity);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvWatchAd.setLayoutManager(linearLayoutManager4);
        if (binding.rvWatchAd.getItemDecorationCount() == 0) {
            binding.rvWatchAd.addItemDecoration(new AdSpaceItemDecoration(0, DensityUtil.dp2px(activity, 18.0F)));
        }

        // Every action button starts with the default "go" artwork. refreshUi swaps in the
        // completed image or the animated claim image depending on task state.
        binding.ivWatchMinsAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
        binding.ivWatchEpAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
        binding.ivNewbieAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
        binding.ivLoginAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
        binding.ivFollowAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));

        // One listener serves every button; onClick tells them apart by comparing the clicked view
        // with the binding's views.
        binding.btnWatchMins.setOnClickListener(this);
        binding.btnWatchEp.setOnClickListener(this);
        binding.btnPurchase.setOnClickListener(this);
        binding.btnNewbie.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.btnFollow.setOnClickListener(this);
        binding.btnWatchAd.setOnClickListener(this);
        binding.btnDailyPack.setOnClickListener(this);
        binding.ivGame.setOnClickListener(this);

        // initLists runs on every onCreateView, but unregistering happens only in onDestroy. So a
        // recreated view would try to register the same subscriber again, which EventBus rejects
        // with an exception; the isRegistered check prevents that.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void bindStaticTexts() {
        binding.tvBalanceLabel.setText(ResourceUtils.getString2(activity, R.string.skit_balance));
        binding.tvBonusCoinsLabel.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_coins));
        binding.tvDailyTitleHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_daily_title_hint));
        binding.tvDailyTitle.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_daily_title));
        binding.tvWatchEpHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_daily_watch_ep_hint));
        binding.tvPurchaseHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_daily_purchase_hint));

        binding.tvNewbieTitle.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_title));
        binding.tvRatingTitle.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_rating_title));
        binding.tvRatingHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_rating_hint));

        binding.tvRatingHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_rating_hint));
        binding.tvLoginHint.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_login_hint));
        binding.tvLoginTitle.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_login_title));
        binding.tvFollowTitle.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_follow_title));
        binding.tvCheckInTomorrow.setText(ResourceUtils.getString2(activity, R.string.skit_check_in_tomorrow));

        binding.tvWatchLabel.setText(ResourceUtils.getString2(activity, R.string.skit_watch));
        binding.tvDailyPackTitle.setText(ResourceUtils.getString2(activity, R.string.skit_daily_rewards_pack));
        binding.tvDailyPackDesc.setText(ResourceUtils.getString2(activity, R.string.skit_daily_rewards_pack_desc));
        refreshUi();
    }

    /**
     * Opened from a tap on the game banner image; it starts CapabilityActivity with no extras.
     */
    public final void openCapability() {
        Intent intent = new Intent(activity, CapabilityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Public entry for a full reload. Passing false leaves the sign-in tip dialog possible if it
     * has not yet been offered.
     */
    public void reloadData() {
        loadSignInData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initLists. Because it sits in onDestroy rather than
        // onDestroyView, events can still arrive while the view is gone, which is why the handlers
        // check binding or leave drawing to code that does.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == EventCodes.taskCenterCode) {
            loadSignInData(false);
        } else if (event.getCode() == EventCodes.EVENT_USER_REFRESHED && binding != null) {
            binding.tvCoins.setText(String.valueOf(AppConfig.currentUser.getCoins() + AppConfig.currentUser.getBonus()));//金币数
        }
    }

    /**
     * isOnlyRequest true refreshes the fields and the UI without offering the sign-in tip dialog;
     * every call shown here passes false.
     */
    public final void loadSignInData(boolean isOnlyRequest) {
        TaskApi.getInstance().getTaskCenter(activity, new ResultCallback<SignInResponse>() {
            @Override
            public void onError(int code, String msg) {
                // Only error code 0 produces a network-error toast, and only while the activity is
                // alive and not finishing. Other codes fail silently, and the previous fields and
                // UI stay as they were.
                if (code == 0) {
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.show(activity, ResourceUtils.getString2(activity, R.string.skit_net_error));
                    }
                }
            }

            @Override
            public void onSuccess(int innerCode, SignInResponse data) {
                // The fields are stored before the binding check, so a reply that lands after
                // onDestroyView still updates the data the next view draws in bindStaticTexts.
                loginTask = data.loginTask;
                newbieTask = data.newbieTask;
                followTask = data.followTask;
                watchEpTask = data.watchEpTask;
                signInfo = data.signInfo;
                watchMinsTask = data.watchMinsTask;
                watchAdTask = data.watchAdTask;
                dailyPack = data.dailyPack;
                purchaseTasks = data.purchaseTask;
                gameJson = data.gameConfig;
                if (binding == null) {
                    return;
                }
                refreshUi();
                if (isOnlyRequest) {
                    return;
                }
                // tipsShown is set before signInfo is inspected, so the first full reply uses up
                // the chance even when is_tips is false or signInfo is missing.
                if (tipsShown) {
                    return;
                }
                tipsShown = true;
                if (signInfo != null && signInfo.isIs_tips()) {
                    // The dialog state is checked when the task is posted, and the dialog appears
                    // one second after the UI has been redrawn.
                    if (dialog == null || !dialog.isShowing()) {
                        rootView.postDelayed(() -> {
                            showSignDialog();
                        }, 1000);
                    }
                }
            }

            // Builds a new RewardDialog2 in sign mode (TYPE_AD_SIGN, tag "sign") with signInfo's
            // last bonus and position 0, shows it and then sets its content.
            private void showSignDialog() {
                dialog = new RewardDialog2(activity);
                dialog.show();
                dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_checkIn), RewardDialog2.TYPE_AD_SIGN, "sign", signInfo.getLast_bonus(), 0);
            }
        });
    }

    /**
     * Needs a non-null binding: the callers either run during view creation or check binding
     * first. Each row is drawn on its own from its bean, so one null bean leaves the other rows
     * unaffected.
     */
    public final void refreshUi() {
        ContextUtil.restoreLocale(activity);
        ScreenMatcher.init(activity);
        binding.tvCoins.setText(String.valueOf(AppConfig.currentUser.getCoins() + AppConfig.currentUser.getBonus()));//金币数
        if (signInfo != null) {
            signInAdapter.setData(signInfo.getList());
            binding.signInStepView.setStepNum(signInfo.getList());
            String text = ResourceUtils.getString2(activity, R.string.skit_bonus_signin_hold_record);
            // The localized template is cut at "%d" and the signed count is wrapped in a colored
            // font tag. For example, "Signed %d days" with a count of 3 becomes "Signed <font
            // color='#E9D7BA'>3</font> days" before Html.fromHtml renders it.
            String[] split = text.split("%d");
            String desc = split[0] + "<font color='#E9D7BA'>" + signInfo.getSigned_num() + "</font>" + split[1];
            binding.tvSignInRecord.setText(Html.fromHtml(desc));
        }
        // The banner shows only when AppConfig.reviewMode is off and a game config arrived;
        // otherwise the whole game row is hidden.
        if (!AppConfig.reviewMode && gameJson != null) {
            binding.layoutGame.setVisibility(View.VISIBLE);
            String imgUrl = gameJson.optString("img");
            if (!TextUtils.isEmpty(imgUrl)) {
                // The remote image is requested only until one load succeeds. Later refreshes skip
                // the request and leave the ImageView with what it already shows.
                if (!gameImageLoaded) {
                    Glide.with(activity)
                            .load(imgUrl)
                            .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    gameImageLoaded = false;
                                    // Returning false from both listener methods lets Glide carry
                                    // on with its normal handling, so the image or error drawable
                                    // is still set on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    gameImageLoaded = true;
                                    return false;
                                }
                            })
                            .into(binding.ivGame);
                }
            } else {
                // With an empty "img" the bundled banner is loaded instead, on every refresh, with
                // no flag to skip it.
                Glide.with(activity)
                        .load(R.mipmap.skit_bonus_game)
                        .into(binding.ivGame);
            }
        } else {
            binding.layoutGame.setVisibility(View.GONE);
        }

        // The daily pack row appears only when the pack reports is_finish == 1; a missing pack or
        // any other value hides it.
        if (dailyPack != null) {
            if (dailyPack.getIs_finish() == 1) {
                binding.layoutDailyPack.setVisibility(View.VISIBLE);
                binding.tvDailyPackBonus.setText("+" + dailyPack.getLast_bonus());
                String expiredDate = dailyPack.getSign_expired_date();
                if (!TextUtils.isEmpty(expiredDate)) {
                    // A value holding a space keeps only the text before the first space. For
                    // example, "D T" becomes "D" before it goes into the valid-until template.
                    if (expiredDate.contains(" ")) {
                        expiredDate = expiredDate.split(" ")[0];
                    }
                    expiredDate = String.format(ResourceUtils.getString2(activity, R.string.skit_daily_rewards_pack_valid), expiredDate);
                    binding.tvDailyPackValid.setText(expiredDate);
                } else {
                    binding.tvDailyPackValid.setText("");
                }
                // Once claimed the button shows the grey completed state. Until then it shows the
                // claim text with the animated APNG loaded from the AdPosition.bonusClaimImage
                // asset.
                if (dailyPack.getIs_signin() == 1) {
                    binding.tvDailyPackAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                    binding.ivDailyPackAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                    binding.tvDailyPackAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                } else {
                    binding.tvDailyPackAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                    binding.ivDailyPackAction.setImageDrawable(drawableWrapper);
                    binding.tvDailyPackAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                }
            } else {
                binding.layoutDailyPack.setVisibility(View.GONE);
            }
        } else {
            binding.layoutDailyPack.setVisibility(View.GONE);
        }

        // Three button states: is_signin == 1 shows completed; otherwise finish == 1 shows claim;
        // otherwise the row shows go. finish is only consulted while is_signin is not 1.
        if (watchMinsTask != null) {
            binding.tvWatchMinsBonus.setText("+" + watchMinsTask.getBonus());
            String title = ResourceUtils.getString2(activity, R.string.skit_bonus_watch_15_title);
            // Both the title and the hint put the required minutes into their templates; a
            // view_minutes of 15 fills each "%d" with 15.
            title = String.format(title, watchMinsTask.getView_minutes());
            String hint = ResourceUtils.getString2(activity, R.string.skit_bonus_watch_15_hint);
            hint = String.format(hint, watchMinsTask.getView_minutes());

            binding.tvWatchMinsTitle.setText(title);
            binding.tvWatchMinsHint.setText(hint);
            if (watchMinsTask.getIs_signin() == 1) {
                binding.tvWatchMinsAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                binding.ivWatchMinsAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                binding.tvWatchMinsAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                if (watchMinsTask.getFinish() == 1) {
                    binding.tvWatchMinsAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec1 = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper1 = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec1);
                    binding.ivWatchMinsAction.setImageDrawable(drawableWrapper1);
                } else {
                    binding.tvWatchMinsAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                    binding.ivWatchMinsAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                }
                binding.tvWatchMinsAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            }
        }

        // The title shows watched and required episodes, e.g. 3 and 20 with a "%d/%d" style
        // template. The adapter and the progress view get the server step list, and the button is
        // first reset to go.
        if (watchEpTask != null) {
            binding.tvWatchEpBonus.setText("+" + watchEpTask.getBonus());
            String title = ResourceUtils.getString2(activity, R.string.skit_bonus_daily_watch_ep_title);
            title = String.format(title, watchEpTask.getUser_view_history_num(), watchEpTask.getView_num());
            binding.tvWatchEpTitle.setText(title);
            watchEpAdapter.setItems(watchEpTask.getList());
            binding.watchEpProgressView.setData(watchEpTask.getUser_view_history_num(),watchEpTask.getList());
            binding.tvWatchEpBonus.setText("+" + watchEpTask.getBonus());
            binding.tvWatchEpAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
            binding.ivWatchEpAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
            binding.tvWatchEpAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            // The button state comes from the last step only, and that is also the step
            // onWatchEpClick claims. With four steps where the last has finish 1 and is_signin 0,
            // the row shows claim. An empty list keeps the go state.
            ArrayList<WatchEpBean> list = watchEpTask.getList();
            if (list.size() > 0) {
                WatchEpBean watchEpBean = list.get(list.size() - 1);
                if (watchEpBean.getIs_signin() == 1) {
                    binding.tvWatchEpAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                    binding.ivWatchEpAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                    binding.tvWatchEpAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                } else {
                    if (watchEpBean.getFinish() == 1) {
                        binding.tvWatchEpAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                        com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                        com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                        binding.ivWatchEpAction.setImageDrawable(drawableWrapper);
                    } else {
                        binding.tvWatchEpAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                        binding.ivWatchEpAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                    }
                    binding.tvWatchEpAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                }
            }
        }

        // Works like the episode row, using recharge counts. The title shows user recharges
        // against the required number, and the last step in the list decides the button state. A
        // missing purchase task hides the row.
        if (purchaseTasks != null) {
            binding.layoutPurchase.setVisibility(View.VISIBLE);
            binding.tvPurchaseBonus.setText("+" + purchaseTasks.getBonus());
            String title = ResourceUtils.getString2(activity, R.string.skit_bonus_daily_purchase_title);
            title = String.format(title, purchaseTasks.getUser_recharge_times(), purchaseTasks.getRecharge_times());
            binding.tvPurchaseTitle.setText(title);
            purchaseAdapter.setItems(purchaseTasks.getList());
            binding.purchaseProgressView.setTaskData(purchaseTasks.getUser_recharge_times(),purchaseTasks.getList());
            binding.tvPurchaseBonus.setText("+" + purchaseTasks.getBonus());
            binding.tvPurchaseAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
            binding.ivPurchaseAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
            binding.tvPurchaseAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            ArrayList<TaskPurchaseBean.TaskBean> list = purchaseTasks.getList();
            if (list.size() > 0) {
                TaskPurchaseBean.TaskBean watchEpBean = list.get(list.size() - 1);
                if (watchEpBean.getIs_signin() == 1) {
                    binding.tvPurchaseAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                    binding.ivPurchaseAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                    binding.tvPurchaseAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                } else {
                    if (watchEpBean.getFinish() == 1) {
                        binding.tvPurchaseAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                        com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                        com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                        binding.ivPurchaseAction.setImageDrawable(drawableWrapper);
                    } else {
                        binding.tvPurchaseAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                        binding.ivPurchaseAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                    }
                    binding.tvPurchaseAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                }
            }
        } else {
            binding.layoutPurchase.setVisibility(View.GONE);
        }

        // The description receives view_times and the total possible bonus. For example, bonus 5
        // with 10 views gives 10 and 50. The user's view count is copied into
        // AppConfig.adViewTimes, which onWatchAdClick compares against view_times.
        if (watchAdTask != null) {
            binding.layoutWatchAd.setVisibility(View.VISIBLE);
            binding.tvWatchLabel.setText(ResourceUtils.getString2(activity, R.string.skit_watch));
            binding.tvWatchAdBonus.setText("+" + watchAdTask.getBonus());
            binding.tvWatchAdTitle.setText(ResourceUtils.getString2(activity, R.string.skit_watch_ads));
            String title = ResourceUtils.getString2(activity, R.string.skit_watch_ads_des);
            title = String.format(title, watchAdTask.getView_times(), watchAdTask.getBonus() * watchAdTask.getView_times());
            binding.tvWatchAdDesc.setText(title);
            AppConfig.adViewTimes = watchAdTask.getUser_view_history_times();
            // initLists already creates adAdapter, so in the code shown the update branch is the
            // one taken. The create branch builds the same setup using the server counts.
            if (adAdapter == null) {
                adAdapter = new AdProgressAdapter(activity, watchAdTask.getUser_view_history_times(), watchAdTask.getView_times());
                binding.rvWatchAd.setAdapter(adAdapter);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(activity);
                linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                binding.rvWatchAd.setLayoutManager(linearLayoutManager4);
                if (binding.rvWatchAd.getItemDecorationCount() == 0) {
                    binding.rvWatchAd.addItemDecoration(new AdSpaceItemDecoration(0, DensityUtil.dp2px(activity, 18.0F)));
                }
            } else {
                adAdapter.updateProgress(watchAdTask.getUser_view_history_times(), watchAdTask.getView_times());
            }
        } else {
            binding.layoutWatchAd.setVisibility(View.GONE);
        }

        // Hidden in review mode. While unclaimed, the claim state comes from the openGoodRate
        // value stored through SpUtils, which onNewbieClick sets, not from a server finish flag.
        if (newbieTask != null && !AppConfig.reviewMode) {
            binding.layoutNewbie.setVisibility(View.VISIBLE);
            binding.tvNewbieBonus.setText("+" + newbieTask.getBonus());
            if (newbieTask.getIs_signin() == 1) {
                binding.tvNewbieAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                binding.ivNewbieAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                binding.tvNewbieAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                if (SpUtils.getInt(AppConstants.openGoodRate, 0) == 1) {
                    binding.tvNewbieAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec1 = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper1 = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec1);
                    binding.ivNewbieAction.setImageDrawable(drawableWrapper1);
                } else {
                    binding.tvNewbieAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                    binding.ivNewbieAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                }
                binding.tvNewbieAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            }
        } else {
            binding.layoutNewbie.setVisibility(View.GONE);
        }

        // Unlike the newbie and follow rows, login uses the server's finish flag to decide between
        // claim and go.
        if (loginTask != null) {
            binding.tvLoginBonus.setText("+" + loginTask.getBonus());
            if (loginTask.getIs_signin() == 1) {
                binding.tvLoginAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                binding.ivLoginAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                binding.tvLoginAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                if (loginTask.getFinish() == 1) {
                    binding.tvLoginAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec1 = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper1 = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec1);
                    binding.ivLoginAction.setImageDrawable(drawableWrapper1);
                } else {
                    binding.tvLoginAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                    binding.ivLoginAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                }
                binding.tvLoginAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            }
        }

        // The text is first set to go and then overwritten by each branch. While unclaimed, the
        // claim state depends on the openFacebookUrl value stored through SpUtils, which
        // onFollowClick sets after opening the link.
        if (followTask != null) {
            binding.tvFollowBonus.setText("+" + followTask.getBonus());
            binding.tvFollowAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
            if (followTask.getIs_signin() == 1) {
                binding.tvFollowAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                binding.ivFollowAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                binding.tvFollowAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                if (SpUtils.getInt(AppConstants.openFacebookUrl, 0) == 1) {
                    binding.tvFollowAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec1 = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper1 = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec1);
                    binding.ivFollowAction.setImageDrawable(drawableWrapper1);
                } else {
                    binding.tvFollowAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_go));
                    binding.ivFollowAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_bt));
                }
                binding.tvFollowAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnWatchMins) {
            onWatchMinsClick();
        } else if (v == binding.btnWatchEp) {
            onWatchEpClick();
        } else if (v == binding.btnNewbie) {
            onNewbieClick();
        } else if (v == binding.btnLogin) {
            onLoginClick();
        } else if (v == binding.btnFollow) {
            onFollowClick();
        } else if (v == binding.btnWatchAd) {
            onWatchAdClick();
        } else if (v == binding.btnDailyPack) {
            onSignInClick();
        } else if (v == binding.btnPurchase) {
            onPurchaseTaskClick();
        } else if (v == binding.ivGame) {
            openCapability();
        }
    }

    /**
     * Looks only at the last purchase step. If it is finished but unclaimed, a submit dialog opens
     * with dayRecharge, that step's bonus and its pos. If it is unfinished or already claimed and
     * the host is MainActivity, it navigates to the task tab. Claim tracking fires even when a
     * dialog was already open.
     */
    public final void onPurchaseTaskClick() {
        if (purchaseTasks != null) {
            ArrayList<TaskPurchaseBean.TaskBean> list = purchaseTasks.getList();
            if (list.size() > 0) {
                TaskPurchaseBean.TaskBean watchEpBean = list.get(list.size() - 1);
                if (watchEpBean.getIs_signin() != 1) {
                    if (watchEpBean.getFinish() == 1) {
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = new RewardDialog2(activity);
                            dialog.show();
                            dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_SUBMIT, AppConstants.dayRecharge, watchEpBean.getBonus(), watchEpBean.getPos());
                        }
                        RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.dayRecharge);
                    } else if (activity instanceof MainActivity) {
                        NavUtils.navigate(activity, AppConstants.tabTask);
                        RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.dayRecharge);
                    }
                } else if (activity instanceof MainActivity) {
                    NavUtils.navigate(activity, AppConstants.tabTask);
                    RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.dayRecharge);
                }
            }
        }
    }

    public final void onWatchAdClick() {
        // Throttle in whole seconds. With a last tap at 100, a tap at 101 returns early and a tap
        // at 102 proceeds. Because the times are rounded down, the real gap can be just over one
        // second, e.g. 100.9 s and 102.0 s.
        long curTime = System.currentTimeMillis() / 1000;
        if (curTime - lastAdClick < 2) {
            return;
        }
        lastAdClick = curTime;
        // While no ad is ready, the tap shows a loading-failed toast and starts a load. The user
        // must tap again after it finishes; nothing is queued.
        if (!AdManager.getInstance().isReady()) {
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_ad_loading_failed), Toast.LENGTH_SHORT).show();
            AdManager.getInstance().loadAd();
            return;
        }
        // The limit counts as reached when the task is finished or the stored view count equals
        // view_times. With no task loaded the check is skipped and an order is still requested.
        if (watchAdTask != null && (watchAdTask.getFinish() == 1 || watchAdTask.getView_times() == AppConfig.adViewTimes)) {
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_watch_ads_end), Toast.LENGTH_SHORT).show();
        } else {
            //请求奖励广告订单
            OrderService.getInstance().requestOrder(activity, OrderService.TYPE_TASK, 0, 0, new ResultCallback<ApiResponse>() {
                @Override
                public void onError(int code, String msg) {
                    PaymentManager.reportEvent(activity, "get_ad_order", "get_ad_order", code + "-->" + msg, "request bonus ad order failed:" + msg, 0, null);
                }

                @Override
                public void onSuccess(int code, ApiResponse data) {
                    // The order_id and sign from the order reply are kept for notifyServer, which
                    // runs only after AdManager reports that the ad succeeded.
                    JSONObject jsonObject = data.dataObject;
                    String orderId = jsonObject.optString("order_id");
                    String sign = jsonObject.optString("sign");
                    AdManager.getInstance().showAd(new AdManager.AdLoadCallback() {
                        @Override
                        public void onSuccess() {
                            //上报订单
                            OrderService.getInstance().notifyServer(activity, OrderService.TYPE_TASK, orderId, sign, new ResultCallback<ApiResponse>() {
                                @Override
                                public void onError(int code, String msg) {
                                    PaymentManager.reportEvent(activity, "notify_ad_order", "notify_ad_order", code + "-->" + msg, "notify bonus ad order failed:" + msg, 0, null);
                                }

                                @Override
                                public void onSuccess(int code, ApiResponse data) {
                                    JSONObject jsonObject = data.dataObject;
                                    // The server's view count replaces AppConfig.adViewTimes
                                    // before the binding check, so the limit check in the next tap
                                    // sees the new count even if the view is gone.
                                    AppConfig.adViewTimes = jsonObject.optInt("user_view_history_times");
                                    int bonus = jsonObject.optInt("order_bonus");
                                    if (adAdapter != null) {
                                        adAdapter.updateProgress(AppConfig.adViewTimes, watchAdTask.getView_times());
                                    }
                                    if (binding == null) {
                                        return;
                                    }
                                    // The order bonus is added on top of the stored coins and
                                    // bonus for display. For example, 120 coins, 30 bonus and a 10
                                    // reward show "160".
                                    binding.tvCoins.setText(String.valueOf(AppConfig.currentUser.getCoins() + AppConfig.currentUser.getBonus() + bonus));//金币数
                                    // Posting with zero delay puts the reward toast on the view's
                                    // message queue, so it runs after the current work has
                                    // finished.
                                    binding.tvCoins.postDelayed(() -> showToast(bonus),0);
                                }

                                private void showToast(int result) {
                                    ToastUtils.showReward(activity,result);
                                }
                            });
                        }
                    });
                }
            });

        }
    }

    /**
     * Runs only for a loaded, unclaimed daily pack; each tap sends a new getSubSignPack request,
     * since the row is marked claimed only in the success callback.
     */
    public final void onSignInClick() {
        if (dailyPack != null && dailyPack.getIs_signin() != 1) {
            TaskApi.getInstance().getSubSignPack(activity, new ResultCallback<ApiResponse>() {
                @Override
                public void onError(int code, String msg) {
                    // Only error code 42000 changes the screen, by hiding the pack row; other
                    // errors leave it as is.
                    if (code == 42000) {
                        binding.layoutDailyPack.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(int code, ApiResponse data) {
                    // A success callback marks the pack claimed locally and redraws the button as
                    // completed before data.isSuccess() is checked. The RewardDialog appears only
                    // when the payload sets both is_tips and is_signed, and it receives last_bonus
                    // and total_days.
                    if (dailyPack != null) {
                        dailyPack.setIs_signin(1);
                        binding.tvDailyPackAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_completed));
                        binding.ivDailyPackAction.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_completed));
                        binding.tvDailyPackAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                        if (data.isSuccess()) {
                            JSONObject jsonObject = data.dataObject;
                            if (jsonObject != null) {
                                boolean is_tips = jsonObject.optBoolean("is_tips");
                                boolean is_signed = jsonObject.optBoolean("is_signed");
                                int last_bonus = jsonObject.optInt("last_bonus");
                                int total_days = jsonObject.optInt("total_days");
                                if (is_tips && is_signed) {
                                    RewardDialog rewardDialog = new RewardDialog(activity, 1, last_bonus, total_days);
                                    rewardDialog.show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Two steps for an unclaimed follow task. The first tap opens the task URL, stores 1 under
     * openFacebookUrl and switches the button to claim; later taps open the claim dialog with
     * firstFollowFb and the task bonus. With an empty URL the first tap does nothing.
     */
    public final void onFollowClick() {
        if (followTask != null && followTask.getIs_signin() != 1) {
            if (SpUtils.getInt(AppConstants.openFacebookUrl, 0) == 1) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RewardDialog2(activity);
                    dialog.show();
                    dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_CLAIM, AppConstants.firstFollowFb, followTask.getBonus(), 0);
                }
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.firstFollowFb);
            } else {
                String followUsUrl = followTask.getUrl();
                if (!TextUtils.isEmpty(followUsUrl)) {
                    Logger.i("Url:" + followUsUrl);
                    ShareHelper.openUrl(activity, followUsUrl, false);
                    SpUtils.putInt(AppConstants.openFacebookUrl, 1);
                    RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.firstFollowFb);
                    binding.tvFollowAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                    binding.tvFollowAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                    com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                    com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                    binding.ivFollowAction.setImageDrawable(drawableWrapper);
                }
            }
        }
    }

    /**
     * Same two-step pattern as the follow row, keyed on openGoodRate. The first tap launches the
     * newbie task through ActivityUtils and stores the flag; later taps open the claim dialog with
     * firstRate and the task bonus.
     */
    public final void onNewbieClick() {
        if (newbieTask != null && newbieTask.getIs_signin() != 1) {
            if (SpUtils.getInt(AppConstants.openGoodRate, 0) == 1) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RewardDialog2(activity);
                    dialog.show();
                    dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_CLAIM, AppConstants.firstRate, newbieTask.getBonus(), 0);
                }
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.firstRate);
            } else {
                ActivityUtils.launchNewbieTask(activity);
                SpUtils.putInt(AppConstants.openGoodRate, 1);
                binding.tvNewbieAction.setText(ResourceUtils.getString2(activity, R.string.skit_bonus_newbie_claim));
                binding.tvNewbieAction.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.bonusClaimImage);
                com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                binding.ivNewbieAction.setImageDrawable(drawableWrapper);
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.firstRate);
            }
        }
    }

    /**
     * Claim depends on the server finish flag. Before that, a tap opens LoginActivity, and the row
     * changes only when a later task-center reload brings a new bean.
     */
    public final void onLoginClick() {
        if (loginTask != null && loginTask.getIs_signin() != 1) {
            if (loginTask.getFinish() == 1) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RewardDialog2(activity);
                    dialog.show();
                    dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_CLAIM, AppConstants.firstBind, loginTask.getBonus(), 0);
                }
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.firstBind);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.firstBind);
            }
        }
    }

    /**
     * The last step decides the action. If it is finished but unclaimed, a submit dialog opens
     * with dayView, that step's bonus and its pos. If it is unfinished and the host is
     * MainActivity, the short-video tab opens. Once claimed, taps do nothing.
     */
    public final void onWatchEpClick() {
        if (watchEpTask != null) {
            ArrayList<WatchEpBean> list = watchEpTask.getList();
            if (list.size() > 0) {
                WatchEpBean watchEpBean = list.get(list.size() - 1);
                if (watchEpBean.getIs_signin() != 1) {
                    if (watchEpBean.getFinish() == 1) {
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = new RewardDialog2(activity);
                            dialog.show();
                            dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_SUBMIT, AppConstants.dayView, watchEpBean.getBonus(), watchEpBean.getPos());
                        }
                        RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.dayView);
                    } else if (activity instanceof MainActivity) {
                        ((MainActivity) activity).switchTab(EventCodes.shortTab);
                        RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.dayView);
                    }
                }
            }
        }
    }

    /**
     * Once claimed, taps do nothing. If finished, a submit dialog opens with dayView15 and the
     * task bonus at position 0. Otherwise a MainActivity host switches to the short-video tab, and
     * any other host ignores the tap.
     */
    public final void onWatchMinsClick() {
        if (watchMinsTask != null && watchMinsTask.getIs_signin() != 1) {
            if (watchMinsTask.getFinish() == 1) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RewardDialog2(activity);
                    dialog.show();
                    dialog.setTask(ResourceUtils.getString2(activity, R.string.skit_task_dialog_accomplished), RewardDialog2.TYPE_TASK_SUBMIT, AppConstants.dayView15, watchMinsTask.getBonus(), 0);
                }
                RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClaim", AppConstants.dayView15);
            } else {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).switchTab(EventCodes.shortTab);
                    RechargeEventTracker.getInstance().trackTaskEvent(activity, "TaskClick", AppConstants.dayView15);
                }
            }
        }
    }
}
