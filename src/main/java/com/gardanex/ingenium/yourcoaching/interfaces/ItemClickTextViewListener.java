package com.gardanex.ingenium.yourcoaching.interfaces;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hears a pick in the country, state and currency lists, with the caller's position and the text
 * view that the pick is for.
 */
public interface ItemClickTextViewListener {

    /**
     * type names the list the pick came from, such as "Country".
     */
    void onItemClick(int position, String itemName, AppCompatTextView tv, String type);

    /**
     * Currency picks carry no type.
     */
    void onItemClickCurrency(int position, String itemName, AppCompatTextView tv);
}
