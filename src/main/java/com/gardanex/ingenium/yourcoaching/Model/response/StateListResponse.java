package com.gardanex.ingenium.yourcoaching.Model.response;

/**
 * One state of a country, as Gson reads the backend's states reply.
 */
public class StateListResponse {

    /**
     * Gson fills it by field name, so the name must match the JSON key.
     */
    private String stateName;

    public String getStateName() {
        return stateName;
    }
}
