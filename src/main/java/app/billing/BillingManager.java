/*
 * Runs Google Play purchases for app orders through one shared BillingManager. It connects a
 * BillingClient, looks up the product for an order, launches the purchase screen, sends each
 * completed purchase to PaymentManager for server confirmation, and then acknowledges or consumes
 * it. startPurchase is the entry point: it stores the activity and result callback in fields that
 * purchasesUpdatedListener, handleConsume and PurchaseNotifyCallback read later, so a new purchase
 * replaces the callback of an earlier one. Both the ProductDetails API and the older SkuDetails
 * API are used, chosen at run time by a feature check. queryUnconsumedPurchases sends owned
 * purchases to the server again through notifyServer, which makes one attempt with no retries.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.social.FacebookEventReporter;
import app.playback.AdManager;
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;

import app.api.PaymentManager;
import app.api.RechargeEventTracker;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.Utils;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.OrderBean;

import callback.ResultCallback;

import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谷歌支付管理类
 */
public class BillingManager {
    /**
     * Created lazily. It is volatile so that the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    public static volatile BillingManager instance;
    /**
     * Activity from the latest startPurchase or queryUnconsumedPurchases call. The listener and
     * the notify paths use it for dialogs, toasts, strings and event reports, and
     * notifyServerOfPurchase returns early while it is null.
     */
    public        Activity                 activity;
    /**
     * Replaced on each initBillingClient call. The launch, legacy query and consume methods use it
     * without a null check, so a client must have been built first.
     */
    public        BillingClient            billingClient; // 谷歌支付客户端
    /**
     * Result callback of the purchase started last by startPurchase. The listener, handleConsume
     * and PurchaseNotifyCallback report the final outcome to it, and each checks it for null
     * first.
     */
    public        ResultCallback<String>   callback;
    /**
     * Server order id of the flow launched last. It is used only in event reports and cancel
     * tracking; the server notification uses the profile id stored inside the purchase instead.
     */
    public        String                   orderId;

    /**
     * The first, unlocked check skips the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from building two managers.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh client wired to purchasesUpdatedListener and starts connecting it. The method
     * returns before setup completes, so a caller that checks isBillingReady right afterwards can
     * still see false.
     */
    public void initBillingClient(Context context) {
        // Ending the old connection first leaves only one live client delivering updates to the
        // shared listener.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        // enablePendingPurchases lets the store deliver PENDING purchases to the listener, where
        // they fall into the not-finished branch.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // A client that was just built is not yet connected, so this branch starts the connection.
        // Setup results and disconnections are only logged; nothing reconnects here.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Logger.info("onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    int    responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    Logger.info("onBillingSetupFinished:==== responseCode：====" + responseCode + "==========" + debugMessage);
                }
            });
        }
    }

    /**
     * Returns true only when a client exists and reports itself connected. Callers use it to
     * decide whether to reconnect or to fail before a query.
     */
    public boolean isBillingReady() {
        if (billingClient == null || !billingClient.isReady()) {
            return false;
        }
        return true;
    }

    /**
     * Receives the outcome of every purchase screen launched through this client. On OK, each
     * PURCHASED entry goes to the server with a retry budget of 2. Other codes end in a failure
     * callback, a pay_failed report, or both; owned and not-owned errors also trigger a new query
     * of owned purchases.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            Logger.infoWithTag("onPurchasesUpdated", "responseCode:" + responseCode);
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK: {
                    // finished records whether any purchase was sent on. purchaseNum keeps the
                    // state of the last entry in the list and stays -1 when the list is null or
                    // empty.
                    boolean finished    = false;
                    int     purchaseNum = -1;
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            Logger.info("onPurchasesUpdated item : " + purchase.getPurchaseState() + "  purchases.size:" + purchases.size());
                            purchaseNum = purchase.getPurchaseState();
                            // Only PURCHASED entries are confirmed. A budget of 2 allows attempts
                            // with counts 2, 1 and 0, so up to three in total.
                            if (Purchase.PurchaseState.PURCHASED == purchaseNum) {
                                AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
                                notifyServerOfPurchase(purchase, 2);
                                finished = true;
                            }
                        }
                    }

                    // Reached when no entry was PURCHASED. Example: one PENDING purchase leaves
                    // finished false and purchaseNum set to PENDING, so the callback fails with
                    // the PENDING text. A null list gives -1 and the empty-list text. With several
                    // unpurchased entries, only the last entry's state picks the text.
                    if (!finished) {
                        String purchaseText = "";
                        if (-1 == purchaseNum) {
                            purchaseText = "空列表";
                        } else if (Purchase.PurchaseState.PENDING == purchaseNum) {
                            purchaseText = "状态为PENDING";
                        } else if (Purchase.PurchaseState.UNSPECIFIED_STATE == purchaseNum) {
                            purchaseText = "充值状态为UNSPECIFIED_STATE";
                        }
                        if (callback != null) {
                            callback.onFailure(EventCodes.PURCHASE_NOT_COMPLETED, String.format("onPurchasesUpdated: %s", purchaseText));
                        }
                        PaymentManager.reportEvent(activity, "pay_failed", "notify", purchaseNum + "-->Notification has not been initiated yet", "not notify server mOrderId:" + orderId, 0, null);
                    }
                    break;
                }
                case BillingClient.BillingResponseCode.USER_CANCELED: { // 用户取消购买
                    if (callback != null) {
                        callback.onFailure(EventCodes.PAY_CANCELED, ResourceUtils.getString2(activity, R.string.skit_pay_order_cancel));
                    }
                    // Cancellation is tracked only when a launch method has set an order id,
                    // together with the current user id.
                    if (!TextUtils.isEmpty(orderId)) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("order_id", orderId);
                        params.put("user_id", AppConfig.currentUser.getUserid());
                        RechargeEventTracker.getInstance().trackRechargeCancel(activity, orderId, params);
                    }
                    break;
                }
                // The store says the item is still owned. Querying again sends any PURCHASED ones
                // to the server, after which handleConsume consumes or acknowledges them. The
                // stored callback is not told anything on this path.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {//商品已购买
                    if (activity != null) {
                        queryUnconsumedPurchases(activity);
                    }
                    PaymentManager.reportEvent(activity, "pay_failed", "consume", responseCode + "-->ITEM_ALREADY_OWNED", "not consumed mOrderId:" + orderId, 0, null);
                    break;
                }
                // Handled like an owned item: query owned purchases again, then report the event.
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: {// 商品未购买
                    if (activity != null) {
                        queryUnconsumedPurchases(activity);
                    }
                    PaymentManager.reportEvent(activity, "pay_failed", "consume", responseCode + "-->ITEM_NOT_OWNED", "not consumed mOrderId:" + orderId, 0, null);
                    break;
                }
                // Shares its handling with the numeric code on the next line: failure callback, a
                // connectivity toast, and a pay_failed report carrying the client's debug message.
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                case 12: { // 服务不可用或网络错误
                    if (callback != null) {
                        callback.onFailure(EventCodes.PAY_FAILED, ResourceUtils.getString2(activity, R.string.skit_pay_order_failed));
                    }
                    ToastUtils.show(activity, ResourceUtils.getString2(activity, R.string.skit_gp_pay_net_status));
                    PaymentManager.reportEvent(activity, "pay_failed", "pay failed", responseCode + "-->" + billingResult.getDebugMessage(), "user pay failed mOrderId：" + orderId, 0, null);
                    break;
                }
                // Same as the branch above except for the toast text, which says billing is
                // unavailable.
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: { // 付款失败
                    if (callback != null) {
                        callback.onFailure(EventCodes.PAY_FAILED, ResourceUtils.getString2(activity, R.string.skit_pay_order_failed));
                    }
                    ToastUtils.show(activity, ResourceUtils.getString2(activity, R.string.skit_gp_pay_unavailable));
                    PaymentManager.reportEvent(activity, "pay_failed", "pay failed", responseCode + "-->" + billingResult.getDebugMessage(), "user pay failed mOrderId：" + orderId, 0, null);
                    break;
                }
                // Any code not listed above fails the callback and is reported, with no toast.
                default: {
                    if (callback != null) {
                        callback.onFailure(EventCodes.PAY_FAILED, ResourceUtils.getString2(activity, R.string.skit_pay_order_failed));
                    }
                    PaymentManager.reportEvent(activity, "pay_failed", "pay failed", responseCode + "-->" + billingResult.getDebugMessage(), "user pay failed mOrderId：" + orderId, 0, null);
                }
            }
        }
    };

    /**
     * 发起google服务购买流程
     *
     * @param activity
     * @param orderBean
     * @param productDetails GP服务商品信息
     */
    public void launchProductDetailsFlow(Activity activity, OrderBean orderBean, ProductDetails productDetails) {
        String strAccountId = AppConfig.currentUser.getUserid()
                + "#" + orderBean.getMoney()
                + "#" + orderBean.getIs_report()
                + "#" + orderBean.getCurrency()
                + "#" + (AppConstants.subscription.equals(orderBean.getItem_type()) ? "s" : "a");

        Logger.info("orderNextBilling strAccountId:" + strAccountId + "===" + strAccountId.length());
        String      offerToken           = "";
        // 商品类型
        String      productType          = productDetails.getProductType();
        // Subscriptions launch with the first offer's token. For in-app products offerToken stays
        // empty, so the params are built without an offer token.
        if (productType.equals(BillingClient.SkuType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null && offerDetailsList.size() > 0) {
                offerToken = offerDetailsList.get(0).getOfferToken();
            }
        }
        BillingFlowParams.ProductDetailsParams productDetailsParams = null;
        if (!TextUtils.isEmpty(offerToken)) {
            productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build();
        } else {
            productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build();
        }

        orderId = orderBean.getOrder_id();
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);
        // setIsOfferPersonalized(true) makes the store show its personalized-price notice on the
        // purchase screen.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(strAccountId)
                .setObfuscatedProfileId(orderBean.getOrder_id())
                .setIsOfferPersonalized(true)
                .build();
        // launchBillingFlow only says whether the purchase screen could be shown; the purchase
        // result arrives later in purchasesUpdatedListener. A failed launch is only reported as an
        // event, and the stored callback is not called.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int           responseCode  = billingResult.getResponseCode();
        String        debugMessage  = billingResult.getDebugMessage();
        Logger.info("launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            PaymentManager.reportEvent(activity, "pay_failed", "Billing", responseCode + "-->" + debugMessage, "start up pay page failed", 0, null);
        }

    }

    /**
     * 发起google服务购买流程
     *
     * @param activity
     * @param orderBean
     * @param skuDetails GP服务商品信息
     */
    public void launchSkuDetailsFlow(Activity activity, OrderBean orderBean, SkuDetails skuDetails) {
        // Uses the same account id layout as launchProductDetailsFlow, so the consume path handles
        // purchases from both APIs in the same way.
        String strAccountId = AppConfig.currentUser.getUserid()
                + "#" + orderBean.getMoney()
                + "#" + orderBean.getIs_report()
                + "#" + orderBean.getCurrency()
                + "#" + (AppConstants.subscription.equals(orderBean.getItem_type()) ? "s" : "a");

        Logger.info("orderNextBilling old strAccountId:" + strAccountId + "===" + strAccountId.length());
        // The legacy builder takes the SkuDetails directly; no offer token or personalized-offer
        // flag is set.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(strAccountId)
                .setObfuscatedProfileId(orderBean.getOrder_id())
                .build();
        orderId = orderBean.getOrder_id();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int           responseCode  = billingResult.getResponseCode();
        String        debugMessage  = billingResult.getDebugMessage();
        Logger.info("launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            PaymentManager.reportEvent(activity, "pay_failed", "Billing", responseCode + "-->" + debugMessage, "start up pay page failed", 0, null);
        }
    }

    /**
     * 查询是否有未消耗的
     *
     * @param activity
     */
    public void queryUnconsumedPurchases(Activity activity) {
        // Kept so that notifyServer can pass the activity to PaymentManager.
        this.activity = activity;
        // Reconnects if needed, but both queries below are issued right away, before the new
        // connection has finished setup.
        if (!isBillingReady()) {
            initBillingClient(activity);
        }
        // An in-app purchase qualifies when it is PURCHASED and carries account identifiers. Each
        // one goes to notifyServer, whose success hands it to handleConsume.
        QueryPurchasesParams queryAlreadyPurchasesParams_inapp = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build();
        billingClient.queryPurchasesAsync(queryAlreadyPurchasesParams_inapp, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                Logger.infoWithTag("queryNotConsumeProduct", "processPurchases: " + list.size() + " purchase(s)");
                for (int i = 0; i < list.size(); i++) {
                    Purchase purchase = list.get(i);
                    if (Purchase.PurchaseState.PURCHASED==purchase.getPurchaseState() && purchase.getAccountIdentifiers()!=null){
                        notifyServer(purchase);
                    }
                }
            }
        });

        // Subscriptions face a stricter filter: PURCHASED, a non-empty profile id, not yet
        // acknowledged, and an order id that is non-empty and does not contain "..". Acknowledged
        // subscriptions are therefore not sent again. An exception on one entry ends the loop for
        // the remaining entries.
        QueryPurchasesParams queryAlreadyPurchasesParams_subs = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build();
        billingClient.queryPurchasesAsync(queryAlreadyPurchasesParams_subs, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                try {
                    Logger.infoWithTag("querySubNotConsumeProduct", "processPurchases: " + list.size() + " purchase(s)");
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        Logger.infoWithTag("querySubNotConsumeProduct", "processPurchases: " + list.size() + " purchase(s)："+purchase.getOriginalJson());
                        if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState() && purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId()) && !purchase.isAcknowledged()) {
                            String orderId = purchase.getOrderId();
                            if (!TextUtils.isEmpty(orderId) && !orderId.contains("..")){
                                notifyServer(purchase);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 未处理的订单通知服务器
     *
     * @param purchase
     */
    public void notifyServer(Purchase purchase) {
        // Server confirmation for purchases found by queryUnconsumedPurchases. It makes one
        // attempt, only logs a failure, and leaves the callback and dialog alone. A purchase
        // without account identifiers is skipped.
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
            String purchaseToken = purchase.getPurchaseToken();
            String orderId = purchase.getOrderId();
            PaymentManager.getInstance().sendPayCallback(activity, AppConstants.google, obfuscatedProfileId, purchaseToken, orderId, false, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String message) {
                    Logger.info("notifyService code:" + code + "   msg:" + message);
                }

                @Override
                public void onSuccess(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            // is_sandbox from the server reply decides whether attribution events
                            // are sent later. A reply of {"is_sandbox":1} suppresses them; an
                            // empty reply, a missing key or a non-JSON reply all fall back to 0,
                            // so the events are sent.
                            int isSandbox = new JSONObject(message).optInt("is_sandbox");
                            handlePurchaseConsume(BillingManager.this, purchase, isSandbox);
                        } catch (Exception e) {
                            handlePurchaseConsume(BillingManager.this, purchase, 0);
                            e.printStackTrace();
                        }
                    } else {
                        handlePurchaseConsume(BillingManager.this, purchase, 0);
                    }
                }
            });
        }
    }

    /**
     * Loads prices for a list of product ids and delivers them as a JSON array string. itemType 1
     * means every id is a subscription; any other value means in-app products.
     */
    public void queryProductPrices(Activity activity, List<String> skuList, int itemType, ResultCallback<String> priceCallback) {
        // When not connected, it only starts connecting and returns. priceCallback is never called
        // on this path, so the caller must query again later.
        if (!isBillingReady()) {
            initBillingClient(activity);
            Logger.info("querySkuListPrice !billingClient.isReady()");
            return;
        }

        // 不支持时改用旧版SkuDetails查询
        if (billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            // Only a FEATURE_NOT_SUPPORTED answer to this feature check switches to the SkuDetails
            // path. Any other answer, including an error, keeps the ProductDetails path.
            querySkuPricesLegacy(activity, skuList, itemType, priceCallback);
            return;
        }

        // Builds one Product entry per id, all with the same type.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {
            String item_id = skuList.get(i);
            QueryProductDetailsParams.Product product = null;
            if (1 == itemType) {
                product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item_id).setProductType(BillingClient.SkuType.SUBS)
                        .build();
            } else {
                product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item_id).setProductType(BillingClient.SkuType.INAPP)
                        .build();
            }
            products.add(product);
        }

        Logger.info("querySkuListPrice onSkuDetailsResponse:size：=====" + skuList.size());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products).build();
        // The static handleProductDetailsPrices handles the response, using itemType to choose
        // subscription or one-time pricing.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> handleProductDetailsPrices(itemType, priceCallback, billingResult, productDetailsList));
    }

    /**
     * Turns ProductDetails into a JSONArray whose items are JSON strings, not nested objects.
     * Subscriptions use the first offer's first pricing phase; one-time products use their
     * one-time offer. Products lacking these, or with an empty id, are skipped silently, and
     * success is still reported with code 1, possibly with an empty array. price_amount_micros is
     * in millionths, so 4.99 becomes 4990000.
     */
    public static void handleProductDetailsPrices(int itemType, ResultCallback<String> priceCallback, BillingResult billingResult, List productDetailsList) {
        int    responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.info("querySkuListPrice onSkuDetailsResponse:responseCode：=====" + responseCode + "==========" + debugMessage);
        // Any non-OK code gives onFailure(-1) and no product data.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (priceCallback != null) {
                priceCallback.onFailure(-1, "query price failed");
            }
            Logger.info("querySkuListPrice onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        } else {
            Logger.info("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
            JSONArray jsonArray = new JSONArray();
            try {
                // The outer catch ends the whole loop on an unexpected error, such as an element
                // that is not ProductDetails. The inner catch skips only the one product whose
                // JSON failed.
                for (int i = 0; i < productDetailsList.size(); i++) {
                    ProductDetails product = (ProductDetails) productDetailsList.get(i);
                    String productId = product.getProductId();
                    if (!TextUtils.isEmpty(productId)) {
                        JSONObject jo = new JSONObject();
                        try {
                            if (itemType == 1) {
                                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = product.getSubscriptionOfferDetails();
                                if (offerDetailsList != null && offerDetailsList.size() > 0) {
                                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = offerDetailsList.get(0);
                                    if (subscriptionOfferDetails != null) {
                                        ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetails.getPricingPhases();
                                        // A subscription offer with no pricing phases adds nothing
                                        // for that product.
                                        if (pricingPhases.getPricingPhaseList().size()>0){
                                            ProductDetails.PricingPhase pricingPhase = pricingPhases.getPricingPhaseList().get(0);
                                            if (pricingPhase != null) {
                                                jo.put("productId", productId);
                                                jo.put("type", BillingClient.SkuType.SUBS);
                                                jo.put("price_currency_code", pricingPhase.getPriceCurrencyCode());
                                                jo.put("price_amount_micros", pricingPhase.getPriceAmountMicros());
                                                jo.put("price", pricingPhase.getFormattedPrice());
                                                jo.put("title", product.getTitle());
                                                jo.put("description", product.getDescription());
                                                jo.put("name", product.getName());
                                                jo.put("skuDetailsToken", product.getName());
                                                jo.put("status", 0);
                                                jsonArray.put(jo.toString());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A one-time product without one-time offer details is left out.
                                if (product.getOneTimePurchaseOfferDetails()!=null){
                                    jo.put("productId", productId);
                                    jo.put("type", BillingClient.SkuType.INAPP);
                                    jo.put("price_currency_code", product.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                    jo.put("price_amount_micros", product.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                    jo.put("price", product.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                    jo.put("title", product.getTitle());
                                    jo.put("description", product.getDescription());
                                    jo.put("name", product.getName());
                                    jo.put("skuDetailsToken", product.getName());
                                    jo.put("status", 0);
                                    jsonArray.put(jo.toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.info("jsonArray.toString():" + jsonArray.toString());
            if (priceCallback != null) {
                priceCallback.onSuccess(1, jsonArray.toString());
            }
        }
    }

    /**
     * Looks up one product by id and delivers it as an Object: ProductDetails, or SkuDetails on
     * the legacy path. startPurchase tells them apart with instanceof.
     */
    public void querySkuDetails(String sku, String itemType, ResultCallback<Object> skuDetailsCallback) {
        // Unlike queryProductPrices, this does not reconnect; it fails at once with
        // SERVICE_CONNECT_FAILED.
        if (!isBillingReady()) {
            Logger.info("querySkuDetailsAsync !billingClient.isReady()");
            if (skuDetailsCallback != null) {
                skuDetailsCallback.onFailure(EventCodes.SERVICE_CONNECT_FAILED, ResourceUtils.getString2(activity, R.string.skit_gp_service_connect_failed));
            }
            return;
        }

        // 不支持时改用旧版SkuDetails查询
        if (billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            querySkuDetailsLegacy(sku, itemType, skuDetailsCallback);
            return;
        }
        Logger.info("querySkuDetailsAsync query=" + sku + " is=" + itemType);
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        QueryProductDetailsParams.Product product;
        // An itemType equal to AppConstants.subscription queries SUBS; any other value, including
        // null, queries INAPP.
        if (AppConstants.subscription.equals(itemType)) {
            product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku).setProductType(BillingClient.SkuType.SUBS)
                    .build();
        } else {
            product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku).setProductType(BillingClient.SkuType.INAPP)
                    .build();
        }
        products.add(product);
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                int    responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Logger.info("onSkuDetailsResponse:responseCode：=====" + responseCode + "==========" + debugMessage);
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsCallback != null) {
                        skuDetailsCallback.onFailure(EventCodes.QUERY_PRODUCT_FAILED, ResourceUtils.getString2(activity, R.string.skit_product_detail_failed) + "   查询错误 onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    }
                    Logger.info("查询错误 onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                } else {
                    Logger.info("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    int size = products.size();
                    // An empty list fails with QUERY_PRODUCT_FAILED.
                    if (list.size() != 0) {
                        for (ProductDetails skuDetail : list) {
                            String skuId = skuDetail.getProductId();
                            Logger.info("获取到的商品ID=====" + skuId);
                            Logger.info("skuDetails=====" + skuDetail.toString());
                            // Only the entry whose id equals the requested sku succeeds. If a
                            // non-empty list has no match, neither callback method runs.
                            if (!TextUtils.isEmpty(skuId) && sku.equals(skuId)) {
                                if (skuDetailsCallback != null) {
                                    skuDetailsCallback.onSuccess(1, skuDetail);
                                }
                                break;
                            }
                        }
                    } else {
                        Logger.info("onSkuDetailsResponse: Expected "
                                + size + ", Found null SkuDetails. "
                                + "Check to see if the SKUs you requested are "
                                + "correctly published in the Google Play Console.");
                        if (skuDetailsCallback != null) {
                            skuDetailsCallback.onFailure(EventCodes.QUERY_PRODUCT_FAILED, "queryProductDetailsAsync list size 0");
                        }
                    }
                }
            }
        });
    }

    /**
     * 谷歌服务回调，通知服务器
     *
     * @param purchase
     */
    public void notifyServerOfPurchase(Purchase purchase, int retryNum) {
        // Confirms a just-completed purchase with the server. retryNum is how many more attempts
        // PurchaseNotifyCallback may schedule after failures. A value of 2 from the listener gives
        // attempts at 2, 1 and 0, each retry coming 3 seconds after the previous failure.
        AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        // Without account identifiers or an activity, nothing is sent and no callback runs.
        if (accountIdentifiers == null || activity == null) {
            return;
        }
        // The profile id holds the server order id set at launch, which lets the server match this
        // purchase to its order.
        String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
        String purchaseToken = purchase.getPurchaseToken();
        Logger.info("PurchaseToken:" + purchaseToken);
        String orderSerial = purchase.getOrderId();
        // PurchaseNotifyCallback stores the profile id in its orderId field for failure reports.
        // It either retries or, on success, passes the purchase to handleConsume.
        ResultCallback<String> callback = new PurchaseNotifyCallback(this, purchase, retryNum, obfuscatedProfileId);
        PaymentManager.getInstance().sendPayCallback(activity, AppConstants.google, obfuscatedProfileId, purchaseToken, orderSerial, false, callback);

    }

    /**
     * Static bridges that PurchaseNotifyCallback uses to reach this manager's consume step and
     * shared fields.
     */
    public static void handlePurchaseConsume(BillingManager manager,Purchase purchase, int isSandbox) {
        manager.handleConsume(purchase, isSandbox);
    }

    public static Activity getActivity(BillingManager manager) {
        Activity activity = manager.activity;
        return activity;
    }

    public static ResultCallback getCallback(BillingManager manager) {
        ResultCallback callback = manager.callback;
        return callback;
    }

    public static String getOrderId(BillingManager manager) {
        String orderId = manager.orderId;
        return orderId;
    }

    /**
     * Finishes a server-confirmed purchase on the store side. If the account id's buy type is s,
     * the purchase is acknowledged as a subscription; otherwise it is consumed. Attribution events
     * follow only a successful store call on a non-sandbox purchase. The loading dialog is
     * dismissed when the store call is issued, not when it answers.
     */
    public final void handleConsume(Purchase purchase, int isSandbox) {
        Logger.debug("handleConsume sandbox:" + isSandbox);
        // Without account identifiers the ids needed for reporting are missing, so only the dialog
        // is dismissed and the callback is not called.
        if (purchase.getAccountIdentifiers() == null) {
            AdManager.getInstance().dismissDialog();
            return;
        }
        // The account id is the string built by the launch methods; ActivityUtils reads money, buy
        // type and currency from it.
        String accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        String orderId = purchase.getOrderId();
        // Only the first product id of the purchase is reported.
        String sku = purchase.getProducts().get(0);
        double currencyPay = ActivityUtils.getMoney(accountId);
        String buyType = ActivityUtils.getBuyType(accountId);
        // The launch methods put s in the last field only for subscription orders.
        if ("s".equals(buyType)) {
            //订阅项目，处理确认逻辑
            if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState() && !purchase.isAcknowledged()) {
                // A subscription that is already acknowledged, or not PURCHASED, skips this step,
                // and the stored callback is not called at all.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        Logger.info("onAcknowledgePurchaseResponse:" + billingResult.getResponseCode());
                        // The callback hears success whether or not the acknowledgement succeeded,
                        // since the server has already accepted the purchase at this point. Only
                        // the attribution events depend on an OK result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (isSandbox != 1) {
                                //af 资料上报
                                reportPurchaseEvents(accountId, profileId, orderId, sku, "", currencyPay, true);
                            }
                            if (getCallback(BillingManager.this) != null) {
                                getCallback(BillingManager.this).onSuccess(1, "success");
                            }
                        } else {
                            if (getCallback(BillingManager.this) != null) {
                                getCallback(BillingManager.this).onSuccess(1, "success");
                            }
                        }
                    }
                });
            }
        } else {
            // One-time items are consumed so they can be bought again. A non-PURCHASED state skips
            // consumption and the callback.
            if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                //消耗的逻辑
                ConsumeParams         consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                        Logger.info("onConsumeResponse:" + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (isSandbox != 1) {
                                //af 资料上报
                                reportPurchaseEvents(accountId, profileId, orderId, sku, "", currencyPay, false);
                            }
                        }
                        // Success is reported after any consume result, the same as in the
                        // subscription branch.
                        if (getCallback(BillingManager.this) != null) {
                            getCallback(BillingManager.this).onSuccess(1, "success");
                        }
                    }
                };
                billingClient.consumeAsync(consumeParams, listener);
            }
        }
        // Runs right after the asynchronous acknowledge or consume call is queued, before its
        // listener fires.
        AdManager.getInstance().dismissDialog();
    }

    /**
     * Sends purchase events to two trackers in separate try blocks, so an error in one does not
     * stop the other. The af_ events need a non-empty account id whose third field from
     * splitAccountId equals "1". In the launch layout that field is is_report. The Facebook event
     * is attempted in every case. Every caller in this class passes an empty source.
     */
    public void reportPurchaseEvents(String accountId, String profileId, String orderId, String sku, String
            source, double currencyPay, boolean isSubscribe) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                HashMap<String, Object> params = new HashMap<>();
                String[] arrayString = ActivityUtils.splitAccountId(accountId);
                if (arrayString.length > 2 && "1".equals(arrayString[2])) {
                    // Both branches send the same parameters; only the event name differs between
                    // af_subscribe and af_purchase.
                    if (isSubscribe) {
                        params.put("user_id", arrayString[0]);
                        params.put("af_revenue", currencyPay);
                        params.put("af_currency", ActivityUtils.getCurrency(accountId));
                        params.put("af_content", ActivityUtils.buildContent(orderId, profileId, ActivityUtils.getUserId(accountId), "", 0, source));
                        RechargeEventTracker.getInstance().trackEvent(Utils.getApp(), "af_subscribe", params);
                    } else {
                        params.put("user_id", arrayString[0]);
                        params.put("af_revenue", currencyPay);
                        params.put("af_currency", ActivityUtils.getCurrency(accountId));
                        params.put("af_content", ActivityUtils.buildContent(orderId, profileId, ActivityUtils.getUserId(accountId), "", 0, source));
                        RechargeEventTracker.getInstance().trackEvent(Utils.getApp(), "af_purchase", params);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        try {
            Bundle fbParams = new Bundle();
            fbParams.putDouble("fb_price", currencyPay);
            fbParams.putString("fb_currency", ActivityUtils.getCurrency(accountId));
            fbParams.putString("fb_content", ActivityUtils.buildContent(orderId, profileId, ActivityUtils.getUserId(accountId), "", 0, source));
            FacebookEventReporter.getInstance().report("fb_mobile_purchase", currencyPay, fbParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the connection but keeps the client object. isBillingReady then returns false, so later
     * callers reconnect or fail, depending on the method.
     */
    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }


    /**
     * 异步查询商品详情. Offers response in the listener.
     */
    public void querySkuDetailsLegacy(String sku, String itemType, ResultCallback<Object> skuDetailsCallback) {
        // Legacy single-product lookup with the same callback rules as querySkuDetails: a match
        // delivers the SkuDetails, an empty or null list fails, and a list with no match calls
        // nothing.
        List<String>       skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        if (AppConstants.subscription.equals(itemType)) {// 订阅
            builder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        } else {// 储值
            builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        }
        // Called only after querySkuDetails has confirmed the client is ready.
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                int    responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Logger.info("onSkuDetailsResponse:responseCode：=====" + responseCode + "==========" + debugMessage);
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsCallback != null) {
                        skuDetailsCallback.onFailure(EventCodes.QUERY_PRODUCT_FAILED, ResourceUtils.getString2(activity, R.string.skit_product_detail_failed) + "  查询错误 old onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    }
                    Logger.info("查询错误 onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                } else {
                    int size = skuList.size();
                    if (list != null && list.size() != 0) {
                        for (SkuDetails skuDetail : list) {
                            String skuId = skuDetail.getSku();
                            Logger.info("onSkuDetailsResponse:responseCode：=====" + skuDetail);
                            if (!TextUtils.isEmpty(sku) && sku.equals(skuId)) {
                                if (skuDetailsCallback != null) {
                                    skuDetailsCallback.onSuccess(1, skuDetail);
                                }
                                break;
                            }
                        }
                    } else {
                        Logger.info("onSkuDetailsResponse: Expected "
                                + size + ", Found null SkuDetails. "
                                + "Check to see if the SKUs you requested are "
                                + "correctly published in the Google Play Console.");
                        if (skuDetailsCallback != null) {
                            skuDetailsCallback.onFailure(EventCodes.QUERY_PRODUCT_FAILED, "old queryProductDetailsAsync list size 0");
                        }
                    }
                }
            }
        });
    }

    /**
     * Legacy price lookup. The ids are copied into an ArrayList for setSkusList, and itemType 1
     * again means subscriptions.
     */
    public void querySkuPricesLegacy(Activity activity, List<String> skuList, int itemType, ResultCallback<String> priceCallback) {
        ArrayList<String>               skuArrayList           = new ArrayList<>(skuList);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuArrayList);
        if (1 == itemType) {
            builder.setType(BillingClient.SkuType.SUBS);
        } else {
            builder.setType(BillingClient.SkuType.INAPP);
        }
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> handleSkuDetailsPrices(priceCallback, billingResult, skuDetailsList));
    }

    /**
     * Unlike the ProductDetails version, each array item is the store's original JSON string for
     * one SkuDetails, so its fields follow the store's own format.
     */
    public static void handleSkuDetailsPrices(ResultCallback<String> priceCallback, BillingResult billingResult, List list) {
        int    responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.info("querySkusPrice onSkuDetailsResponse:responseCode：=====" + responseCode + "==========" + debugMessage);
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (priceCallback != null) {
                priceCallback.onFailure(-1, "query price failed");
            }
            Logger.info("querySkuListPrice onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        } else {
            JSONArray jsonArray = new JSONArray();
            try {
                // A cast or other error stops the loop, but success is still reported with the
                // items collected so far.
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    SkuDetails skuDetails = (SkuDetails) iterator.next();
                    String     sku        = skuDetails.getSku();
                    String     returnObj  = skuDetails.getOriginalJson();
                    jsonArray.put(returnObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("querySkusPrice:"+e);
            }
            if (priceCallback != null) {
                priceCallback.onSuccess(1, jsonArray.toString());
            }
        }
    }

    /**
     * 开始购买
     *
     * @param activity
     * @param orderBean
     * @param callback
     */
    public void startPurchase(final Activity activity, final OrderBean orderBean, ResultCallback<String> callback) {
        // When not connected, it shows a toast and starts reconnecting, but the flow continues at
        // once. querySkuDetails then fails through the callback if the client is still not
        // connected.
        if (!isBillingReady()) {
            ToastUtils.show(activity, ResourceUtils.getString2(this.activity, R.string.skit_gp_pay_no_ready));
            initBillingClient(activity);
        }
        // Both fields are shared with the listener and the notify callbacks; setting them replaces
        // those of any purchase already in progress.
        this.activity = activity;
        this.callback = callback;
        // Product lookup comes first. Its success launches the matching flow type; its failure
        // goes to the caller's callback plus a pay_failed report.
        querySkuDetails(orderBean.getItem_id(), orderBean.getItem_type(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(int successCode, Object o) {
                AdManager.getInstance().dismissDialog();
                // SkuDetails comes only from the legacy query path; anything else is treated as
                // ProductDetails.
                if (o instanceof SkuDetails) {
                    launchSkuDetailsFlow(activity, orderBean, (SkuDetails) o);
                } else {
                    launchProductDetailsFlow(activity, orderBean, (ProductDetails) o);
                }
            }

            @Override
            public void onFailure(int failCode, String returnStr) {
                if (callback != null) {
                    callback.onFailure(failCode, returnStr);
                }
                AdManager.getInstance().dismissDialog();
                PaymentManager.reportEvent(activity, "pay_failed", "query skuDetails", failCode + "-->" + returnStr, "query skuDetails failed Item_id ： " + orderBean.getItem_id() + " -->  Item_type:" + orderBean.getItem_type(), 0, null);
            }
        });
    }
}
