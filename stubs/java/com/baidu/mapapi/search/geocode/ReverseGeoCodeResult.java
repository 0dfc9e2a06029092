/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point, with its
 * city and district.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * This stub holds only the city and the district, unlike the Baidu SDK's AddressComponent,
     * which also has province, street and street number.
     */
    public static class AddressComponent {

        public final String city;
        public final String district;

        AddressComponent(String city, String district) {
            this.city = city;
            this.district = district;
        }
    }

    private final LatLng mLocation;
    private final String mAddress;
    private final AddressComponent mAddressDetail;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address, AddressComponent addressDetail) {
        this.error = error;
        mLocation = location;
        mAddress = address;
        mAddressDetail = addressDetail;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }
}
