package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.post.Report;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 举报分享信息
 */

public interface ReportService {

    /**
     * 举报用户
     *
     * @param typeId 类型
     * @param uid    用户id
     * @return
     */
    @POST("evil-reports/report/{type}/{id}")
    AutoLoginCall<Response<String>> report(@Path("type") int typeId, @Path("id") long uid);

    /**
     * 举报用户
     *
     * @param typeId 类型
     * @param uid    用户id
     * @return
     */
    @POST("evil-reports/report/{type}/{id}")
    AutoLoginCall<Response<String>> report(@Path("type") int typeId, @Path("id") long uid, @Body Report resultReprot);
}
