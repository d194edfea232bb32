/*
 * Immutable value for one location fix: latitude and longitude as doubles plus address, city and
 * district text. All are set once by the constructor and read through getters.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * A located point as the location thread posts it on "bus_thread_location".
 */
public class LocationPoint {

    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String district;

    /**
     * Latitude comes before longitude. Swapping the two arguments still compiles, because both are
     * doubles.
     */
    public LocationPoint(double latitude, double longitude, String address, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
