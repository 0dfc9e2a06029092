/*
 * Declares a single Retrofit POST to classify that sends an ImageBody as the request body and
 * parses a Response wrapping ResultList<CloudInfo>.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface FlowerService {

    /**
     * 获取云图信息
     * @param imageBody
     * @return
     */
    @POST("classify")
    Call<Response<ResultList<CloudInfo>>> getImageInfo(@Body ImageBody imageBody);
}
