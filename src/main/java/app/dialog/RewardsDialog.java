/*
 * Shows a time-limited coin pack offer from a PayItemBean, with total and split coin amounts, a
 * price on the OK button and an hour/minute/second countdown. Tapping OK places an order through
 * PaymentManager. Setup, pricing and timer start all happen in the constructor, while onCreate
 * only shapes a fixed-size window that back and outside touches cannot cancel. The SpUtils keys
 * fallbackOpen and fallbackLimitTime mark the offer as shown and hold its deadline, and expiry or
 * a successful order clears them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.PaymentManager;
import app.base.BaseDialog;
import callback.ResultCallback;
import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;
import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;
import app.playback.SpUtils;
import app.playback.TimeFormatter;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;

import java.math.BigDecimal;

public class RewardsDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private ImageView closeImage, coinImage;
    private TextView titleText, totalCoinText, rewardCoinText, leftTotalHintText, totalHintText;
    private Button hourButton, minuteButton, secondButton, okButton;
    private ImageView hourImage, minuteImage;

    private long userId;
    private PayItemBean payItemBean;
    private ProductBean productBean;
    private String fromSource;
    private long lastClickTime;

    /**
     * Context must be an Activity. The product entry is looked up by item id only when
     * AppConfig.productMap exists; a null result makes the button fall back to a price derived
     * from the bean.
     */
    public RewardsDialog(@NonNull Context context, PayItemBean payItemBean1, long userId, String fromsource) {
        super(context, R.style.skit_fullscreen_translucent);
        activity = (Activity) context;
        this.userId = userId;
        this.payItemBean = payItemBean1;
        this.fromSource = fromsource;

        if (AppConfig.productMap != null) {
            productBean = AppConfig.productMap.get(payItemBean.getItem_id());
        }
        setContentView(R.layout.skit_rewards_dialog);
        initViews();
    }

    private CountDownTimer timer;
    private long remainingSeconds;

    @Override
    public void dismiss() {
        // Cancelling after dismissal stops later ticks from updating the buttons and keeps
        // onFinish from clearing the stored limit after the dialog has closed.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    public void initViews() {
        closeImage = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_title);
        totalCoinText = findViewById(R.id.tv_rewards_total_coin);
        rewardCoinText = findViewById(R.id.tv_rewards_coin);
        leftTotalHintText = findViewById(R.id.tv_rewards_left_total_hint);
        totalHintText = findViewById(R.id.tv_rewards_total_hint);
        coinImage = findViewById(R.id.iv_rewards_coin);

        hourButton = findViewById(R.id.bt_hour);
        minuteButton = findViewById(R.id.bt_minute);
        secondButton = findViewById(R.id.bt_second);
        okButton = findViewById(R.id.bt_ok);
        hourImage = findViewById(R.id.iv_hour);
        minuteImage = findViewById(R.id.iv_minute);

        closeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);

        com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.rewardsCoinImage);
        com.github.penfeizhou.animation.apng.APNGDrawable drawable = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
        coinImage.setImageDrawable(drawable);

        // Reward text and countdown are filled before the language check. TCN shows the left-side
        // total hint, and any other code shows the default one.
        updateRewardInfo();
        if (ContextUtil.getLanguageCode(activity).equalsIgnoreCase("TCN")) {
            leftTotalHintText.setVisibility(View.VISIBLE);
            totalHintText.setVisibility(View.GONE);
        } else {
            leftTotalHintText.setVisibility(View.GONE);
            totalHintText.setVisibility(View.VISIBLE);
        }
        // The offer is marked open on every construction, even when the countdown has already
        // dismissed the dialog.
        SpUtils.putBoolean(AppConstants.fallbackOpen, true);
    }

    private void updateRewardInfo() {
        if (payItemBean != null) {
            // The large total is coins plus bonus, so 500 coins and 100 bonus show 600, while the
            // description lists both parts.
            int totalCoin = payItemBean.getBonus() + payItemBean.getCoins();
            totalCoinText.setText(String.valueOf(totalCoin));
            String rewardContent = String.format(ResourceUtils.getString2(activity, R.string.skit_rewards_desc), payItemBean.getCoins(), payItemBean.getBonus());
            rewardCoinText.setText(rewardContent);

            String price;
            // A store price string is used as is. Otherwise getMoney is parsed and shifted two
            // places left: 1999 becomes the currency plus 19.99, and 2000, whose double text is
            // 20.0, becomes the currency plus 20.00.
            if (productBean != null && !TextUtils.isEmpty(productBean.getPrice())) {
                price = productBean.getPrice();
            } else {
                double off1 = BigDecimal.valueOf(Double.parseDouble(payItemBean.getMoney())).movePointLeft(2).doubleValue();
                price = String.valueOf(off1);
                if (price.contains(".")) {
                    String[] parts = price.split("\\.");
                    if (parts.length == 2) {
                        String c_zeroAff = parts[1];
                        if (c_zeroAff.equals("0")) {
                            price = payItemBean.getCurrency() + " " + parts[0] + ".00";
                        } else {
                            price = payItemBean.getCurrency() + " " + off1;
                        }
                    } else {
                        price = payItemBean.getCurrency() + " " + off1;
                    }
                } else {
                    price = payItemBean.getCurrency() + " " + off1;
                }
            }
            okButton.setText(price);
        }
        // Seconds left are the stored fallbackLimitTime minus the userId argument. This runs even
        // with a null payItemBean, and zero or less dismisses without starting a timer.
        remainingSeconds = SpUtils.getLong(AppConstants.fallbackLimitTime, 0L) - userId;
        if (remainingSeconds > 0) {
            if (timer != null) {
                timer.cancel();
            }
            // Counts down by decrementing remainingSeconds on each one-second tick rather than
            // reading millisUntilFinished. Expiry clears the limit and open flag, then closes the
            // dialog.
            timer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds--;
                    hourButton.setText(TimeFormatter.formatHour(remainingSeconds));
                    minuteButton.setText(TimeFormatter.formatMinute(remainingSeconds));
                    secondButton.setText(TimeFormatter.formatSecond(remainingSeconds));
                }

                @Override
                public void onFinish() {
                    try {
                        SpUtils.putInt(AppConstants.fallbackLimitTime, 0);
                        SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.start();
        } else {
            dismiss();
        }
    }


    private void submitRewards() {
        // Taps less than two whole seconds after the last accepted one are dropped; lastClickTime
        // starts at 0, so the first tap passes.
        long now = System.currentTimeMillis() / 1000;
        if ((now - lastClickTime) < 2) {
            return;
        }
        lastClickTime = now;

        // Failure only reaches the listener and keeps the dialog open. Success posts user and
        // task-center refresh events, clears the limit, notifies the listener and dismisses.
        PaymentManager.getInstance().createOrder(activity, AppConstants.google, fromSource, payItemBean, productBean, 0, 0, true, new ResultCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                SpUtils.putInt(AppConstants.fallbackLimitTime, 0);
                if (listener != null) {
                    listener.onSuccess("success");
                }
                dismiss();
            }
        });
    }

    private RewardsResultListener listener;

    public void setListener(RewardsResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (closeImage == v) {
            dismiss();
        } else if (okButton == v) {
            submitRewards();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dp2px(activity, 330);
        params.height = DensityUtil.dp2px(activity, 485);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it; only the close image, a successful order or
        // the countdown do.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initWindow();
    }

    /**
     * Caller hook for the order outcome: either the failure code and message, or the string
     * success.
     */
    public interface RewardsResultListener {
        void onFailure(int code, String msg);

        void onSuccess(String result);
    }
}
