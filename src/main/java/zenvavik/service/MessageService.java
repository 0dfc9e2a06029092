package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.Message;
import zenvavik.bean.MessageBean;
import zenvavik.bean.MessageCount;
import zenvavik.bean.NotificationMessage;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.post.MessageIds;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Message endpoints for the personal centre and for the sprite messages. Several methods below hit
 * the same path with a different response bean. For example, messages/comment decodes into Message
 * or into NotificationMessage. Choose the method whose bean matches the screen, because the path
 * alone does not decide the parsed type. The noLogin variants use separate paths, but they still
 * return AutoLoginCall, like the logged-in ones.
 */
public interface MessageService {
    /* ------------------ 个人中心消息通知相关 --------------------- */

    //消息类型0-「点评」1-「赞美」 2-「问答」3-「系统」

    /**
     * 系统消息
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/system")
    AutoLoginCall<Response<Page<Message>>> getMessageSystem(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);

    /**
     * 评论消息
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/comment")
    AutoLoginCall<Response<Page<Message>>> getMessagesComment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);

    /**
     * 点赞消息
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/vote")
    AutoLoginCall<Response<Page<Message>>> getMessagesVote(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);


    /**
     * 已读列表
     *
     * @return
     */
    @GET("messages/viewed")
    AutoLoginCall<Response<Page<Question>>> getMessagesViewed();

    /**
     * 将指定类型的消息标记为已读
     * messageType                 是  消息类型3
     * 3-「系统」
     *
     * @return
     */
    @POST("messages/viewedAll")
    AutoLoginCall<Response<Object>> markRead(@Query("type") String messageType, @Query("maxId") long maxViewedId);


    /**
     * 删除消息
     * messageType                 String	是	消息类型3	/*消息类型
     * 3-「系统」
     *
     * @return
     */
    @POST("messages/deleteAll")
    AutoLoginCall<Response<Object>> deleteNotifications(@Field("type") String messageType, @Field("maxId") Long maxViewedId);


    // 通知消息

    /**
     * 评论
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/comment")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationComment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);

    /**
     * 点赞
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/vote")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationLaud(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);

    /**
     * 系统
     *
     * @param currentPage
     * @param pageSize
     * @param messageId   否 最大的消息 id，用于实现分页 (上拉加载为传本次拉取的最小的消息 id,下拉刷新为传 0)
     * @return
     */
    @GET("messages/system")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationSystem(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long messageId);

    /**
     * 未读消息总条数：
     * 总消息条数
     *
     * @return
     */
    @GET("messages/all/fetchUnViewedCount")
    AutoLoginCall<Response<MessageCount>> getFetchUnViewedCount();

    /**
     * This overload shares its name with the no-argument call but has a different path and a
     * different result. It returns the count as a String, not as a MessageCount. Callers pick
     * between the two by their argument list, so renaming or reordering parameters changes which
     * endpoint is bound.
     */
    @GET("messages/fetchUnViewedCount")
    AutoLoginCall<Response<String>> getFetchUnViewedCount(@Path("type") int messageType);

    /**
     * 删除消息
     *
     * @param messageIds
     * @return
     */
    @POST("messages/delete")
    AutoLoginCall<Response<Object>> deleteNotifications(@Body MessageIds messageIds);


    /* ------------------ 个人中心消息通知相关 End--------------------- */

    /* ------------------ 小精灵消息相关 --------------------- */

    /**
     * 获取消息详情
     *
     * @param messageId 消息id
     * @return
     */
    @GET("info/getDetail")
    AutoLoginCall<Response<MessageBean>> getMessageDetail(@Query("id") long messageId);

    /**
     * 获取小精灵消息列表
     *
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("info/getList")
    AutoLoginCall<Response<Page<MessageBean>>> getMessageList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取首页轮播小精灵消息3条
     *
     * @return
     */
    @GET("info/getRolling")
    AutoLoginCall<Response<List<MessageBean>>> getRolling();

    /* ------------------ 小精灵消息相关 客人版--------------------- */

    /**
     * 获取消息详情
     *
     * @param messageId 消息id
     * @return
     */
    @GET("info/noLogin/getDetail")
    AutoLoginCall<Response<MessageBean>> getnoLoginMessageDetail(@Query("id") long messageId);

    /**
     * 获取小精灵消息列表
     *
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("info/noLogin/getList")
    AutoLoginCall<Response<Page<MessageBean>>> getnoLoginMessageList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取首页轮播小精灵消息3条
     *
     * @return
     */
    @GET("info/noLogin/getRolling")
    AutoLoginCall<Response<List<MessageBean>>> getnoLoginRolling();
    /* ------------------ 小精灵消息相关 End--------------------- */
}
