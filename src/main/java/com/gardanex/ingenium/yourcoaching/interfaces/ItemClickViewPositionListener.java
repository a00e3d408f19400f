package com.gardanex.ingenium.yourcoaching.interfaces;

/**
 * Hears a click on a list row, by its position.
 */
public interface ItemClickViewPositionListener {

    /**
     * Gives the clicked row's position together with its item name.
     */
    void onItemClick(int position, String itemName);
}
