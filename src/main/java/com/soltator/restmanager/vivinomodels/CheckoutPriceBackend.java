/*
 * Extends the stored checkout price with backend fields: bottle type and vintage ids and an
 * optional deal. The deal's promo page information holds selling points, an editor's note, an
 * offer title and an end date.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import java.io.Serializable;
import java.util.List;

public class CheckoutPriceBackend extends CheckoutPrice {
    public Long bottle_type_id;
    public com.soltator.restmanager.vivinomodels.CheckoutPriceBackend.Deal deal;
    public Long vintage_id;

    public CheckoutPriceBackend() {
    }

    public static class Deal implements Serializable {
        public com.soltator.restmanager.vivinomodels.CheckoutPriceBackend.Deal.PromoPageInformation promo_page_information;

        public static class PromoPageInformation implements Serializable {
            public List<String> selling_points;
            public String editors_note;
            public String offer_title;
            /**
             * Gson parses this into a Date, so the JSON value has to match the date format of the
             * Gson instance that reads it.
             */
            public java.util.Date offer_end_date;
        }
    }
}
