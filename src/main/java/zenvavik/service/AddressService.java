/*
 * A Retrofit interface for region lookups; each relative path resolves against the client's base
 * URL, and the @Path arguments are substituted into the braces.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.Region;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

import dorrenex.http.retrofit.AutoLoginCall;

public interface AddressService {
    @GET("regions")
    AutoLoginCall<Response<List<Region>>> getAllProvinceList();

    @GET("regions/{regionCode}/near-by")
    AutoLoginCall<Response<List<Region>>> getAddressInfo(@Path("regionCode")String regionCode);

    @GET("regions/{parentName}")
    AutoLoginCall<Response<List<Region>>> getAddressList(@Path("parentName")String parentName);

    /**
     * This method alone returns a plain Retrofit Call instead of an AutoLoginCall.
     */
    @GET("regions/{city}/{district}")
    Call<Response<String>> getAddressCode(@Path("city")String city, @Path("district")String district);

    /**
     * Here regionCode is an int, while getAddressInfo takes it as a String; either way it fills
     * the same path segment form.
     */
    @GET("regions/{regionCode}/full-name")
    AutoLoginCall<Response<String>> getAddressFullName(@Path("regionCode")int regionCode);

}
