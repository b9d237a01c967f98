/*
 * Mutable holder of an address line with its latitude and longitude, set through setters and read
 * by SearchAddressesAdapter.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

/**
 * One geocoder match in speedalert's destination search: its address line and coordinates.
 */
public class SearchAddress {
    private String address;
    /**
     * Boxed Doubles are null until set, and unboxing an unset one throws.
     */
    private Double lat, lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
