/*
 * Runs the account-deletion screen: it shows a web page from AppConfig.deleteAccountUrl, a delete
 * button locked behind a ten-second countdown, and an agreement toggle. The delete button reacts
 * only after the countdown has reached zero and the toggle is on; it then opens a confirmation
 * dialog, and confirming calls the delete API. On success it blanks the stored login type and
 * token, clears the cache, opens LoginActivity with the "delete" extra set, and finishes the host
 * activity. The WebView stays transparent until its client reports the page finished, and a
 * loading dialog covers the page while it loads.
 */
package app.bonus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.AccountApi;
import app.base.BaseFragment;
import cache.CacheManager;
import callback.ResultCallback;
import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.dialog.DeleteDialog;
import app.login.model.ApiResponse;
import app.playback.AdManager;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;
import app.track.DeleteAccountBinding;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.LoginActivity;

public class DeleteAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; the timer callbacks, click handling and onDestroy all dereference it,
     * so none of them may run before the view is created.
     */
    public DeleteAccountBinding binding;
    /**
     * Starts false and is flipped only by clicks on agreeCheckBox; onClick requires it to be true
     * before showing the confirmation dialog.
     */
    public boolean agreed;
    /**
     * Field initializers run in textual order, so this is still 10 when countdownTimer below is
     * built, giving a 10000 ms timer with 1000 ms ticks. The same value then serves as the
     * displayed seconds and as the unlock flag.
     */
    public int countdownSeconds = 10;
    /**
     * Built with the fragment but started only at the end of initViews.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The decrement happens before the label is set, so the first tick shows 9s. The click
            // check depends on this counter reaching 0. onFinish restyles the button and sets the
            // counter to 0.
            countdownSeconds--;
            binding.deleteButton.setText(ResourceUtils.getString2(activity, R.string.skit_delete_account) + "（" + countdownSeconds + "s)");
            binding.deleteButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
            binding.deleteButton.setBackgroundResource(R.mipmap.skit_task_dialog_bt_un_select);
        }

        @Override
        public void onFinish() {
            // Setting 0 here, whatever number of ticks was delivered, guarantees that the
            // countdownSeconds <= 0 check in onClick passes once the timer has ended.
            countdownSeconds = 0;
            binding.deleteButton.setText(ResourceUtils.getString2(activity, R.string.skit_delete_account));
            binding.deleteButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            binding.deleteButton.setBackgroundResource(R.mipmap.skit_task_dialog_bt_select);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = DeleteAccountBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initViews();
        return rootView;
    }

    public final void initViews() {
        binding.closeButton.setOnClickListener(this);
        binding.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_delete_account));
        // The first label reads the initial 10 seconds, before any tick has decremented the
        // counter.
        binding.deleteButton.setText(ResourceUtils.getString2(activity, R.string.skit_delete_account) + "（" + countdownSeconds + "s)");
        binding.deleteButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
        binding.deleteButton.setBackgroundResource(R.mipmap.skit_task_dialog_bt_un_select);
        binding.deleteButton.setOnClickListener(this);
        binding.agreeCheckBox.setOnClickListener(this);
        setupWebView();
        // Hidden here and revealed by AppWebViewClient.onPageFinished, so a partly loaded page is
        // never visible.
        binding.webView.setAlpha(0);
        // With an empty URL nothing is loaded and the WebView stays transparent; the countdown
        // still starts below.
        if (!TextUtils.isEmpty(AppConfig.deleteAccountUrl)) {
            binding.webView.loadUrl(AppConfig.deleteAccountUrl);
        }
        countdownTimer.start();
    }

    public final void setupWebView() {
        WebSettings webSettings = binding.webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // Every visit fetches the page from the network instead of a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        binding.webView.setWebChromeClient(new AppWebChromeClient(activity));
        binding.webView.setWebViewClient(new AppWebViewClient(activity));
    }

    /**
     * The listener is attached after show(), and nothing in this method waits for the user to
     * respond. Cancelling does nothing, and a failed delete request leaves the user on this screen
     * without a message.
     */
    public final void showDeleteConfirm() {
        DeleteDialog deleteDialog = new DeleteDialog(activity);
        deleteDialog.show();
        deleteDialog.setListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onConfirm() {
                AccountApi.getInstance().deleteAccount(activity, new ResultCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }

                    @Override
                    public void onSuccess(int code, ApiResponse data) {
                        // The stored login state is cleared before LoginActivity starts. The toast
                        // is built before finish() while the activity is still a usable context.
                        SpUtils.putString(AppConstants.lastLoginType, "");
                        SpUtils.putString(AppConstants.lastToken, "");
                        CacheManager.getInstance().clear();
                        Intent toIntent = new Intent(activity, LoginActivity.class);
                        toIntent.putExtra("delete", true);
                        activity.startActivity(toIntent);
                        Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_delete_account_success), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == binding.closeButton) {
            activity.finish();
        } else if (view == binding.deleteButton) {
            // Only active once the countdown has run out
            if (countdownSeconds <= 0) {
                if (agreed) {
                    showDeleteConfirm();
                } else {
                    Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_delete_user_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == binding.agreeCheckBox) {
            // The background is chosen from the state before the flip: when agreed is false the
            // selected image is set and agreed becomes true, and the reverse when it is true.
            if (agreed) {
                binding.agreeCheckBox.setBackgroundResource(R.mipmap.skit_delete_user_un_select);
            } else {
                binding.agreeCheckBox.setBackgroundResource(R.mipmap.skit_delete_user_select);
            }
            agreed = !agreed;
        }
    }

    /**
     * Passes progress and title events straight to the default WebChromeClient handling.
     */
    public static class AppWebChromeClient extends WebChromeClient {
        public Activity activity;

        public AppWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Links page loading to the shared AdManager dialog: onPageStarted shows it, and
     * onPageFinished and each error callback dismiss it, so an error does not leave the dialog on
     * screen.
     */
    public static class AppWebViewClient extends WebViewClient {
        public Activity activity;

        public AppWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadResource(WebView view, String s) {
            super.onLoadResource(view, s);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AdManager.getInstance().dismissDialog();
            // Undoes the setAlpha(0) from initViews once the page has finished loading.
            view.setAlpha(1);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            AdManager.getInstance().dismissDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            AdManager.getInstance().dismissDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            AdManager.getInstance().dismissDialog();
        }

        /**
         * The older int-code overload of onReceivedError is still delivered on platform versions
         * before the request-based one existed, so both overloads dismiss the dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AdManager.getInstance().dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView. This relies on binding
        // having been set in onCreateView.
        binding.webView.removeAllViews();
        binding.webView.destroy();
    }
}
