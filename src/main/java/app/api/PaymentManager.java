/*
 * Sends the user's payment and billing requests to the server and passes the results to callers
 * through ResultCallback. Most requests put the signed-in user's id and token into commonParams,
 * send through HttpHelper under a tag, and turn the JSON reply into a response object whose
 * isSuccess decides between onSuccess and onError. Store prices flow one way: loadProductIds
 * splits the ids in the shared AppConfig.productMap into two groups, asks BillingManager for
 * prices, and priceCallback writes those prices back into the same beans. createOrder and
 * createRepurchaseOrder later read those local price fields when they build an order, then hand
 * the order to BillingManager; failures are reported through reportEvent.
 */
package app.api;

import android.app.Activity;
import android.text.TextUtils;

import app.playback.AdManager;
import app.playback.Logger;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;
import com.elnenex.shortvideo.entity.bean.OrderBean;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;
import com.elnenex.shortvideo.entity.bean.RepurchaseBean;

import app.billing.BillingManager;

import callback.ResultCallback;
import callback.JsonResponseHandler;
import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;
import request.RequestBuilder;

import app.login.model.ApiResponse;
import app.login.model.ConsumeRecordResponse;
import app.login.model.OrderResponse;
import app.login.model.PayItemsResponse;
import app.login.model.ProductListResponse;

import app.net.ApiUrls;
import app.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentManager {

    /**
     * Holds the one shared instance, which getInstance creates lazily.
     */
    private static PaymentManager instance;
    /**
     * Returns the shared manager and creates it on the first call; the lock is taken only while
     * the field is still null.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null)
                    instance = new PaymentManager();
            }
        }
        return instance;
    }

    /** 上报event接口*/
    public static void reportEvent(Activity activity, String name, String msg, String content, String des, int type, final ResultCallback<ApiResponse> listener){
        // Puts content and des into one map with a timestamp in whole seconds, then passes it to
        // EventLogger along with name, msg and type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("des", des);
        map.put("time", System.currentTimeMillis()/1000L);
        EventLogger.getInstance().logErrorEvent(activity, name, msg, map, type , listener);
    }

    /**
     * 消费记录列表
     */
    public void getConsumeRecords(final Activity activity, int type, int year, int page, int limit, final LinkedHashMap<String, ArrayList<ConsumeRecordBean>> cache , final ResultCallback<LinkedHashMap<String, ArrayList<ConsumeRecordBean>>> listener) {
        // user_id and token are read from AppConfig.currentUser with no null check, so a user must
        // be signed in before this is called.
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("page", page);
        builder.params.put("limit", limit);
        // A year of zero or less sends no year filter at all.
        if (year > 0){
            builder.params.put("year", year);
        }
        // A type of 1 selects the bonus record endpoint; any other value selects the coin record
        // endpoint.
        final String url = (type == 1) ? ApiUrls.getBonusRecordsUrl() : ApiUrls.getCoinsRecordsUrl();
        HttpHelper.sendRequest(url, builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                ConsumeRecordResponse resp = new ConsumeRecordResponse(url, result);
                if (resp.isSuccess()) {
                    // The caller's cache map goes into the response's month grouping, and whatever
                    // map that returns is what the listener receives.
                    LinkedHashMap<String, ArrayList<ConsumeRecordBean>> list = resp.groupByMonth(cache);
                    // The total count from the response is passed in the code slot of onSuccess,
                    // not a status value.
                    if (listener != null) listener.onSuccess(resp.total,list);
                } else if (listener != null) listener.onError(resp.code, resp.msg);
            }
            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) listener.onError(code, msg);
            }
        }, "consumeRecord");
    }

    /*
    *  请求支付信息
    * */
    public void requestPayInfo(Activity activity, int playletId, String income, boolean logReport, final ResultCallback<PayItemsResponse> listener) {
        // listener is called without a null check on every path, so callers must supply one;
        // logReport is not read.
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        // A playletId of zero or less leaves playlet_id out of the request.
        if (playletId > 0){
            builder.params.put("playlet_id", playletId);
        }
        builder.params.put("income", income);
        HttpHelper.sendRequest(ApiUrls.getPayInitUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                ApiResponse resp = new PayItemsResponse(result);
                if (resp.isSuccess()) {
                    // On success the listener gets code 1 and the parsed PayItemsResponse, cast
                    // back from the ApiResponse it was stored as.
                    listener.onSuccess(1, (PayItemsResponse)resp);
                } else listener.onError(resp.code, resp.msg);
            }
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }
        }, "initPayInfo");
    }


    /**
     *  请求所有的productId
     * */
    public void loadProductIds(final Activity context) {
        // Store price lookups start here, and their results reach the beans in
        // AppConfig.productMap through priceCallback.
        RequestBuilder builder = new RequestBuilder().withActivity(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getPayItemListUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                ProductListResponse response = new ProductListResponse(result);
                // Only the success flag of the parsed response is read; the product ids come from
                // AppConfig.productMap.
                if (response.isSuccess()){
                    // If the map is null or empty, nothing is queried and no price is ever filled
                    // in.
                    if (AppConfig.productMap == null || AppConfig.productMap.size() <=0)  return;
                    List<String> iapProductIds = new ArrayList<>();//订阅
                    List<String> iapCoinProductIds = new ArrayList<>();//商品
                    for (Map.Entry<String, ProductBean> entry : AppConfig.productMap.entrySet()) {
                        ProductBean productBean = entry.getValue();
                        // Items whose type equals AppConstants.subscription go to the subscription
                        // list, and every other type goes to the coin list.
                        if (AppConstants.subscription.equals(productBean.getItem_type())){
                            iapProductIds.add(productBean.getItem_id());
                        }else{
                            iapCoinProductIds.add(productBean.getItem_id());
                        }
                    }
                    // The coin query runs even when its list is empty, with query type 0. The
                    // subscription query uses type 1 and runs only when there is at least one
                    // subscription id. Both queries share priceCallback.
                    BillingManager.getInstance().queryProductPrices(context, iapCoinProductIds, 0, priceCallback);
                    if (iapProductIds.size() > 0){
                        BillingManager.getInstance().queryProductPrices(context, iapProductIds, 1, priceCallback);
                    }
                }
            }

            // Network failures are ignored, so product prices stay unset and callers get no
            // signal.
            @Override
            public void onFailure(int code, String msg) {

            }
        }, "initProductId");

    }

    /**
     * Handles price results for both queries; each result is a JSON array of objects stored as
     * strings.
     */
    private final ResultCallback<String> priceCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(int code, String result) {
            try {
                Logger.info("jsonArray.toString()1:" + result);
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as a string and parsed again, so an element that is not
                    // valid object text throws; the catch below then ends the whole loop.
                    JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                    Logger.info("jsonArray.toString()2:" + jsonObject);
                    String price = jsonObject.optString("price");
                    String productId = jsonObject.optString("productId");
                    String localCurrency = jsonObject.optString("price_currency_code");
                    // price_amount_micros is kept as a string; createOrder later divides it by
                    // 10000.
                    String localAmount = jsonObject.optString("price_amount_micros");
                    ProductBean productBean = AppConfig.productMap.get(productId);
                    Logger.info("jsonArray.toString()3:" + price + localCurrency + productId + localAmount);
                    // Ids that the billing query returns but AppConfig.productMap does not hold
                    // are skipped.
                    if (productBean != null){
                        productBean.setPrice(price);
                        productBean.setLocalCurrency(localCurrency);
                        productBean.setLocalAmount(localAmount);
                        // The bean is updated in place, and putting it back under the same key
                        // leaves the map's entries as they were.
                        AppConfig.productMap.put(productId, productBean);
                        Logger.info("TempData.productMap:" + productBean);
                    }
                }
            }catch (Exception e){
                Logger.error(e.toString());
            }
        }

        @Override
        public void onError(int code, String msg) {
            Logger.info("code:" + code + "   msg:" + msg);
        }
    };

    /**
     * When no user is signed in, empty strings are sent for user_id and token instead of failing.
     * logReport is not read, and listener must be non-null.
     */
    public void sendPayCallback(final Activity activity, String payWay, String productId, String purchaseToken,String orderId, boolean logReport, final ResultCallback<String> listener){
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        if (AppConfig.currentUser != null) {
            builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
            builder.commonParams.put("token", AppConfig.currentUser.getToken());
        }else {
            builder.commonParams.put("user_id", "");
            builder.commonParams.put("token", "");
        }
        builder.params.put("pay_way", payWay);
        // The productId argument is sent as the order_id parameter.
        builder.params.put("order_id", productId);
        builder.params.put("receipts", purchaseToken);
        builder.params.put("channel_order_id", orderId);
        HttpHelper.sendRequest(ApiUrls.getGoogleNotifyUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(int code, JSONObject result) {
                ApiResponse resp = new ApiResponse(ApiUrls.getGoogleNotifyUrl(), result);
                if (resp.isSuccess()) {
                    // On success the listener gets code 1 with the data object as JSON text if
                    // there is one, and the server's msg otherwise.
                    if (resp.dataObject != null) {
                        listener.onSuccess(1, resp.dataObject.toString());
                    } else listener.onSuccess(1, resp.msg);

                } else {
                    listener.onError(resp.code, resp.msg);
                }
            }
        }, "payCallback");
    }

    /**
     *  创建订单
     * */
    public void createOrder(final Activity activity, String payWay, String income, PayItemBean payItemBean, ProductBean productBean, int playletId, int playletAnthologyId, boolean logReport, final ResultCallback<String> listener) {
        // The builder is made before the user check. With no signed-in user the method returns
        // without showing the dialog and without calling the listener.
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        if (AppConfig.currentUser == null) return;
        // The loading dialog shows before the request is sent. The failure paths below dismiss it;
        // the purchase hand-off does not.
        AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("income", income);
        Logger.info("incomeincome:" + income);
        // pay_way is always the google constant; the payWay argument is not used.
        builder.params.put("pay_way", AppConstants.google);
        builder.params.put("recharge_id", payItemBean.getId());
        if (playletId > 0){
            builder.params.put("playlet_id", playletId);
        }
        if (playletAnthologyId>0){
            builder.params.put("playlet_anthology_id", playletAnthologyId);
        }
        // product_sign is copied from the pay item, and recharge_id above comes from the same
        // item.
        builder.params.put("product_sign", payItemBean.getSign());
        if (productBean != null) {
            if (!TextUtils.isEmpty(productBean.getLocalCurrency())) {
                builder.params.put("local_currency", productBean.getLocalCurrency());
            }
            if (!TextUtils.isEmpty(productBean.getLocalAmount())) {
                try {
                    // The micros string becomes hundredths of a currency unit: for example 4990000
                    // / 10000 = 499. A value that is not a number is logged, and local_money is
                    // left out.
                    long oprice = Long.parseLong(productBean.getLocalAmount()) / 10000;
                    builder.params.put("local_money", oprice);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        HttpHelper.sendRequest(ApiUrls.getPayOrderUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                OrderResponse response = new OrderResponse(result);
                if (response.isSuccess()) {
                    OrderBean order_bean = response.order;
                    // A successful reply with no parsed order is treated as a failure: the dialog
                    // is dismissed, ORDER_CREATE_FAILED is sent, and the parse error is reported.
                    if (order_bean != null){
                        // The order goes to BillingManager along with the caller's listener, so
                        // later purchase results reach the caller from there.
                        BillingManager.getInstance().startPurchase(activity, order_bean, listener);
                    }else {
                        AdManager.getInstance().dismissDialog();
                        if(listener!=null) listener.onError(EventCodes.ORDER_CREATE_FAILED, ResourceUtils.getString2(activity, R.string.skit_create_order_failed));
                        // Server-side failures are reported with type 1; the network failure path
                        // below uses type 0.
                        reportEvent(activity, "pay_failed", "Get Order", "orderBean parse error:" + response.parseError, "request order failed:" + result.toString(), 1, null);
                    }
                } else {
                    AdManager.getInstance().dismissDialog();
                    if (listener != null) listener.onError(response.code, response.msg);
                    reportEvent(activity, "pay_failed", "Get Order", response.code + "-->" + response.msg, "request order failed:" + result.toString(), 1, null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Unlike the success branch, this calls the listener without a null check.
                listener.onError(code, msg);
                AdManager.getInstance().dismissDialog();
                reportEvent(activity, "pay_failed", "Net Error", code + "-->" + msg, "request order failed:" + msg, 0, null);
            }
        }, "requestOrder");

    }


    /**
     *  创建重复购订单
     * */
    public void createRepurchaseOrder(final Activity activity, String payWay, String income, RepurchaseBean repurchaseBean, ProductBean productBean, int playletId, int playletAnthologyId, boolean logReport, final ResultCallback<String> listener) {
        // Same flow as createOrder, but recharge_id and product_sign come from the RepurchaseBean;
        // it uses the same order URL and request tag.
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        if (AppConfig.currentUser == null) return;
        AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("income", income);
        Logger.info("incomeincome:" + income);
        builder.params.put("pay_way", AppConstants.google);
        builder.params.put("recharge_id", repurchaseBean.getId());
        if (playletId > 0){
            builder.params.put("playlet_id", playletId);
        }
        if (playletAnthologyId>0){
            builder.params.put("playlet_anthology_id", playletAnthologyId);
        }
        builder.params.put("product_sign", repurchaseBean.getSign());
        if (productBean != null) {
            if (!TextUtils.isEmpty(productBean.getLocalCurrency())) {
                builder.params.put("local_currency", productBean.getLocalCurrency());
            }
            if (!TextUtils.isEmpty(productBean.getLocalAmount())) {
                try {
                    // Same micros-to-hundredths conversion as in createOrder: 1990000 / 10000 =
                    // 199.
                    long oprice = Long.parseLong(productBean.getLocalAmount()) / 10000;
                    builder.params.put("local_money", oprice);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        HttpHelper.sendRequest(ApiUrls.getPayOrderUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                OrderResponse response = new OrderResponse(result);
                if (response.isSuccess()) {
                    OrderBean order_bean = response.order;
                    if (order_bean != null){
                        // As in createOrder, the dialog is left for the purchase flow and the
                        // listener passes to BillingManager.
                        BillingManager.getInstance().startPurchase(activity, order_bean, listener);
                    }else {
                        AdManager.getInstance().dismissDialog();
                        if(listener!=null) listener.onError(EventCodes.ORDER_CREATE_FAILED, ResourceUtils.getString2(activity, R.string.skit_create_order_failed));
                        reportEvent(activity, "pay_failed", "Get Order", "orderBean parse error:" + response.parseError, "request order failed:" + result.toString(), 1, null);
                    }
                } else {
                    AdManager.getInstance().dismissDialog();
                    if (listener != null) listener.onError(response.code, response.msg);
                    reportEvent(activity, "pay_failed", "Get Order", response.code + "-->" + response.msg, "request order failed:" + result.toString(), 1, null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The listener is called here without a null check, so callers must pass one.
                listener.onError(code, msg);
                AdManager.getInstance().dismissDialog();
                reportEvent(activity, "pay_failed", "Net Error", code + "-->" + msg, "request order failed:" + msg, 0, null);
            }
        }, "requestOrder");

    }

}
