// Stands in for Play Billing's product details under their shrunk name (the Play Store is not here, so none are ever fetched).
package C1;

import java.util.List;

public final class m_2 {
    public final String productId;
    public final String name;
    /** The subscription's plans (offers). */
    public final List<Offer> plans;

    public m_2(String productId, String name, List<Offer> plans) {
        this.productId = productId;
        this.name = name;
        this.plans = plans;
    }

    public static final class Offer {
        public final String planId;
        /** The offer token a purchase flow needs. */
        public final String b;
        public final List<Price> phases;

        public Offer(String planId, String offerToken, List<Price> phases) {
            this.planId = planId;
            this.b = offerToken;
            this.phases = phases;
        }
    }

    public static final class Price {
        public final String formattedPrice;

        public Price(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }
    }
}
