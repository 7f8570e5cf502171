/*
 * Immutable event carrying one barcode string, set once in the constructor.
 */
package com.lb.shopguide.event.guide;

public class SearchBarcodeCheckoutEvent {

    private String barcode;

    public SearchBarcodeCheckoutEvent(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
