/*
 * Thin helpers around the Services API interfaces for weather, location, user, question, message
 * and follow data. Each method builds one call from its service, enqueues it with the caller's
 * callback, and returns the call so the caller can cancel it. The request is already queued when
 * the method returns. Results arrive only through the callback as Response wrappers of the listed
 * beans. Because the callback is a raw type, its type argument is not checked against the call.
 * loginOut and getQuestionsOfTopic return a plain retrofit Call; the rest return AutoLoginCall.
 */
package com.dramevo.www.utils;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.AirApi;
import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.CountyList;
import zenvavik.bean.FollowsCount;
import zenvavik.bean.ListSlice;
import zenvavik.bean.MessageCount;
import zenvavik.bean.Page;
import zenvavik.bean.Province;
import zenvavik.bean.Question;
import zenvavik.bean.ShareUrl;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserFollowInfo;
import zenvavik.bean.WarningInfo;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;
import zenvavik.bean.post.ShareMap;
import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Callback;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 网络请求帮助类
 *
 */
public class RequestUtil {

    /**
     * Calls the service's getWeatherMinute with the location id and coordinates. It also passes
     * the radar update time read from SharedUtils at the moment of the call, so whatever is stored
     * then is what gets sent.
     */
    public static AutoLoginCall getWeatherNow(retrofit.Callback callback, String loc_id, double lat, double lon) {
        AutoLoginCall<Response<WeatherForecast>> call = Services.weatherService.getWeatherMinute(loc_id, lat, lon,SharedUtils.getUpdateRadarTime());
        call.enqueue(callback);
        return call;
    }

    /**
     * Takes the same location, coordinate and radar-time arguments as getWeatherNow, but sends
     * them to getWeatherAllInfo.
     */
    public static AutoLoginCall getWeatherAllInfo(retrofit.Callback callback, String loc_id, double lat, double lon) {
        AutoLoginCall<Response<WeatherAllInfo>> call = Services.weatherService.getWeatherAllInfo(loc_id,lat, lon,SharedUtils.getUpdateRadarTime());
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the ShareMap as given; the reply carries a ShareUrl. shareTemp below works the same
     * way for its own endpoint.
     */
    public static AutoLoginCall shareRadar(retrofit.Callback callback, ShareMap shareMap) {
        AutoLoginCall<Response<ShareUrl>> call = Services.weatherService.shareRadar(shareMap);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall shareTemp(retrofit.Callback callback, ShareMap shareMap) {
        AutoLoginCall<Response<ShareUrl>> call = Services.weatherService.shareTemp(shareMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends only the location id, with no coordinates or radar time, unlike getWeatherNow.
     */
    public static AutoLoginCall getWeatherCurr(retrofit.Callback callback, String loc_id) {
        AutoLoginCall<Response<WeatherNowForecast>> call = Services.weatherService.getWeatherNow(loc_id);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall queryLocation(retrofit.Callback callback, String adminCode, String name) {
        // The first argument to getLocation is always null here; only the admin code and name
        // vary.
        AutoLoginCall<Response<CityInfo>> call = Services.weatherService.getLocation(null, adminCode, name);
        call.enqueue(callback);
        return call;
    }

    /**
     * The reply is a list of WeatherDaily entries for the location id.
     */
    public static AutoLoginCall getWeatherDaily(retrofit.Callback callback, String loc_id) {
        AutoLoginCall<Response<List<WeatherDaily>>> call = Services.weatherService.getWeatherDaily(loc_id);
        call.enqueue(callback);
        return call;
    }

    /**
     * The reply is a list of WeatherHourly entries for the location id.
     */
    public static AutoLoginCall getWeatherHourly(retrofit.Callback callback, String loc_id) {
        AutoLoginCall<Response<List<WeatherHourly>>> call = Services.weatherService.getWeatherHourly(loc_id);
        call.enqueue(callback);
        return call;
    }


    /**
     * Takes no parameters and returns the whole Province list.
     */
    public static AutoLoginCall getProvinces(retrofit.Callback callback) {
        AutoLoginCall<Response<List<Province>>> call = Services.weatherService.getProvinces();
        call.enqueue(callback);
        return call;
    }

    /**
     * The parent id is forwarded unchanged, and the reply is a CityList.
     */
    public static AutoLoginCall getCities(retrofit.Callback callback, String parent) {
        AutoLoginCall<Response<CityList>> call = Services.weatherService.getCities(parent);
        call.enqueue(callback);
        return call;
    }

    /**
     * Forwards both parent and id to getDistricts; the reply is a CountyList.
     */
    public static AutoLoginCall getDistricts(retrofit.Callback callback, String parent, String id) {
        AutoLoginCall<Response<CountyList>> call = Services.weatherService.getDistricts(parent, id);
        call.enqueue(callback);
        return call;
    }


    /**
     * 模糊查询(s 占位符)
     *
     * @param callback
     * @param s        字符串
     */
    public static AutoLoginCall getLookupCity(retrofit.Callback callback, String s) {
        // The search text is forwarded unchanged, and any number of CityInfo matches may come
        // back.
        AutoLoginCall<Response<List<CityInfo>>> call = Services.weatherService.getLookupCity(s);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取预警信息
     *
     * @param callback
     * @param locId
     * @param from
     * @param max
     */
    public static AutoLoginCall getWeatherWarning(retrofit.Callback callback, String locId, int from, int max) {
        // from and max are forwarded unchanged; the reply is a ListSlice of WarningInfo.
        AutoLoginCall<Response<ListSlice<WarningInfo>>> call = Services.weatherService.getWeatherWarning(locId, from, max);
        call.enqueue(callback);
        return call;
    }


    /**
     * 根据地点ID获取该地区的api
     *
     * @param callback
     * @param locId
     */
    public static AutoLoginCall getAir(retrofit.Callback callback, String locId) {
        // Calls the service's getApi with the location id; the reply is an AirApi bean.
        AutoLoginCall<Response<AirApi>> call = Services.weatherService.getApi(locId);
        call.enqueue(callback);
        return call;
    }


    /**
     * The userId selects which user's UserDetailInfo is fetched.
     */
    public static AutoLoginCall getOtherUserInfo(Callback callback, long userId) {
        AutoLoginCall<Response<UserDetailInfo>> call = Services.userService.getOtherUserInfo(userId);
        call.enqueue(callback);
        return call;
    }

    //退出登录
    public static Call loginOut(Callback callback) {
        // Built as a plain Call rather than an AutoLoginCall, and the reply body is a String.
        Call<Response<String>> call = Services.userService.loginOut();
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取特定话题的所有问题
     *
     * @param topicId
     * @param callback
     */
    public static Call getQuestionsOfTopic(String topicId, Callback callback) {
        // Only topicId varies. The other four arguments are fixed at 0L, 0, true and 20 for every
        // call.
        Call<Response<Page<Question>>> call = Services.questionService.getQuestionsOfTopic(topicId, 0l, 0, true, 20);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall  getFetchUnViewedCount(Callback callback) {
        // Takes no arguments; the reply is a MessageCount.
        AutoLoginCall<Response<MessageCount>> call = Services.messageService.getFetchUnViewedCount();
        call.enqueue(callback);
        return call;
    }

    //标记为已读
    public static AutoLoginCall markRead(Callback callback, String type, long maxId) {
        // type and maxId are forwarded unchanged, and the reply body is typed only as Object.
        AutoLoginCall<Response<Object>> call = Services.messageService.markRead(type, maxId);
        call.enqueue(callback);
        return call;
    }

    //关注数统计
    public static AutoLoginCall getFollowsCount(Callback callback) {
        // Takes no arguments; the reply is a FollowsCount.
        AutoLoginCall<Response<FollowsCount>> call = Services.followService.getFollowsCount();
        call.enqueue(callback);
        return call;
    }

    //关注信息详情
    public static AutoLoginCall getUserFollowInfo(Callback callback, long userId) {
        // The userId selects whose UserFollowInfo is fetched, through the user service rather than
        // the follow service.
        AutoLoginCall<Response<UserFollowInfo>> call = Services.userService.getUserFollowInfo(userId);
        call.enqueue(callback);
        return call;
    }

}
