/*
 * Shows a prize wheel and runs its draw and ad flows against RotaryService, keeping the last
 * loaded RotaryBean in the shared rotary field that every display and guard reads. Eight inflated
 * cells fill the ring of a 3x3 grid, and showRotary pairs them by index with the wheel's prize
 * list. A draw asks the server for a prize, animates a highlight with delayed posts on the grid,
 * and only then shows the new balance. The ad flow orders an ad, shows it, notifies the server and
 * reloads the wheel. The drawing and adInProgress flags block repeated taps while requests are
 * pending, and EventBus registration lasts from onCreate to onDestroy.
 */
package com.elnenex.shortvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.RotaryService;
import app.config.AppConstants;
import app.config.EventCodes;
import app.login.model.ApiResponse;
import app.login.model.ExchangeResponse;
import app.login.model.RotaryInfoResponse;
import app.playback.NavUtils;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;

import applovin.ads.AdManager;

import callback.ResultCallback;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.RotaryBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Lucky-wheel game: eight prizes round the start button of a 3x3 grid. A draw uses a free turn or
 * the coins it costs; watching ads earns free turns, and a purchase refreshes the wheel
 * (REFRESH_ROTARY_INFO).
 */
public class CapabilityActivity extends BaseActivity implements View.OnClickListener {

    // Grid cells of the prizes, clockwise from the top left; the start button holds cell 4.
    public static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};

    /**
     * Null until the first successful load; draw and watchAd return early while it is null, and
     * showRotary expects it to be set.
     */
    public RotaryBean rotary;
    public GridLayout grid;
    /**
     * Entry k holds the prize at ring position k and pairs with entry k of the wheel's prize list,
     * both in showRotary and when draw picks the spin target.
     */
    public View[] cells = new View[RING.length];
    public View backButton, startButton, adButton, purchaseButton;
    public TextView coinsText, bonusText, spendText, freeTimesText, adTimesText;
    public ImageView adIcon;
    /**
     * True from the draw request until the spin ends or the request fails, so taps during the wait
     * and the animation start no second draw.
     */
    public boolean drawing;
    /**
     * Set while the ad-order request is pending so a second tap places no second order.
     */
    public boolean adInProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skit_capability_activity);
        // Lets onMessageEvent receive events until onDestroy unregisters this activity.
        EventBus.getDefault().register(this);
        loadRotary();
    }

    @Override
    public void initView() {
        grid = findViewById(R.id.gl_cardview);
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.bt_start);
        adButton = findViewById(R.id.fl_game_watch_ad);
        purchaseButton = findViewById(R.id.fl_game_purchase);
        coinsText = findViewById(R.id.tv_coins);
        bonusText = findViewById(R.id.tv_bonus);
        spendText = findViewById(R.id.tv_game_spend);
        freeTimesText = findViewById(R.id.tv_free_times);
        adTimesText = findViewById(R.id.tv_game_watch_ad_hint);
        adIcon = findViewById(R.id.iv_game_watch_ad);
        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        // Inflating with attachToRoot false gives each cell layout params generated by the grid,
        // so the cast below holds. Row and column come from the grid cell index: for k = 3,
        // RING[3] = 5 gives row 1 and column 2, the middle right cell. Cell 4, the centre, is left
        // for the start button.
        for (int k = 0; k < RING.length; k++) {
            cells[k] = getLayoutInflater().inflate(R.layout.skit_game_adapter_item, grid, false);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) cells[k].getLayoutParams();
            params.rowSpec = GridLayout.spec(RING[k] / 3);
            params.columnSpec = GridLayout.spec(RING[k] % 3);
            grid.addView(cells[k], params);
        }
    }

    public final void loadRotary() {
        RotaryService.getInstance().loadRotary(this, new ResultCallback<RotaryInfoResponse>() {
            @Override
            public void onSuccess(int code, RotaryInfoResponse response) {
                // A reply without a wheel leaves the current wheel and labels as they are.
                if (response.rotary != null) {
                    rotary = response.rotary;
                    showRotary();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(CapabilityActivity.this, msg);
            }
        });
    }

    /**
     * Cells are filled up to the shorter of the eight cells and the prize list. A prize with bonus
     * 20 shows the coin image and "+20"; a bonus of 0 or less shows the empty image and no text.
     */
    public final void showRotary() {
        spendText.setText(String.valueOf(rotary.getCoins()));
        for (int k = 0; k < cells.length && k < rotary.getList().size(); k++) {
            int bonus = rotary.getList().get(k).getBonus();
            ((ImageView) cells[k].findViewById(R.id.iv_coin)).setImageResource(bonus > 0 ? R.mipmap.skit_game_item_coins : R.mipmap.skit_game_item_none);
            ((TextView) cells[k].findViewById(R.id.tv_coin)).setText(bonus > 0 ? "+" + bonus : "");
        }
        showUser(rotary.getUserItem());
        RotaryBean.ADItem ad = rotary.getAdItem();
        if (ad != null) {
            // The hint reads as watched over allowed, for example 1/3, and the icon switches once
            // the limit is reached.
            adTimesText.setText(ad.getUser_view_history_times() + "/" + ad.getView_times());
            adIcon.setImageResource(isAdLimitReached(ad) ? R.mipmap.skit_game_ad : R.mipmap.skit_game_ad_un_compled);
        }
    }

    public final void showUser(RotaryBean.UserItem user) {
        // A null user leaves the coin, bonus and free-turn labels unchanged.
        if (user != null) {
            coinsText.setText(String.valueOf(user.getCoins()));
            bonusText.setText(String.valueOf(user.getBonus()));
            freeTimesText.setText(String.valueOf(user.getRotary_times()));
        }
    }

    public final boolean isAdLimitReached(RotaryBean.ADItem ad) {
        // Either a server finish flag of 1 or a watched count at or above the allowance counts as
        // the limit; with 3 of 3 watched, it is reached even if finish is 0.
        return ad.getFinish() == 1 || ad.getUser_view_history_times() >= ad.getView_times();
    }

    public final void draw() {
        if (drawing || rotary == null) {
            return;
        }
        RotaryBean.UserItem user = rotary.getUserItem();
        // Refused here only when the user is known, has no free turns and coins plus bonus are
        // below the cost: 0 turns with 5 coins and 10 bonus gives 15, below a cost of 20, so a
        // toast is shown. With a null user the request goes to the server.
        if (user != null && user.getRotary_times() <= 0 && user.getCoins() + user.getBonus() < rotary.getCoins()) {
            ToastUtils.show(this, ResourceUtils.getString2(this, R.string.skit_game_balance_Insuff));
            return;
        }
        // Set before the request so taps while the server answers are ignored.
        drawing = true;
        RotaryService.getInstance().loadRotaryDraw(this, new ResultCallback<ExchangeResponse>() {
            @Override
            public void onSuccess(int code, ExchangeResponse response) {
                // The target is the list index whose pos equals the prize's pos; if several match,
                // the last one wins. With no match or a null prize the spin stops on index 0.
                int target = 0;
                for (int k = 0; k < rotary.getList().size(); k++) {
                    if (response.prize != null && rotary.getList().get(k).getPos() == response.prize.getPos()) {
                        target = k;
                    }
                }
                // drawing stays true through the whole animation and is cleared only in this
                // callback.
                spin(target, () -> {
                    drawing = false;
                    if (response.user != null) {
                        rotary.setUserItem(response.user);
                        showUser(response.user);
                    }
                    if (response.prize != null && response.prize.getBonus() > 0) {
                        ToastUtils.showReward(CapabilityActivity.this, response.prize.getBonus());
                    }
                    // Posted after every successful draw, whether or not a prize was won, so other
                    // listeners can reload the user.
                    EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                drawing = false;
                ToastUtils.show(CapabilityActivity.this, msg);
            }
        });
    }

    /**
     * Runs the highlight three times round the ring, then on to the prize cell.
     */
    public final void spin(int target, Runnable done) {
        // Three laps plus the target: for target 5 there are 29 steps and frames s = 0 to 29, and
        // the last frame lights cell 29 % 8 = 5 at 29 × 80 = 2320 ms.
        int steps = RING.length * 3 + target;
        for (int s = 0; s <= steps; s++) {
            int k = s % RING.length;
            boolean last = s == steps;
            // Every frame is queued at once on the grid's handler, s × 80 ms ahead, and each
            // lights only cell k. done runs only on the last frame and only while the activity is
            // not finishing, so a spin that ends during finish leaves drawing true.
            grid.postDelayed(() -> {
                for (int i = 0; i < cells.length; i++) {
                    cells[i].setBackgroundResource(i == k ? R.mipmap.skit_game_item_select_bg : R.mipmap.skit_game_item_bg);
                }
                if (last && !isFinishing()) {
                    done.run();
                }
            }, s * 80L);
        }
    }

    /**
     * A rewarded ad for a free turn, as AdDialog does for an episode: order, ad, then notify.
     */
    public final void watchAd() {
        RotaryBean.ADItem ad = rotary == null ? null : rotary.getAdItem();
        if (ad == null || adInProgress) {
            return;
        }
        if (isAdLimitReached(ad)) {
            ToastUtils.show(this, ResourceUtils.getString2(this, R.string.skit_watch_ads_end));
            return;
        }
        // When no ad is ready, a load is started and the user must tap again; no order is placed.
        if (!AdManager.getInstance().isReady()) {
            ToastUtils.show(this, ResourceUtils.getString2(this, R.string.skit_ad_loading_failed));
            AdManager.getInstance().loadAd();
            return;
        }
        // Cleared after showAd is called or when the order request fails.
        adInProgress = true;
        RotaryService.getInstance().loadRotaryAdOrder(this, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(int code, ApiResponse response) {
                // The order id and sign pass unchanged to notifyRotaryAd; optString yields an
                // empty string for a missing key.
                JSONObject dataObject = response.dataObject;
                String orderId = dataObject.optString("order_id");
                String sign = dataObject.optString("sign");
                AdManager.getInstance().showAd(new AdManager.AdLoadCallback() {
                    @Override
                    public void onSuccess() {
                        RotaryService.getInstance().notifyRotaryAd(CapabilityActivity.this, orderId, sign, new ResultCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(int code, ApiResponse response) {
                                // Reloading the wheel refreshes the watched count, the icon and
                                // the free turns after the server accepts the reward.
                                loadRotary();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtils.show(CapabilityActivity.this, msg);
                            }
                        });
                    }
                });
                // The callback comes only with a reward, so the button is freed once the ad is
                // asked for.
                adInProgress = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Cleared on failure so the button works again.
                adInProgress = false;
                ToastUtils.show(CapabilityActivity.this, msg);
            }
        });
    }

    /**
     * Delivered on the main thread, since loadRotary leads to view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getCode() == EventCodes.REFRESH_ROTARY_INFO) {
            loadRotary();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the four views stored in initView.
        if (v == backButton) {
            finish();
        } else if (v == startButton) {
            draw();
        } else if (v == adButton) {
            watchAd();
        } else if (v == purchaseButton) {
            // Opens the recharge screen with the rotary tab constant.
            NavUtils.openRecharge(this, AppConstants.tabRotary);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus holds no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
