/*
 * Declares multipart upload endpoints; each passes a map from part name to RequestBody through
 * @PartMap, so every entry becomes a separate form part named by its key. Only upload returns
 * AutoLoginCall; the rest use plain Call.
 */
package zenvavik.service;

import com.squareup.okhttp.RequestBody;

import compat.json.Response;

import java.util.List;
import java.util.Map;

import zenvavik.bean.NewUpoadBean;
import zenvavik.bean.UploadResult;

import retrofit.Call;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

public interface UploadService {
    /**
     * The payload maps a key to a list of UploadResult, the same shape uploadImageFile returns.
     */
    @Multipart
    @POST("picture/upload/avatar")
    Call<Response<Map<String, List<UploadResult>>>> uploadAvatarImage(@PartMap Map<String, RequestBody> fileParams);

    /**
     * longitude and latitude travel in the query string as strings, outside the multipart body.
     */
    @Multipart
    @POST("picture/upload/image")
    Call<Response<Map<String, List<UploadResult>>>> uploadImageFile(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @PartMap Map<String, RequestBody> fileParams);

    //图片上传接口
    @POST("picture/upload/file")
    @Multipart
    AutoLoginCall<Response<NewUpoadBean>> upload(@PartMap Map<String, RequestBody> fileParams);

    //天眼上传
    @Multipart
    @POST("picture/share/tianyan")
    Call<Response<Long>> uploadTianYanImageFile(@PartMap Map<String, RequestBody> params);

    //卦测上传
    @Multipart
    @POST("picture/share/guatian")
    Call<Response<Long>> uploadGuatinImageFile(@PartMap Map<String, RequestBody> params);

    //MapR上传
    @Multipart
    @POST("picture/share/mapR")
    Call<Response<Long>> uploadMapRImageFile(@PartMap Map<String, RequestBody> params);

    //MapT上传
    @Multipart
    @POST("picture/share/mapT")
    Call<Response<Long>> uploadMapTImageFile(@PartMap Map<String, RequestBody> params);

    /**
     * Posts under resources/ rather than picture/ and types its payload as Object.
     */
    @Multipart
    @POST("resources/reUpload/image")
    Call<Response<Object>> uploadLargeImageFile(@PartMap Map<String, RequestBody> params);
}
