package com.gardanex.ingenium.yourcoaching.Model.response;

/**
 * One country of the backend's country list, as Gson reads it.
 */
public class CountryListResponse {

    /**
     * Gson fills it by field name, so the name must match the JSON key.
     */
    private String countryName;

    public String getCountryName() {
        return countryName;
    }
}
