// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails): one catalogue
// product with its price (a one-time offer for in-app products, one subscription offer with one
// pricing phase for subscriptions).
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.UUID;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    final long priceAmountMicros;
    final String priceCurrencyCode;
    private final String offerToken = UUID.randomUUID().toString();

    ProductDetails(String productId, String productType, String title, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    /**
     * Always empty, and the title (the product id, as BillingClient sets it) doubles as the name,
     * where the library gives text entered in the store.
     */
    public String getDescription() { return ""; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return BillingClient.SkuType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return BillingClient.SkuType.SUBS.equals(productType) ? Collections.singletonList(new SubscriptionOfferDetails()) : null; }

    String getFormattedPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(priceCurrencyCode));
        return format.format(priceAmountMicros / 1_000_000d);
    }

    public class OneTimePurchaseOfferDetails {
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getFormattedPrice() { return ProductDetails.this.getFormattedPrice(); }
    }

    public class SubscriptionOfferDetails {
        public String getOfferToken() { return offerToken; }
        public PricingPhases getPricingPhases() { return new PricingPhases(); }
    }

    public class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() { return Collections.singletonList(new PricingPhase()); }
    }

    /**
     * Has no billing period, recurrence mode or cycle count, which the library's pricing phase
     * provides.
     */
    public class PricingPhase {
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getFormattedPrice() { return ProductDetails.this.getFormattedPrice(); }
    }
}
