/*
 * Runs a time-limited repurchase offer from a RepurchaseBean. It shows coins and bonus, a
 * discounted price and a struck-through original, a saving and percentage, and an
 * hour/minute/second countdown, and places an order when OK is tapped. Prices come from
 * AppConfig.productMap entries when both the offer and original items are found with prices,
 * otherwise from the bean's integer amounts. View setup, price text and timer start all run in the
 * constructor before show, while onCreate only shapes the window. SpUtils keys record that the
 * offer is open and hold its time limit; expiry or a successful order clears them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import app.playback.DigitUtils;
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.SpUtils;
import app.playback.TimeFormatter;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.ProductBean;
import com.elnenex.shortvideo.entity.bean.RepurchaseBean;

import java.math.BigDecimal;

public class RetainPurchaseDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private ImageView closeImage, coinImage, awardImage;
    private TextView coinText, bonusText, priceText, discountPriceText, originPriceText, discountPercentText;
    private Button hourButton, minuteButton, secondButton, okButton;
    private ImageView hourImage, minuteImage;

    private long userId;
    private RepurchaseBean repurchaseBean;
    private ProductBean productBean;
    private ProductBean originProductBean;
    private String fromSource;
    /**
     * Whole seconds of the last accepted OK tap; it starts at 0, so the first tap always passes
     * the two-second guard.
     */
    private long lastClickTime;
    private FrameLayout background;

    /**
     * Context must be an Activity because of the cast. A null productMap leaves both product beans
     * null, which makes updatePrices take the bean-based fallback. setContentView has to come
     * before initViews so findViewById can find the views.
     */
    public RetainPurchaseDialog(@NonNull Context context, RepurchaseBean repurchaseBean1, long userId, String fromsource) {
        super(context, R.style.skit_fullscreen_translucent);
        activity = (Activity) context;
        this.userId = userId;
        this.repurchaseBean = repurchaseBean1;
        this.fromSource = fromsource;

        if (AppConfig.productMap != null) {
            productBean = AppConfig.productMap.get(repurchaseBean.getItem_id());
            originProductBean = AppConfig.productMap.get(repurchaseBean.getItem_id_origin());
        }
        setContentView(R.layout.skit_retain_purchase_dialog);
        initViews();
        updatePrices();
    }

    private CountDownTimer timer;
    private long remainingSeconds;

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void updatePriceText() {
        // Fallback pricing from the bean's integer amounts, each shifted two decimal places left.
        // For example, money 999 and money_origin 1999 give price 9.99, original 19.99 and saving
        // 1000, which becomes 10.0.
        int off = repurchaseBean.getMoney_origin() - repurchaseBean.getMoney();
        double bigbox = BigDecimal.valueOf(Double.parseDouble(off + "")).movePointLeft(2).doubleValue();
        double off1 = BigDecimal.valueOf(Double.parseDouble(repurchaseBean.getMoney() + "")).movePointLeft(2).doubleValue();
        double offa = BigDecimal.valueOf(Double.parseDouble(repurchaseBean.getMoney_origin() + "")).movePointLeft(2).doubleValue();

        String shandian = String.valueOf(off1);
        String yuanjia = String.valueOf(offa);
        String xiaohui = String.valueOf(bigbox);

        String s_shandian = repurchaseBean.getCurrency() + " " + off1;
        String s_yuanjia = repurchaseBean.getCurrency_origin() + " " + offa;
        String s_xiaohui = repurchaseBean.getCurrency() + " " + bigbox;

        // String.valueOf on a whole double ends in .0, so such values are rebuilt with two
        // decimals: 10.0 becomes the currency plus 10.00. Values like 9.99 keep the text built
        // above, and 9.9 stays at one decimal.
        if (shandian.contains(".")) {
            String[] parts = shandian.split("\\.");
            if (parts.length == 2) {
                String c_zeroAff = parts[1];
                if (c_zeroAff.equals("0")) {
                    shandian = repurchaseBean.getCurrency() + " " + parts[0] + ".00";
                    s_shandian = shandian;
                }
            }
        }
        if (yuanjia.contains(".")) {
            String[] parts = yuanjia.split("\\.");
            if (parts.length == 2) {
                String c_zeroAff = parts[1];
                if (c_zeroAff.equals("0")) {
                    yuanjia = repurchaseBean.getCurrency_origin() + " " + parts[0] + ".00";
                    s_yuanjia = yuanjia;
                }
            }
        }

        if (xiaohui.contains(".")) {
            String[] parts = xiaohui.split("\\.");
            if (parts.length == 2) {
                String c_zeroAff = parts[1];
                if (c_zeroAff.equals("0")) {
                    xiaohui = repurchaseBean.getCurrency() + " " + parts[0] + ".00";
                    s_xiaohui = xiaohui;
                }
            }
        }

        Logger.i("discountPriceResult s originPrice:" + s_yuanjia);
        Logger.i("discountPriceResult s price:" + s_shandian);
        Logger.i("discountPriceResult s discount:" + s_xiaohui);

        float aaa = Float.intBitsToFloat(off) / Float.intBitsToFloat(repurchaseBean.getMoney_origin());
        long sssk = Math.round(Math.floor(aaa * 100));
        discountPercentText.setText(sssk + "%");
        // The saving text and the discounted price use the offer currency, while the original
        // price uses currency_origin.
        String x = String.format(ResourceUtils.getString2(activity, R.string.skit_repay_save), s_xiaohui);
        priceText.setText(s_shandian);
        discountPriceText.setText(x);
        originPriceText.setText(s_yuanjia);
    }


    public void initViews() {
        background = findViewById(R.id.fl_bg);
        awardImage = findViewById(R.id.iv_repay_award);

        // The language code TCN selects a separate background and award image; every other code
        // uses the default pair.
        if (ContextUtil.getLanguageCode(activity).equalsIgnoreCase("TCN")) {
            background.setBackgroundResource(R.mipmap.skit_repay_cn_bg);
            awardImage.setBackgroundResource(R.mipmap.skit_repay_cn_award);
        } else {
            background.setBackgroundResource(R.mipmap.skit_repay_bg);
            awardImage.setBackgroundResource(R.mipmap.skit_repay_award);
        }


        closeImage = findViewById(R.id.iv_close);
        coinText = findViewById(R.id.tv_repay_coin);
        bonusText = findViewById(R.id.tv_repay_bonus);

        discountPriceText = findViewById(R.id.tv_repay_discount_price);
        discountPercentText = findViewById(R.id.tv_repay_discount_pro);
        priceText = findViewById(R.id.tv_repay_price);
        originPriceText = findViewById(R.id.tv_repay_origin_price);
        coinImage = findViewById(R.id.iv_repay_coin);

        hourButton = findViewById(R.id.bt_hour);
        minuteButton = findViewById(R.id.bt_minute);
        secondButton = findViewById(R.id.bt_second);
        okButton = findViewById(R.id.bt_ok);
        hourImage = findViewById(R.id.iv_hour);
        minuteImage = findViewById(R.id.iv_minute);

        closeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The coin artwork is an animated PNG streamed from the asset named by
        // AdPosition.rewardsCoinImage.
        com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.rewardsCoinImage);
        com.github.penfeizhou.animation.apng.APNGDrawable drawable = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
        coinImage.setImageDrawable(drawable);

        // The countdown starts inside the constructor and may dismiss the dialog before it is ever
        // shown if no time is left. The open flag is set after this call, whatever its outcome.
        startCountdown();
        SpUtils.putBoolean(AppConstants.repurchaseOpen, true);
    }

    private void startCountdown() {
        if (repurchaseBean != null) {
            String txt1 = String.format(ResourceUtils.getString2(activity, R.string.skit_repay_coins), repurchaseBean.getCoins());
            String txt2 = String.format(ResourceUtils.getString2(activity, R.string.skit_repay_bonus), repurchaseBean.getBonus());
            coinText.setText(txt1);
            bonusText.setText(txt2);
            // A zero or negative bonus hides its line entirely rather than showing zero.
            if (repurchaseBean.getBonus() <= 0) {
                bonusText.setVisibility(View.GONE);
            }
            // Seconds left are the stored repurchaseLimitTime value minus the userId passed to the
            // constructor. A result of zero or less dismisses at once and starts no timer.
            remainingSeconds = SpUtils.getLong(AppConstants.repurchaseLimitTime, 0L) - userId;
            if (remainingSeconds > 0) {
                // Any earlier timer is cancelled so that two timers never tick into the same
                // buttons.
                if (timer != null) {
                    timer.cancel();
                }
                // The timer runs for remainingSeconds with one-second ticks. The display comes
                // from decrementing the field on each tick, not from millisUntilFinished, and
                // TimeFormatter splits it into hour, minute and second parts. For example, 3725
                // seconds shows 3724 after the first tick.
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
                        // On expiry the limit and open flag are cleared before the dialog is
                        // dismissed; any exception here is only printed.
                        try {
                            SpUtils.putInt(AppConstants.repurchaseLimitTime, 0);
                            SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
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
    }

    private void submitRepurchase() {
        // Debounce in whole seconds: a tap less than two seconds after the last accepted one is
        // ignored. For example, a tap accepted at 100 means one at 101 is ignored and one at 102
        // is accepted.
        long now = System.currentTimeMillis() / 1000;
        if ((now - lastClickTime) < 2) {
            return;
        }
        lastClickTime = now;

        // Places the repurchase order through PaymentManager with the google channel constant, the
        // source tag, the bean and its matched product. productBean is null when no product entry
        // was found.
        PaymentManager.getInstance().createRepurchaseOrder(activity, AppConstants.google, fromSource, repurchaseBean, productBean, 0, 0, true, new ResultCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure is only forwarded, and the dialog stays open so the user can tap again
                // once the debounce has passed.
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                // On success, user and task-center refresh events are posted, the stored limit is
                // cleared and the listener is notified, and only then does the dialog close.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                SpUtils.putInt(AppConstants.repurchaseLimitTime, 0);
                if (listener != null) {
                    listener.onSuccess("success");
                }
                dismiss();
            }
        });
    }

    /**
     * The listener is optional; with none set, results are dropped apart from the events and
     * dismissal on success.
     */
    private PurchaseResultListener listener;

    public void setListener(PurchaseResultListener listener) {
        this.listener = listener;
    }

    /**
     * Store product data is preferred. When either product or its price is missing,
     * updatePriceText is used instead, and any exception while parsing local amounts falls back to
     * it as well.
     */
    private void updatePrices() {
        String price;
        String originPrice;
        String discountPrice;
        String currency = "";
        if (productBean == null || originProductBean == null || TextUtils.isEmpty(productBean.getPrice()) || TextUtils.isEmpty(originProductBean.getPrice())) {
            updatePriceText();
        } else {
            try {
                // Local amounts must parse as whole longs; otherwise NumberFormatException sends
                // control to the catch and the bean-based fallback.
                long amount = Long.parseLong(productBean.getLocalAmount());
                long originAmount = Long.parseLong(originProductBean.getLocalAmount());
                // Example: originAmount 1990000 and amount 990000 give a difference of 1000000,
                // which is divided by 10000 to 100 and shifted to 1.0. disorag keeps the undivided
                // 1000000 for the percentage.
                long discount = originAmount - amount;
                discount /= 10000;
                long disorag = originAmount - amount;
                Logger.i("discountPriceResult : originAmount:" + originAmount);
                Logger.i("discountPriceResult : amount:" + amount);
                Logger.i("discountPriceResult : discount:" + discount);
                double bigbox = BigDecimal.valueOf(Double.parseDouble(discount + "")).movePointLeft(2).doubleValue();
                String plainDiscount = String.valueOf(bigbox);
                price = productBean.getPrice();
                originPrice = originProductBean.getPrice();
                String trimmedPrice = productBean.getPrice().trim();
                int aft = DigitUtils.indexOfDigit(trimmedPrice);
                int csu = DigitUtils.indexOfNonNumeric(trimmedPrice);

                discountPrice = String.valueOf(bigbox);
                // Put the currency symbol on the same side as in the store price
                if (csu > -1) {
                    // A non-numeric index of 0 makes the text up to the first digit a prefix, and
                    // any other index makes the text from there on a suffix. An index of -1 leaves
                    // the bare number.
                    if (csu == 0) {
                        currency = trimmedPrice.substring(0, aft);
                        discountPrice = currency + bigbox;
                    } else {
                        currency = trimmedPrice.substring(csu);
                        discountPrice = bigbox + currency;
                    }
                }

                // A whole saving such as 1.0 is rebuilt with two decimals from plainDiscount,
                // which holds only the number, so the currency text is added once.
                if (discountPrice.endsWith(".0")) {
                    String[] parts = plainDiscount.split("\\.");
                    if (parts.length == 2) {
                        discountPrice = currency + parts[0] + ".00";
                    }
                }
                Logger.i("discountPriceResult originPrice:" + originPrice);
                Logger.i("discountPriceResult price:" + price);
                Logger.i("discountPriceResult discount:" + discountPrice);

                String x = String.format(ResourceUtils.getString2(activity, R.string.skit_repay_save), discountPrice);

                // The percentage is floored: 1000000 / 1990000 is about 0.5025, times 100 gives
                // 50.25, and 50% is shown.
                float aaa = (float) disorag / (float) originAmount;
                long sssk = Math.round(Math.floor(aaa * 100));
                // Price and original price are shown exactly as the store strings, without the
                // reformatting applied to the saving.
                priceText.setText(price);
                discountPriceText.setText(x);
                originPriceText.setText(originPrice);
                discountPercentText.setText(sssk + "%");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i("olddddd:" + e.toString());
                updatePriceText();
            }
        }
        // The saving, original price and percentage appear only when the offer names an original
        // item, and the original price is then drawn struck through.
        if (!TextUtils.isEmpty(repurchaseBean.getItem_id_origin())) {
            discountPriceText.setVisibility(View.VISIBLE);
            originPriceText.setVisibility(View.VISIBLE);
            discountPercentText.setVisibility(View.VISIBLE);
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceText.invalidate();
        } else {
            discountPriceText.setVisibility(View.GONE);
            originPriceText.setVisibility(View.GONE);
            discountPercentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (closeImage == v) {
            dismiss();
        } else if (okButton == v) {
            submitRepurchase();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dp2px(activity, 383);
        params.height = DensityUtil.dp2px(activity, 565);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch cancels it, so it closes only through the close image,
        // a successful order or the countdown.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initWindow();
    }

    /**
     * Reports the order outcome to the caller: either the payment failure code and message, or the
     * fixed string success.
     */
    public interface PurchaseResultListener {
        void onFailure(int code, String msg);

        void onSuccess(String result);
    }
}
