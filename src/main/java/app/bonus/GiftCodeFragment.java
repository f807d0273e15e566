/*
 * Lets the user type a gift code and redeem it through RotaryService. redeemCode trims the input,
 * rejects empty codes with a toast, and sends one request at a time, guarded by the submitting
 * flag. On success the reward counts from the response's gift object are shown in a
 * RedeemGiftDialog. On failure the error code picks which error toast to show.
 */
package app.bonus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;

import callback.ResultCallback;

import com.elnenex.shortvideo.R;

import databinding.GiftCodeBinding;

import app.dialog.RedeemGiftDialog;

import app.api.RotaryService;

import app.login.model.ApiResponse;

import org.json.JSONObject;

import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.ToastUtils;

public class GiftCodeFragment extends BaseFragment implements View.OnClickListener {

    public GiftCodeBinding binding;
    /**
     * True while a redeem request is in flight, and reset on empty input and in both callbacks, so
     * extra taps before the reply are ignored.
     */
    public boolean submitting = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = GiftCodeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        setupClickListeners();
        return rootView;
    }

    public final void setupClickListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.redeemButton.setOnClickListener(this);
    }

    public final void redeemCode() {
        // The flag is set before the input is checked, so an empty code must clear it again or
        // redeeming would stay blocked.
        if (submitting) return;
        submitting = true;
        String code = binding.codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            submitting = false;
            ToastUtils.showToast(activity, ResourceUtils.getString2(activity, R.string.skit_gifts_toast_null));
            return;
        }
        // The code is logged after trimming, exactly as it will be sent.
        Logger.logMessage("gift code:" + code);
        RotaryService.getInstance().redeemCode(activity, code, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(int code, ApiResponse response) {
                submitting = false;
                try {
                    // The dialog appears only when the data object holds a gift object; otherwise
                    // success shows nothing. optInt yields 0 for a missing bonus, coins or vip
                    // field, so a partial gift still opens the dialog with zeros.
                    JSONObject object = response.dataObject;
                    if (object != null) {
                        JSONObject giftObj = object.optJSONObject("gift");
                        if (giftObj != null) {
                            int bonus = giftObj.optInt("bonus");
                            int coin = giftObj.optInt("coins");
                            int vip = giftObj.optInt("vip");
                            new RedeemGiftDialog(activity, coin, bonus, vip).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                submitting = false;
                // 处理失败
                if (code == 46001 || code == 46007) {
                    ToastUtils.showErrorToast(activity, ResourceUtils.getString2(activity, R.string.skit_gifts_already_redeem));
                } else if (code == 46004) {
                    ToastUtils.showErrorToast(activity, ResourceUtils.getString2(activity, R.string.skit_gifts_event_ended));
                } else {
                    ToastUtils.showErrorToast(activity, ResourceUtils.getString2(activity, R.string.skit_gifts_code_error));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.redeemButton) {
            redeemCode();
        } else if (v == binding.closeButton) {
            // Closing finishes the whole host activity, not just this fragment.
            activity.finish();
        }
    }
}
