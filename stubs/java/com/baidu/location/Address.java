/*
 * Stand-in for the Baidu location SDK's Address: the address parts of a reported location.
 */
package com.baidu.location;

public class Address {

    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;

    Address(String address, String province, String city, String district, String street) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
