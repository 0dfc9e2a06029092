package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Answer;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.QuestionTopic;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.post.QequestAnswer;
import zenvavik.bean.post.QuestionPublish;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Question and answer endpoints on the main base URL. Several methods are overloaded and share one
 * path. The overloads differ only by the body class or by an extra query, so Retrofit binds each
 * overload separately. Callers must pass the matching argument types. An ambiguous call site, such
 * as a null body, will not compile until it is cast to one body type. Query parameters here are
 * primitives (long or int), so a value of 0 is always sent, never left out.
 */
public interface QuestionService {

    /**
     * 获取问题列表
     *
     * @param questionType 0：求助 1：分享 2：申请
     * @param currentPage
     * @param pageSize
     * @param lastId
     * @return
     */
    @GET("questions/type/{type}")
    AutoLoginCall<Response<Page<Question>>> getQuestionList(@Path("type") int questionType, @Query("include") String response, @Query("sort") String sortType, @Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取某个标签下的问题列表
     *
     * @param topicId     标签字段（topic）
     * @param lastId      最大的问题ID，用于实现分页 (上拉加载为传本次拉取的最小的问题 ID,下拉刷新为传 0)
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("questions")
    AutoLoginCall<Response<Page<Question>>> getQuestionsOfTopic(@Query("topic") String topicId, @Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Same endpoint as the overload above with an added hasPicture filter. Its parameter order
     * differs: hasPicture sits between currentPage and pageSize. Because hasPicture is a primitive
     * boolean, this overload always sends hasPicture, false included. Use the shorter overload to
     * leave the filter off.
     */
    @GET("questions")
    AutoLoginCall<Response<Page<Question>>> getQuestionsOfTopic(@Query("topic") String topicId, @Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("hasPicture") boolean hasPicture, @Query("pageSize") int pageSize);

    /**
     * 获取某个问题回复列表
     *
     * @param questionId
     * @param currentPage
     * @param pageSize
     * @param lastId
     * @return
     */
    @GET("questions/{questionId}/answers")
    AutoLoginCall<Response<Page<Answer>>> getAnswerOfQuestion(@Path("questionId") long questionId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long lastId);

    /**
     * 获取问题详情
     *
     * @param questionId
     * @return
     */
    @GET("questions/{questionId}")
    AutoLoginCall<Response<Question>> getQuestionById(@Path("questionId") long questionId);

    /**
     * 获取我提的问题列表
     *
     * @param userId
     * @param lastId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("questions/user/{userId}")
    AutoLoginCall<Response<Page<Question>>> getMyQuestionList(@Path("userId") long userId, @Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取我的回复列表
     *
     * @param userId
     * @param lastId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("answers/user/{userId}")
    AutoLoginCall<Response<Page<Answer>>> getMyAnswerList(@Path("userId") long userId, @Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取所有交流列表数据
     *
     * @param lastId
     * @param nextPage
     * @param pageSize
     * @return
     */
    @GET("questions/all-communication")
    AutoLoginCall<Response<Page<Question>>> getAllQuestionList(@Query("maxId") long lastId, @Query("currentPage") int nextPage, @Query("pageSize") int pageSize);

    /**
     * 获取所有交流列表数据
     *
     * @param
     * @param nextPage
     * @param pageSize
     * @return
     */
    @GET("questions/all-communication")
    AutoLoginCall<Response<Page<Question>>> getAllQuestionSearchList(@Query("maxId") long lastId, @Query("currentPage") int nextPage, @Query("pageSize") int pageSize, @Query("filter") String filter);

    /**
     * 获取回答列表
     *
     * @param answerId 答案id
     * @return
     */
    @GET("answers/{answerId}")
    AutoLoginCall<Response<Object>> getAnswer(@Path("answerId") long answerId);


    /**
     * 获取附近的植物识别列表
     *
     * @param lastId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("questions/plant-identification?verifyPersonalInfo=true")
    AutoLoginCall<Response<Page<PlantIdentification>>> getPlantIdentificationList(@Query("maxId") long lastId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 交流服务-校检用户是否重复交易
     *
     * @return
     */
    @GET("questions/checkAddableTrade")
    AutoLoginCall<Response<Object>> checkAddableTrade();

    /**
     * 置顶问题
     *
     * @param questionId 问题id
     * @return
     */
    @POST("questions/{questionId}/top")
    AutoLoginCall<Response<Object>> ownTopQuestion(@Path("questionId") long questionId);

    /**
     * 拍照识别
     *
     * @param content 图片路径
     * @return
     */
    @POST("questions/photo")
    AutoLoginCall<Response<String>> photoFlower(@Body QuestionPublish content);

    /**
     * 发布问题
     *
     * @param content 发布内容
     * @return
     */
    @POST("questions")
    AutoLoginCall<Response<String>> publishQuestion(@Body QuestionPublish content);

    /**
     * 回答问题
     *
     * @param questionId 指定问题的id
     * @param answer     指定问题的回复内容
     * @return
     */
    @POST("questions/{questionId}/answer")
    AutoLoginCall<Response<String>> submitAnswerOfQuestion(@Path("questionId") long questionId, @Body zenvavik.bean.post.Answer answer);

    /**
     * Same path as the method above, but the body is a QequestAnswer instead of
     * zenvavik.bean.post.Answer. The compile-time type of the argument decides which body shape
     * is serialized. That makes the choice of class a contract with the server, not a convenience.
     */
    @POST("questions/{questionId}/answer")
    AutoLoginCall<Response<String>> submitAnswerOfQuestion(@Path("questionId") long questionId, @Body QequestAnswer answer);

    /**
     * 回复回复
     *
     * @param answerId 点击回复
     * @param answer   回复参数
     * @return
     */
    @POST("answers/{answerId}/answer")
    AutoLoginCall<Response<String>> replyAnswer(@Path("answerId") long answerId, @Body zenvavik.bean.post.Answer answer);

    /**
     * Overload of replyAnswer that takes the QequestAnswer body shape. It mirrors the pair of
     * submitAnswerOfQuestion methods. Keep the two pairs in step when either body class changes.
     */
    @POST("answers/{answerId}/answer")
    AutoLoginCall<Response<String>> replyAnswer(@Path("answerId") long answerId, @Body QequestAnswer answer);

    /**
     * 采纳二级回复
     *
     * @param answerId
     * @return
     */
    @POST("answers/{answerId}/adopt")
    AutoLoginCall<Response<String>> adoptAnswer(@Path("answerId") long answerId);

    /**
     * 取消识别植物
     *
     * @param identificationId 取消识别的id
     * @return
     */
    @POST("questions/identify/{identificationId}/cancel")
    AutoLoginCall<Response<Object>> cancelIdentifyFlower(@Path("identificationId") long identificationId);

    /**
     * 删除问题Id
     *
     * @param questionId 问题Id
     * @return
     */
    @POST("questions/{questionId}/delete")
    AutoLoginCall<Response<Object>> deleteQuestion(@Path("questionId") long questionId);

    /**
     * 对回复进行点评
     *
     * @param answerId
     * @return
     */
    @POST("answers/{answerId}/vote/up")
    AutoLoginCall<Response<String>> answerVoteUp(@Path("answerId") long answerId);

    /**
     * 取消对回复进行点评
     *
     * @param answerId
     * @return
     */
    @POST("answers/{answerId}/vote/delete")
    AutoLoginCall<Response<String>> answerVoteDelete(@Path("answerId") long answerId);

    /**
     * 删除回复
     *
     * @param answerId
     * @return
     */
    @POST("answers/{answerId}/delete")
    AutoLoginCall<Response<Object>> deleteAnswer(@Path("answerId") long answerId);

    /**
     * 取消问题的点赞
     *
     * @param questionId 问题id
     * @return
     */
    @POST("questions/{questionId}/vote/delete")
    AutoLoginCall<Response<String>> questionVoteDelete(@Path("questionId") long questionId);

    /**
     * 点赞问题
     *
     * @param questionId
     * @return
     */
    @POST("questions/{questionId}/vote/up")
    AutoLoginCall<Response<String>> questionVoteUp(@Path("questionId") long questionId);

    /**
     * 识别植物
     *
     * @param questionId       植物问题的id
     * @param identificationId 植物id
     * @return
     */
    @POST("questions/{id}/identify/{identificationId}")
    AutoLoginCall<Response<Object>> identifyFlower(@Path("id") long questionId, @Path("identificationId") long identificationId);

    /**
     * 获取交流服务的详情
     *
     * @return
     */
    @GET("questions/trade/introduce")
    AutoLoginCall<Response<String>> getTransactionIntroduce();

    /**
     * 获取问题话题的介绍
     *
     * @param topicId 话题id
     * @return
     */
    @GET("topics/topic/{id}")
    AutoLoginCall<Response<String>> getQuestionTopicIntroduce(@Path("id") long topicId);

    /**
     * 获取话题详情
     *
     * @param topicId
     * @return
     */
    @GET("topics")
    AutoLoginCall<Response<QuestionTopic>> getQuestionTopicDetail(@Query("word") String topicId);

    /**
     * 取消关注该话题
     *
     * @param topicId
     * @return
     */
    @POST("topics/{id}/focusCancel")
    AutoLoginCall<Response<Object>> removeTopicAttention(@Path("id") long topicId);

    /**
     * 添加关注该话题的Id
     *
     * @param topicId
     * @return
     */
    @POST("topics/{id}/focus")
    AutoLoginCall<Response<Object>> addTopicAttention(@Path("id") long topicId);
}
