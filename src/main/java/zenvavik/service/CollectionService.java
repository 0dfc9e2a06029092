/*
 * A Retrofit interface for a user's follows and for favorite question and course lists; the list
 * calls page through currentPage and pageSize query parameters.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Follow;
import zenvavik.bean.Page;
import zenvavik.bean.Question;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

public interface CollectionService {

    /**
     * maxId is sent with every page request, alongside currentPage and pageSize.
     */
    @GET("follows")
    AutoLoginCall<Response<Page<Follow>>> getCollections(@Query("currentPage") int pageIndex, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * 收藏
     *
     * @param type 关注类型:1见解(问题),2回复(回复),3日记,7植物
     */
    @POST("follows/{type}/{id}")
    AutoLoginCall<Response<String>> collect(@Path("type") int type, @Path("id") long id);

    /**
     * There are two delete routes: this one uses the id alone, while deleteCollectionByType also
     * puts the type into the path, as collect does.
     */
    @POST("follows/{id}/delete")
    AutoLoginCall<Response<Object>> deleteCollection(@Path("id") long id);

    @POST("follows/{type}/{id}/delete")
    AutoLoginCall<Response<Object>> deleteCollectionByType(@Path("type") int type, @Path("id")long id);

    @POST("shareIntegral")
    AutoLoginCall<Response<String>> shareIntegral();

    /**
     * userId goes into the query string rather than the path, like the paging values.
     */
    @GET("questions/favorites")
    AutoLoginCall<Response<Page<Question>>> getUserConnectionCommunityQuestionList(@Query("userId")long userId, @Query("currentPage") int pageIndex, @Query("pageSize") int pageSize);


    @GET("courses/favorites")
    AutoLoginCall<Response<Page<CourseInfo>>> getUserConnectionPeixunQuestionList(@Query("userId")long userId, @Query("currentPage") int pageIndex, @Query("pageSize") int pageSize);
}
