/*
 * Contract for a card adapter exposing cards by position, their count and base elevation.
 */
package com.lb.shopguide.ui.view.card;

import android.support.v7.widget.CardView;

public interface CardAdapterInterface {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();

}
