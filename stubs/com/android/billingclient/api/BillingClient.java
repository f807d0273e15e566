// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient). It connects at
// once and answers queries from a product catalogue, which only a test fills (addProductForTest;
// resetForTest empties it); products not in it are left out of query results, as Play does for
// unknown ids. Every purchase is answered unpaid: launchBillingFlow opens "successfully" and the
// PurchasesUpdatedListener then gets USER_CANCELED with no purchase, and queryPurchasesAsync finds
// nothing. Only a test's own call (setPurchaseApprovedForTest) makes flows end in a PURCHASED
// purchase, which is then owned until consumed. All answers arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private static final Map<Purchase, String> owned = new LinkedHashMap<>();
    private static volatile boolean purchaseApproved;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }
    public static Builder newBuilder(Context context) { return new Builder(); }

    /** Test hook; nothing in the app calls it. Adds a product to the store's catalogue. */
    public static synchronized void addProductForTest(String productId, String productType, long priceAmountMicros, String currencyCode) {
        catalogue.put(productId, new ProductDetails(productId, productType, productId, priceAmountMicros, currencyCode));
    }

    /** Test hook; nothing in the app calls it. While true, billing flows end in a purchase. */
    public static void setPurchaseApprovedForTest(boolean approved) { purchaseApproved = approved; }
    /** Test hook; nothing in the app calls it. Empties the catalogue and the owned purchases. */
    public static synchronized void resetForTest() {
        catalogue.clear();
        owned.clear();
        purchaseApproved = false;
    }

    public boolean isReady() { return ready; }

    /**
     * onBillingServiceDisconnected is never called here, and the connection stays up until
     * endConnection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() { ready = false; }

    /** Product details queries ("fff") are supported; nothing else is. */
    public BillingResult isFeatureSupported(String feature) { return result("fff".equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED); }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        // Only the first product is read, and its offer token is never looked at.
        String productId = params.skuDetails != null ? params.skuDetails.getSku()
                : params.productDetailsParams.isEmpty() ? null : params.productDetailsParams.get(0).productDetails.getProductId();
        ProductDetails product;
        synchronized (BillingClient.class) { product = productId == null ? null : catalogue.get(productId); }
        if (product == null) return result(BillingResponseCode.ITEM_UNAVAILABLE);
        if (!purchaseApproved) {
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else if (findOwned(productId) != null) {
            handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null));
        } else {
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", activity.getPackageName())
                        .put("productIds", new JSONArray().put(productId))
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("acknowledged", false)
                        .putOpt("obfuscatedAccountId", params.obfuscatedAccountId)
                        .putOpt("obfuscatedProfileId", params.obfuscatedProfileId);
                Purchase purchase = new Purchase(json.toString(), "");
                synchronized (BillingClient.class) {
                    owned.put(purchase, product.getProductType());
                }
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
            } catch (Exception e) {
                return result(BillingResponseCode.ERROR);
            }
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Map.Entry<Purchase, String> e : owned.entrySet()) {
                if (e.getValue().equals(params.productType)) list.add(e.getKey());
            }
        }
        handler.post(() -> l.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product p : params.products) {
                ProductDetails d = catalogue.get(p.productId);
                if (d != null && d.getProductType().equals(p.productType)) list.add(d);
            }
        }
        handler.post(() -> l.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            synchronized (BillingClient.class) {
                for (String sku : params.skus) {
                    ProductDetails d = catalogue.get(sku);
                    if (d == null || !d.getProductType().equals(params.type)) continue;
                    list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type)
                            .put("title", d.getTitle()).put("description", d.getDescription())
                            .put("price", d.getFormattedPrice())
                            .put("price_amount_micros", d.priceAmountMicros)
                            .put("price_currency_code", d.priceCurrencyCode)
                            .toString()));
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        handler.post(() -> l.onSkuDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), list));
    }

    /**
     * Acknowledge and consume answer even when not connected, where the library reports
     * SERVICE_DISCONNECTED; the token is matched only against purchases that flows of this stub
     * created.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = findByToken(params.purchaseToken, false);
        // Changes the Purchase object already handed to the app, unlike the library, whose
        // Purchase objects stay fixed and show an acknowledgement only in later queries.
        if (p != null) p.acknowledged = true;
        handler.post(() -> l.onAcknowledgePurchaseResponse(result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = findByToken(params.purchaseToken, true);
        handler.post(() -> l.onConsumeResponse(result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }

    private static synchronized Purchase findOwned(String productId) {
        for (Purchase p : owned.keySet()) if (p.getProducts().contains(productId)) return p;
        return null;
    }

    private static synchronized Purchase findByToken(String token, boolean remove) {
        for (Iterator<Purchase> it = owned.keySet().iterator(); it.hasNext(); ) {
            Purchase p = it.next();
            if (p.getPurchaseToken().equals(token)) {
                if (remove) it.remove();
                return p;
            }
        }
        return null;
    }

    private static BillingResult result(int code) { return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        /**
         * Builds without a listener or pending-purchase support; the library's build throws when
         * no listener is set, while here a null listener fails only once a flow answers.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    /**
     * Lacks some codes the library has, such as DEVELOPER_ERROR (5), so the stub never reports
     * them.
     */
    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
