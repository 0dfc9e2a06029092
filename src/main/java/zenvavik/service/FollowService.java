package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Follow;
import zenvavik.bean.FollowStatus;
import zenvavik.bean.FollowsCount;
import zenvavik.bean.Page;
import zenvavik.bean.Question;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Follow endpoints. follow() always puts type 3 (follow a user) into the path. To follow a tag or
 * a question you need a new method. deleteFollowByType and getFollows take the numeric codes
 * listed below. The list methods page with currentPage/pageSize plus maxId. maxId is a long, so
 * passing 0 still sends "maxId=0" and never omits the parameter.
 */
public interface FollowService {
    // targetType :
    // 1 表示关注标签；
    // 2 表示关注问题；
    // 3 表示关注用户；（默认）
    // deleteType:
    // 1 表示删除标签关注；
    // 2 表示删除问题关注；
    // 3 表示删除用户关注；（默认）

    /**
     * 关注用户
     * @param followId
     * @return
     */
    @POST("follows/3/{id}")
    AutoLoginCall<Response<FollowStatus>> follow(@Path("id") long followId);


    /**
     * 删除关注的id
     * @param followId
     * @return
     */
    @POST("follows/{id}/delete")
    AutoLoginCall<Response<Object>> deleteFollow(@Path("id") long followId);

    /**
     * 删除关注的id根据订阅类型
     * @param followId
     * @param deleteType
     * @return
     */
    @POST("follows/{type}/{id}/delete")
    AutoLoginCall<Response<Object>> deleteFollowByType(@Path("type") int deleteType, @Path("id") long followId);


    /**
     * 获取关注问题列表
     * @param currentPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("questions/favorites")
    AutoLoginCall<Response<Page<Question>>> getQuestionsFavorites(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);


    /**
     * 获取列表
     * @param currentPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("questions/follows")
    AutoLoginCall<Response<Page<Question>>> getQuestionsFollows(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);


    /**
     * 获取列表
     * @param targetType
     * @param currentPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("follows")
    AutoLoginCall<Response<Page<Follow>>> getFollows(@Query("targetType") int targetType, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);


    /**
     * 获取粉丝列表
     * @param currentPage
     * @param pageSize
     * @param maxId
     * @return
     */
    @GET("follows/followed")
    AutoLoginCall<Response<Page<Follow>>> getFans(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * 获取数量
     * @return
     */
    @GET("follows/usersCount")
    AutoLoginCall<Response<FollowsCount>> getFollowsCount();
}
