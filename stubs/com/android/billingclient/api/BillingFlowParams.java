// Stand-in for Google Play Billing (com.android.billingclient.api.BillingFlowParams).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;
    final SkuDetails skuDetails;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;
    final boolean offerPersonalized;

    private BillingFlowParams(Builder b) {
        productDetailsParams = b.productDetailsParams;
        skuDetails = b.skuDetails;
        obfuscatedAccountId = b.obfuscatedAccountId;
        obfuscatedProfileId = b.obfuscatedProfileId;
        offerPersonalized = b.offerPersonalized;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;
        private boolean offerPersonalized;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { productDetailsParams = new ArrayList<>(list); return this; }
        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }
        public Builder setObfuscatedAccountId(String id) { obfuscatedAccountId = id; return this; }
        public Builder setObfuscatedProfileId(String id) { obfuscatedProfileId = id; return this; }
        public Builder setIsOfferPersonalized(boolean personalized) { offerPersonalized = personalized; return this; }
        /**
         * Builds with no product and no offer token; the library's build rejects a flow without
         * product details, while launchBillingFlow here just answers ITEM_UNAVAILABLE.
         */
        public BillingFlowParams build() { return new BillingFlowParams(this); }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }
            public Builder setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }
            /**
             * Accepts a null ProductDetails, which the library's build rejects.
             */
            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails, offerToken); }
        }
    }
}
