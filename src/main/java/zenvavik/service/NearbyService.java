/*
 * Declares Retrofit GET endpoints that fetch records around a point. Each call sends the centre as
 * lat and lng, a bounding box, and the paging values currentPage, pageSize and maxId as query
 * parameters. getNearbyList decodes a single Nearby inside the Response, while getClassifyLogs
 * decodes a Page of Nearby and also sends plantName. Both return AutoLoginCall, so callers run
 * them through that call type rather than a plain Retrofit Call.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Nearby;
import zenvavik.bean.Page;

import retrofit.http.GET;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

public interface NearbyService {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     * Each is a three-character string with a single 1 in a different position.
     */
    String DATA_TYPE_QUESTION = "010";      //问答数据
    String DATA_TYPE_IDENTIFY = "001";      //识别数据
    String DATA_TYPE_EXPERT = "100";        //专家数据

    /**
     * 获取附近列表
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param maxLat
     * @param minLat
     * @param maxLng
     * @param minLng
     * @param nextPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("questions/nearby")
    AutoLoginCall<Response<Nearby>> getNearbyList(@Query("lat") double latitude,
                                                  @Query("lng") double longitude,
                                                  @Query("maxLat") double maxLat,
                                                  @Query("minLat") double minLat,
                                                  @Query("maxLng") double maxLng,
                                                  @Query("minLng") double minLng,
                                                  @Query("currentPage") int nextPage,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("maxId") long maxId
    );

    /**
     * 获取附近识别的Fl
     *
     * @param latitude
     * @param longitude
     * @param plantName
     * @param maxLat
     * @param minLat
     * @param maxLng
     * @param minLng
     * @param nextPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("classifylogs")
    AutoLoginCall<Response<Page<Nearby>>> getClassifyLogs(@Query("lat") double latitude,
                                                          @Query("lng") double longitude,
                                                          @Query("plantName") String plantName,
                                                          @Query("maxLat") double maxLat,
                                                          @Query("minLat") double minLat,
                                                          @Query("maxLng") double maxLng,
                                                          @Query("minLng") double minLng,
                                                          @Query("currentPage") int nextPage,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("maxId") long maxId
    );
}
