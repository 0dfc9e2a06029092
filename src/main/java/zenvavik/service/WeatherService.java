/*
 * Declares the weather endpoints, each returning AutoLoginCall wrapping a Response. They cover
 * forecasts keyed by a locId string, region lookups from province to city to district, warning,
 * article and alarm lists, map sharing and a GET to a caller-supplied URL. Lists page either by
 * from and max, returning ListSlice, or by currentPage and pageSize, returning Page.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.WeatherDetailsInfo;
import zenvavik.bean.AirApi;
import zenvavik.bean.ArticleInfo;
import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.CountyList;
import zenvavik.bean.DivinatoryInfo;
import zenvavik.bean.ListSlice;
import zenvavik.bean.Page;
import zenvavik.bean.Province;
import zenvavik.bean.ShareUrl;
import zenvavik.bean.WarningInfo;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;
import zenvavik.bean.WeatherWarnInfo;
import zenvavik.bean.post.ImageBody;
import zenvavik.bean.post.ShareMap;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

import dorrenex.http.retrofit.AutoLoginCall;

public interface WeatherService {

    @GET("weather/brief")
    AutoLoginCall<Response<WeatherDetailsInfo>> getWeatherDetails(@Query("locId") String locId);

    @GET("weather/aqi")
    AutoLoginCall<Response<AirApi>> getApi(@Query("locId") String locId);

    @GET("weather/now")
    AutoLoginCall<Response<WeatherNowForecast>> getWeatherNow(@Query("locId") String locId);

    @GET("weather/hourly")
    AutoLoginCall<Response<List<WeatherHourly>>> getWeatherHourly(@Query("locId") String locId);

    @GET("weather/daily")
    AutoLoginCall<Response<List<WeatherDaily>>> getWeatherDaily(@Query("locId") String locId);

    /**
     * getWeatherMinute and getWeatherAllInfo take the same locId, lat, lon and rTime parameters
     * and differ only in path and result type.
     */
    @GET("weather/minute")
    AutoLoginCall<Response<WeatherForecast>> getWeatherMinute(@Query("locId") String locId, @Query("lat") double lat,
                                                              @Query("lon") double lon, @Query("rTime") String rTime);

    @GET("weather/weatherAllInfo")
    AutoLoginCall<Response<WeatherAllInfo>> getWeatherAllInfo(@Query("locId") String locId, @Query("lat") double lat,
                                                              @Query("lon") double lon, @Query("rTime") String rTime);

    @GET("weather/provinces")
    AutoLoginCall<Response<List<Province>>> getProvinces();

    /**
     * Sends the province under the key prov, while getLocation uses the key province.
     */
    @GET("weather/cities")
    AutoLoginCall<Response<CityList>> getCities(@Query("prov") String prov);

    @GET("weather/lookupCity")
    AutoLoginCall<Response<List<CityInfo>>> getLookupCity(@Query("name") String name);

    @GET("weather/districts")
    AutoLoginCall<Response<CountyList>> getDistricts(@Query("prov") String prov, @Query("city") String city);

    @GET("weather/location")
    AutoLoginCall<Response<CityInfo>> getLocation(@Query("province") String province, @Query("city") String city, @Query
            ("district") String district);

    /**
     * locId is substituted into the path, so locId "X" requests warning/X/list, with from and max
     * as query parameters.
     */
    @GET("warning/{locId}/list")
    AutoLoginCall<Response<ListSlice<WarningInfo>>> getWeatherWarning(@Path("locId") String locId, @Query("from") int
            from, @Query("max") int max);

    @GET("article")
    AutoLoginCall<Response<ListSlice<ArticleInfo>>> getWeatherArticle(@Query("from") int from, @Query("max") int max);

    /**
     * Pages by currentPage and pageSize, unlike getWeatherWarning, and adds region and type
     * filters alongside locId.
     */
    @GET("weather/alarm")
    AutoLoginCall<Response<Page<WeatherWarnInfo>>> getWarnList(@Query("locId") String locId, @Query("currentPage") int
            currentPage, @Query("pageSize") int pageSize, @Query("region") String region, @Query("type") int type);


    //分享接口
    @POST("weather/share/radar")
    AutoLoginCall<Response<ShareUrl>> shareRadar(@Body ShareMap shareRadar); //分享链接 返回

    /**
     * Uses the same ShareMap body type as shareRadar; only the path differs.
     */
    @POST("weather/share/temp")
    AutoLoginCall<Response<ShareUrl>> shareTemp(@Body ShareMap shareMap); //分享链接 返回

    //----------我的易经 ---------------//
    @POST("weather/guatian") //卦测图片
    AutoLoginCall<Response<DivinatoryInfo>> getGuatianImageInfo(@Body ImageBody guatianBody, @Query("locId") String locId);

    @GET //完整地址由调用方传入
    AutoLoginCall<Response<Object>> getWebViewHtml(@Url String url);
}
