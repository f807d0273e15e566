/*
 * Bottom sheet that lets the viewer unlock one episode of a short series. It shows the user's coin
 * and bonus balance, the episode's regular and discounted coin price, a three-column grid of
 * in-app items and a vertical list of membership and daily items. Construction inflates the layout
 * and binds views and adapters, then starts two independent requests: one refreshes the episode
 * details and redraws the prices, the other fills both item lists and hides the loading overlay.
 * Both adapters share one PayCallback, whose success path unlocks the episode in the player and
 * closes the dialog; callers read the two outcome flags afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.NavUtils;
import app.playback.AdManager;
import app.playback.PlayManager;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import app.api.PaymentManager;
import app.api.PlayletApi;
import app.api.RechargeEventTracker;

import app.billing.ActivityUtils;

import adapter.PayItemAdapter;
import adapter.PayItemAdapter2;
import adapter.SpaceItemDecoration;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.DramaBean;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ShortInfoBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import callback.PayCallback;
import callback.ResultCallback;

import app.base.BaseDialog;

import app.config.AppConstants;
import app.config.EventCodes;
import app.config.AdPosition;
import app.config.AppConfig;

import app.login.model.PayItemsResponse;
import app.login.model.VideoDetailResponse;

import java.util.ArrayList;

public class PurchaseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The tip text is searched for clickHint first and clickHintAlt second; whichever is found
     * becomes the tappable, recoloured span in initTipText.
     */
    public String clickHintAlt = "點擊這裡";
    public String clickHint = "by clicking here";

    /**
     * Holds the subscription items from the last pay-info response, while inAppItems holds its
     * daily (sign) items; both stay null until that response arrives with items.
     */
    public ArrayList<PayItemBean> payItems;
    public ArrayList<PayItemBean> inAppItems;
    public RecyclerView recyclerView;
    public RecyclerView inAppRecyclerView;
    public TextView balanceText;
    public TextView coinsText;
    public TextView contactView;
    public TextView allPriceView;
    public TextView subDescView;
    public TextView tipDescView;
    public PayItemAdapter payAdapter;
    public PayItemAdapter2 inAppAdapter;
    public Activity activity;
    public VideoBean video;
    public ShortInfoBean shortInfo;
    public int episodeIndex;
    public TextView discountCoinsView;
    public TextView epCoinsView;

    /**
     * Outcome flags written only by payCallback and read through isPaySucceeded and
     * isInAppSucceeded; both are false until a callback arrives.
     */
    public boolean inAppSucceeded;
    public boolean paySucceeded;
    public String sourceFrom;

    /**
     * Handed to both adapters and to the full-price purchase screen, so every purchase path from
     * this dialog ends in these two handlers.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onFailure(int pResult, String pInfo) {
            // Failure still sets paySucceeded but clears inAppSucceeded, so only inAppSucceeded
            // tells a completed purchase from a failed one.
            paySucceeded = true;
            inAppSucceeded = false;
        }

        @Override
        public void onSuccess(PayItemBean payItemBean) {
            paySucceeded = true;
            inAppSucceeded = true;
            // The episode is unlocked only when the dialog is hosted by TXPlayActivity; from any
            // other host a successful purchase just closes the dialog.
            if (activity instanceof TXPlayActivity) {
                PlayManager.getInstance().purchaseAnthology((TXPlayActivity) activity, video.getId(), video.getPlaylet_anthology_id(), episodeIndex);
            }
            dismiss();
        }
    };

    /**
     * The context must be an Activity, because it is cast at once and later used for navigation
     * and the player. Order matters: initViews must create the views and adapters before loadData
     * starts requests whose callbacks write into them.
     */
    public PurchaseDialog(@NonNull Context context, ShortInfoBean shortInfoBean, VideoBean video, int episodeIndex, String pSourceFrom) {
        super(context, R.style.skit_fullscreen_translucent_bottom);
        activity = (Activity) context;
        this.shortInfo = shortInfoBean;
        this.video = video;
        this.episodeIndex = episodeIndex;
        this.sourceFrom = pSourceFrom;
        setContentView(R.layout.skit_purchase_dialog);
        initViews();
        loadData();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity; only these two registered this listener in initViews.
        if (view == contactView) {
            NavUtils.openContact(activity, EventCodes.contactUsTab);
        } else if (view == allPriceView) {
            // Reuses payCallback, so a purchase on the whole-series screen also unlocks the
            // current episode and closes this dialog.
            NavUtils.startPurchase(activity, AppConstants.tabPlayletAll, payCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Leaves 100 dp of screen uncovered at the top; a 2000 px tall screen at density 3 gives
        // 2000 - 300 = 1700 px.
        layoutParams.height = DensityUtil.getScreenHeight(activity) - DensityUtil.dp2px(activity, 100);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // A transparent window background together with the zero dim below keeps the player
        // visible behind the sheet.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        window.setBackgroundDrawable(colorDrawable);
        initWindow();
        getWindow().setDimAmount(0f);
    }

    public final void initTipText() {
        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            String text = ResourceUtils.getString2(activity, R.string.skit_pay_act_tip_desc);
            spannableString.append(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ActivityUtils.openMarket(activity, "",
                            activity.getPackageName());
                }
            };
            // Span bounds come from the first match of clickHint in the resolved string.
            int clickTextStart = text.indexOf(clickHint);
            int clickTextEnd = clickTextStart + clickHint.length();
            // A missing English hint gives -1 and switches to the alternative; a match at index 0
            // also takes this branch. If neither is found the start stays -1, setSpan throws, and
            // the catch skips setText, so the tip view keeps its layout text.
            if (clickTextStart <= 0) {
                clickTextStart = text.indexOf(clickHintAlt);
                clickTextEnd = clickTextStart + clickHintAlt.length();
            }
            spannableString.setSpan(clickableSpan, clickTextStart, clickTextEnd, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#CBA97A"));
            spannableString.setSpan(span, clickTextStart, clickTextEnd, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
            tipDescView.setMovementMethod(LinkMovementMethod.getInstance());
            tipDescView.setText(spannableString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void loadData() {
        // The loading overlay shown here is dismissed in both branches of the pay-info callback,
        // never by loadVideoInfo.
        AdManager.getInstance().showDialogWithStyle(activity, AdPosition.loadingImage2, 0, 150);
        loadVideoInfo(video.getId(), video.getPlaylet_anthology_id());

        // Product ids are requested only while AppConfig.productMap is still null.
        if (AppConfig.productMap == null) {
            PaymentManager.getInstance().loadProductIds(activity);
        }

        PaymentManager.getInstance().requestPayInfo(activity, video.getId(), sourceFrom, true, new ResultCallback<PayItemsResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                AdManager.getInstance().dismissDialog();
            }

            @Override
            public void onSuccess(int code, PayItemsResponse response) {
                if (response.payItems != null && response.payItems.size() > 0) {
                    inAppAdapter.setItems(response.payItems);
                    try {
                        // Rows are the item count divided by three, rounded up; height is rows of
                        // 115 dp plus 10 dp gaps between rows. For 7 items: 7 / 3 = 2 with
                        // remainder 1, so 3 rows and 3*115 + 2*10 = 365 dp, converted to pixels.
                        int count = response.payItems.size();
                        int lineCount = count / 3;
                        if (count % 3 > 0) {
                            lineCount += 1;
                        }
                        int height = (lineCount * DensityUtil.dp2px(activity, 115)) + (lineCount - 1) * DensityUtil.dp2px(activity, 10);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inAppRecyclerView.getLayoutParams();
                        layoutParams.height = height;
                        inAppRecyclerView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Becomes true when either the membership or the daily list is filled from the
                // response, and then the subscription description is shown.
                boolean isSubInvalid = false;
                // VIP users (is_vip == 1) get an empty membership list whatever the response
                // holds.
                if (AppConfig.currentUser.getIs_vip() == 1) {
                    payAdapter.setMembershipItems(new ArrayList<>());
                } else if (response.subItems != null && response.subItems.size() > 0) {
                    isSubInvalid = true;
                    payItems = response.subItems;
                    payAdapter.setMembershipItems(payItems);
                } else {
                    payAdapter.setMembershipItems(new ArrayList<>());
                }
                // When AppConfig.extraItemsHidden is 1 the daily list is emptied regardless of the
                // response.
                if (AppConfig.extraItemsHidden == 1) {
                    payAdapter.setDailyItems(new ArrayList<>());
                } else if (response.subSignItems != null && response.subSignItems.size() > 0) {
                    isSubInvalid = true;
                    inAppItems = response.subSignItems;
                    payAdapter.setDailyItems(inAppItems);
                } else {
                    payAdapter.setDailyItems(new ArrayList<>());
                }
                subDescView.setVisibility(View.GONE);
                if (isSubInvalid) {
                    subDescView.setVisibility(View.VISIBLE);
                }
                AdManager.getInstance().dismissDialog();
            }
        });

        // Exposure is recorded as soon as the requests are started, before either result arrives.
        RechargeEventTracker.getInstance().trackRechargeExposure(activity, video.getId(), video.getPlaylet_anthology_id());
    }

    public void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        inAppRecyclerView = findViewById(R.id.inapp_recyclerview);
        balanceText = findViewById(R.id.tv_balance);
        coinsText = findViewById(R.id.tv_coins);
        subDescView = findViewById(R.id.tv_sub_desc);
        tipDescView = findViewById(R.id.tv_tip_desc);
        contactView = findViewById(R.id.tv_contact);
        allPriceView = findViewById(R.id.tv_all_price);
        discountCoinsView = findViewById(R.id.tv_discount_coins);
        epCoinsView = findViewById(R.id.tv_ep_coins);
        contactView.setOnClickListener(this);
        allPriceView.setOnClickListener(this);
        contactView.setText(ResourceUtils.getString2(activity, R.string.skit_pay_act_contact));
        contactView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Vertical list holding the membership and daily items filled by loadData.
        payAdapter = new PayItemAdapter(activity, video.getId(), video.getPlaylet_anthology_id(), sourceFrom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payAdapter);
        initTipText();
        payAdapter.setCallback(payCallback);

        inAppAdapter = new PayItemAdapter2(activity, video.getId(), video.getPlaylet_anthology_id(), sourceFrom);
        inAppRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // spacing between the three grid columns, in dp
        int mItemWidth = DensityUtil.getScreenWidth(activity);
        // Gap is (screen width in dp minus three 130 dp items) / 3 with integer division; a 420 dp
        // wide screen gives (420 - 390) / 3 = 10 dp.
        mItemWidth = (DensityUtil.px2dp(activity, mItemWidth) - 130 * 3) / 3;
        // SpaceItemDecoration receives the column count, 10 dp, and the computed gap, both
        // converted to pixels.
        inAppRecyclerView.addItemDecoration(new SpaceItemDecoration(3, DensityUtil.dp2px(activity, 10), DensityUtil.dp2px(activity, mItemWidth)));
        inAppRecyclerView.setAdapter(inAppAdapter);
        inAppAdapter.setListener(payCallback);
        // This first call uses the fields passed to the constructor; loadVideoInfo calls it again
        // once fresh details arrive.
        updatePriceViews();
    }

    /**
     * True after either payCallback handler has run, false before.
     */
    public boolean isPaySucceeded() {
        return paySucceeded;
    }

    public boolean isInAppSucceeded() {
        return inAppSucceeded;
    }

    /**
     * On success copies name, price, cover and start episode into the video object passed to the
     * constructor, then redraws prices; on failure the existing values stay.
     */
    public final void loadVideoInfo(int id, int anthologyId) {
        PlayletApi.getInstance().getShortAnthologyInfo(activity, id, anthologyId, new ResultCallback<VideoDetailResponse>() {
            @Override
            public void onFailure(int i, String s) {
            }

            @Override
            public void onSuccess(int i, VideoDetailResponse response) {
                video.setName(response.name);
                video.setAnthology_value(response.anthologyValue);
                video.setCover_url(response.coverUrl);
                video.setStart_anthology_num(response.startAnthologyNum);
                updatePriceViews();
            }
        });
    }

    public final void updatePriceViews() {
        // Fills the balance line with the current user's coins then bonus; this runs even when
        // video or shortInfo is null.
        String each = String.format(ResourceUtils.getString2(activity, R.string.skit_un_lock_ep_coin), AppConfig.currentUser.getCoins(), AppConfig.currentUser.getBonus());
        coinsText.setText(each);

        if (video != null && shortInfo != null) {
            // Per-episode prices override the series-wide ones when the episode entry is non-null;
            // a series priced 60/60 with an episode priced 80/50 shows 80 struck through beside
            // 50.
            DramaBean dramaBean = shortInfo.getAnthologyList().get(episodeIndex);
            int value = shortInfo.getAnthology_value();
            int discount = shortInfo.getAnthology_value_discount();
            if (dramaBean != null) {
                value = dramaBean.getAnthology_value();
                discount = dramaBean.getAnthology_value_discount();
            }
            epCoinsView.setText(value + " " + ResourceUtils.getString2(activity, R.string.skit_coins));
            discountCoinsView.setText(discount + " " + ResourceUtils.getString2(activity, R.string.skit_coins));
            // The regular price is shown, struck through, only when it differs from the discounted
            // one; equal prices leave only the discount view visible.
            if (value != discount) {
                epCoinsView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                epCoinsView.setVisibility(View.VISIBLE);
            } else {
                epCoinsView.setVisibility(View.GONE);
            }
        }

        // The full-series purchase entry is visible only when AppConfig.allPriceEnabled is 1.
        if (AppConfig.allPriceEnabled == 1) {
            allPriceView.setVisibility(View.VISIBLE);
        } else {
            allPriceView.setVisibility(View.GONE);
        }
    }
}
