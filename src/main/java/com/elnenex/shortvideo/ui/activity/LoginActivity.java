/*
 * Each tap picks a login type: loginType chooses binding for a loaded user whose bind list is
 * empty, and a plain login otherwise. login hands that type to SessionManager for Google or to
 * LocalDataManager for Facebook, with one shared callback. Success broadcasts UPDATE_USER and
 * closes the page, and onActivityResult passes the sign-in screens' results to both managers. The
 * update and delete flags, read from the intent, decide both the login type and whether going back
 * signs in as a guest.
 */
package com.elnenex.shortvideo.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.AccountApi;
import app.billing.SessionManager;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;
import app.login.model.AccountResponse;
import app.playback.ResourceUtils;
import app.playback.SpUtils;
import app.playback.ToastUtils;
import app.social.LocalDataManager;

import callback.ResultCallback;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Google or Facebook sign-in. A guest without bound accounts links the chosen account, as
 * LoginDialog does; the extras "update" (token expired) and "delete" (account deleted) ask for a
 * plain login, and leaving the page then carries on as a guest.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both flags come only from the launching intent and stay fixed for the life of the page.
     */
    public boolean update;
    public boolean delete;
    public View backButton, googleItem, facebookItem;
    public TextView termsText, policyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flags are read before setContentView, so they are set before any view can be
        // clicked.
        super.onCreate(savedInstanceState);
        update = getIntent().getBooleanExtra("update", false);
        delete = getIntent().getBooleanExtra("delete", false);
        setContentView(R.layout.skit_login_activity);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        googleItem = findViewById(R.id.rl_item_google);
        facebookItem = findViewById(R.id.rl_item_facebook);
        termsText = findViewById(R.id.tv_terms);
        policyText = findViewById(R.id.tv_policy);
        backButton.setOnClickListener(this);
        googleItem.setOnClickListener(this);
        facebookItem.setOnClickListener(this);
        termsText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Marks the account type used last time.
        String lastType = SpUtils.getString(AppConstants.lastLoginType, "");
        // A missing value gives an empty string, which matches neither type, so both markers stay
        // hidden.
        findViewById(R.id.fl_last_google).setVisibility(AppConstants.google.equals(lastType) ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_last_facebook).setVisibility(AppConstants.facebook.equals(lastType) ? View.VISIBLE : View.GONE);
    }

    /**
     * loginType as LocalDataManager reads it: settingsRequestCode logs in, giftsRequestCode binds.
     */
    public final void login(boolean google, int loginType) {
        // One callback per attempt; it captures google and loginType so a retry can use the same
        // provider.
        ResultCallback<AccountResponse> callback = new ResultCallback<AccountResponse>() {
            @Override
            public void onSuccess(int code, AccountResponse data) {
                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // As in LoginDialog, these bind errors fall back to a plain login.
                if (loginType == EventCodes.giftsRequestCode && (code == 31001 || code == 31000 || code == 31006)) {
                    // The retry passes settingsRequestCode, so it cannot retry again. For example,
                    // a Google bind that fails with 31000 becomes one Google login, and if that
                    // also fails, its message is shown as a toast.
                    login(google, EventCodes.settingsRequestCode);
                } else {
                    ToastUtils.show(LoginActivity.this, msg);
                }
            }
        };
        if (google) {
            SessionManager.getInstance().login(this, loginType, callback);
        } else {
            LocalDataManager.getInstance().login(this, loginType, callback);
        }
    }

    /**
     * Binds only on a normal visit (neither flag set) by a loaded user with an empty bind list.
     * For example, update true always gives settingsRequestCode, and so does a null currentUser.
     */
    public final int loginType() {
        boolean bind = !update && !delete && AppConfig.currentUser != null && AppConfig.currentUser.getBindList().size() == 0;
        return bind ? EventCodes.giftsRequestCode : EventCodes.settingsRequestCode;
    }

    /**
     * titleRes is turned into text here, because WebActivity reads the title extra as a string.
     */
    public final void openWeb(String url, int titleRes) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(EventCodes.actionUrl, url);
        intent.putExtra(EventCodes.actionTitle, ResourceUtils.getString2(this, titleRes));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == googleItem) {
            login(true, loginType());
        } else if (v == facebookItem) {
            login(false, loginType());
        } else if (v == termsText) {
            openWeb(AppConfig.termsUrl, R.string.skit_login_protocol_terms);
        } else if (v == policyText) {
            openWeb(AppConfig.privacyUrl, R.string.skit_about_privacy);
        } else if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The old session is gone after an expired token or a deleted account.
        if (update || delete) {
            // The guest login is not waited for: super.onBackPressed below closes the page at
            // once. UPDATE_USER is posted later if the guest login succeeds, and a failure is
            // ignored.
            AccountApi.getInstance().login(this, AppConstants.guest, null, new ResultCallback<AccountResponse>() {
                @Override
                public void onSuccess(int code, AccountResponse data) {
                    EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in screens started from here answer here; each manager ignores the other's codes.
        LocalDataManager.getInstance().onActivityResult(requestCode, resultCode, data);
        SessionManager.getInstance().handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ApiResponse set running before opening this page for an expired token.
        if (update) {
            // Left untouched when the page was opened with only the delete flag.
            AppConfig.running = false;
        }
    }
}
