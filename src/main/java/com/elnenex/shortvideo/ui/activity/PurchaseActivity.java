/*
 * onCreate reads the source extra and takes the pending callback. initView builds the list adapter
 * with both, and loadData fills it from PaymentManager.requestPayInfo. A loading dialog from
 * AdManager covers the request and is dismissed on either outcome. The balance line is drawn from
 * AppConfig.currentUser at start and redrawn when an EVENT_USER_REFRESHED event arrives over
 * EventBus. The page registers for events in onCreate and unregisters in onDestroy.
 */
package com.elnenex.shortvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PayItemAdapter;

import app.api.PaymentManager;
import app.config.AdPosition;
import app.config.AppConfig;
import app.config.EventCodes;
import app.login.model.PayItemsResponse;
import app.playback.AdManager;
import app.playback.NavUtils;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;

import callback.PayCallback;
import callback.ResultCallback;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharge page: the daily pack, membership and coin groups of pay/init in one PayItemAdapter, as
 * PurchaseDialog shows them. The optional PayCallback is passed in a static field, as
 * TXPlayActivity passes its video.
 */
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handed over only once: onCreate moves it into payCallback and clears it, so a later page
     * opened without a callback does not inherit this one.
     */
    public static PayCallback pendingCallback;

    public String source;
    public PayCallback payCallback;
    public PayItemAdapter payAdapter;
    public View backButton, contactView;
    public TextView balanceText;

    /**
     * source is the pay/init income (e.g. AppConstants.tabMy); callback may be null.
     */
    public static Intent createIntent(Activity activity, String source, PayCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // source and payCallback are read before setContentView, because initView, which runs
        // during it, passes both to PayItemAdapter.
        source = getIntent().getStringExtra("source");
        payCallback = pendingCallback;
        pendingCallback = null;
        setContentView(R.layout.skit_purchase_activity);
        EventBus.getDefault().register(this);
        // Called after setContentView so that payAdapter exists when the response arrives.
        loadData();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        contactView = findViewById(R.id.tv_contact);
        balanceText = findViewById(R.id.tv_balance);
        backButton.setOnClickListener(this);
        contactView.setOnClickListener(this);
        ((TextView) contactView).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payAdapter = new PayItemAdapter(this, source);
        payAdapter.setCallback(payCallback);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(payAdapter);
        showBalance();
    }

    public final void showBalance() {
        // Fills the string's two placeholders with coins, then bonus; AppConfig.currentUser must
        // already be loaded.
        balanceText.setText(String.format(ResourceUtils.getString2(this, R.string.skit_un_lock_ep_coin), AppConfig.currentUser.getCoins(), AppConfig.currentUser.getBonus()));
    }

    public final void loadData() {
        AdManager.getInstance().showDialog(this, AdPosition.loadingImage2, 0);
        // Product ids are loaded only while AppConfig.productMap is still null.
        if (AppConfig.productMap == null) {
            PaymentManager.getInstance().loadProductIds(this);
        }
        PaymentManager.getInstance().requestPayInfo(this, 0, source, false, new ResultCallback<PayItemsResponse>() {
            @Override
            public void onSuccess(int code, PayItemsResponse response) {
                AdManager.getInstance().dismissDialog();
                // Coin items are replaced, not appended; a null payItems leaves the coin group
                // empty.
                payAdapter.coinItems.clear();
                if (response.payItems != null) {
                    payAdapter.coinItems.addAll(response.payItems);
                }
                // Members see no membership offers; daily packs can be switched off by config.
                payAdapter.setMembershipItems(AppConfig.currentUser.getIs_vip() == 1 ? null : response.subItems);
                payAdapter.setDailyItems(AppConfig.extraItemsHidden == 1 ? null : response.subSignItems);
            }

            @Override
            public void onFailure(int code, String msg) {
                AdManager.getInstance().dismissDialog();
                ToastUtils.show(PurchaseActivity.this, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Posted once the user has been reloaded after a payment.
        if (event.getCode() == EventCodes.EVENT_USER_REFRESHED) {
            showBalance();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == contactView) {
            // Uses the same key that CommonActivity maps to FeedbackFragment.
            NavUtils.openContact(this, EventCodes.contactUsTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus keeps no reference to a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }
}
