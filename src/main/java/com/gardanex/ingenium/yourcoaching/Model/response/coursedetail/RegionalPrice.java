/*
 * A plain holder for one regional price row. Gson fills the private fields by their JSON names,
 * and the setters let a screen change a row in place. The prices are ints, so a field missing from
 * the JSON stays 0 and a string field stays null.
 */
package com.gardanex.ingenium.yourcoaching.Model.response.coursedetail;

/**
 * A course's price in one region: the country, its state and currency, and the course and
 * discount prices there.
 */
public class RegionalPrice {

    private String countryName;
    private String stateName;
    private String currencyCode;
    /**
     * The course price as an int; a missing value reads as 0.
     */
    private int regionCoursePrice;
    private int regionDiscountPrice;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getRegionCoursePrice() {
        return regionCoursePrice;
    }

    public void setRegionCoursePrice(int regionCoursePrice) {
        this.regionCoursePrice = regionCoursePrice;
    }

    public int getRegionDiscountPrice() {
        return regionDiscountPrice;
    }

    public void setRegionDiscountPrice(int regionDiscountPrice) {
        this.regionDiscountPrice = regionDiscountPrice;
    }
}
