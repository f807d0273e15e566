package callback;

import com.elnenex.shortvideo.entity.bean.PayItemBean;

/**
 * Outcome of paying for one item. Payment code reports through onPaySuccess/onPayFailed/onError,
 * which forward to the two methods the listener implements.
 */
public interface PayCallback {

    void onSuccess(PayItemBean item);

    void onFailure(int code, String msg);

    default void onPaySuccess(PayItemBean item) {
        onSuccess(item);
    }

    /**
     * Both failure routes reach onFailure, so the listener cannot tell a failed payment from an
     * error.
     */
    default void onPayFailed(int code, String msg) {
        onFailure(code, msg);
    }

    default void onError(int code, String msg) {
        onFailure(code, msg);
    }
}
