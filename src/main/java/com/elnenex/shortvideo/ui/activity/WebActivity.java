/*
 * initView finds the WebView, turns on JavaScript and DOM storage, and installs the delete-account
 * page's client. onCreate then loads the URL from the intent. The back key walks back through the
 * WebView history before it closes the page.
 */
package com.elnenex.shortvideo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.bonus.DeleteAccountFragment;
import app.config.EventCodes;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;

/**
 * Shows the page under the extra EventCodes.actionUrl with the title under EventCodes.actionTitle.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skit_web_activity);
        String url = getIntent().getStringExtra(EventCodes.actionUrl);
        // A missing or empty URL leaves the view blank. This relies on initView having set webView
        // during setContentView.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EventCodes.actionTitle));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Same client as the delete-account page: loading dialog while a page loads.
        webView.setWebViewClient(new DeleteAccountFragment.AppWebViewClient(this));
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return to the first page and a
        // third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView, which must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
