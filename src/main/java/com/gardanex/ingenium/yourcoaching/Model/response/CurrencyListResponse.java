package com.gardanex.ingenium.yourcoaching.Model.response;

/**
 * One currency of the backend's currency list, as Gson reads it.
 */
public class CurrencyListResponse {

    /**
     * Gson fills it by field name, so the name must match the JSON key.
     */
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }
}
