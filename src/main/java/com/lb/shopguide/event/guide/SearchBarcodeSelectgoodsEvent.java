/*
 * Immutable event carrying one barcode string; same shape as SearchBarcodeCheckoutEvent but a
 * separate type.
 */
package com.lb.shopguide.event.guide;

public class SearchBarcodeSelectgoodsEvent {

    private String barcode;

    public SearchBarcodeSelectgoodsEvent(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
