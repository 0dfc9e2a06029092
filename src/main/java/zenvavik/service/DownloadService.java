package zenvavik.service;

import com.squareup.okhttp.ResponseBody;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 下载相关接口
 */

public interface DownloadService {

    /**
     * 从业务接口以流形式获取天气雷达图
     *
     * @param etag
     * @param fileName
     * @return
     */
    @Streaming
    @GET("weather/radarimages2/{fileName}")
    AutoLoginCall<ResponseBody> downloadRainfallFile(
            @Header("ETag") String etag,
            @Path("fileName") String fileName);

    /**
     * 从业务接口以流形式获取等温线图
     * @param etag
     * @param fileName
     * @return
     */
    @Streaming
    @GET("weather/tempContours/{fileName}")
    AutoLoginCall<ResponseBody> downloadTempContours(
            @Header("ETag") String etag,
            @Path("fileName") String fileName
    );

    /**
     * 从最新接口以流形式获取天气雷达图
     *
     * @param fileName
     * @param lat
     * @param lon
     * @return
     */
    @Streaming
    @GET("weather/radarimages/latest/{fileName}")
    AutoLoginCall<ResponseBody> downloadRadarLatestFile(
            @Path("fileName") String fileName,
            @Query("lat") double lat,
            @Query("lon") double lon);

    /**
     * 从实况接口以流形式获取天气雷达图
     *
     * @param
     * @return
     */
    @Streaming
    @GET("weather/radarimages/now/{fileName}")
    AutoLoginCall<ResponseBody> downloadRadarNowFile(
            @Header("ETag") String etag,
            @Path("fileName") String fileName,
            @Query("lat") double lat,
            @Query("lon") double lon);


    /**
     * 从业务接口以流形式获取天气雷达图
     *
     * @param
     * @return
     */
    @Streaming
    @GET("weather/radarimages/all/{fileName}")
    AutoLoginCall<ResponseBody> downloadRadarAllFile(@Path("fileName") String fileName,
                                                       @Query("lat") double lat,
                                                       @Query("lon") double lon);
}
