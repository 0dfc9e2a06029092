/*
 * Declares the account endpoints: profile reads, SMS codes, login and binding by phone, WeChat, QQ
 * or device id, logout and account removal, bonus-point balance and history, error reports and
 * feedback. Calls that return UserIdentityInfo or a String, plus getMineBonusPoints, use plain
 * Retrofit Call. The exception is loginByDeviceId, which uses AutoLoginCall like the remaining
 * methods. loginAnonymous, loginByDeviceId and refreshLogin repeat the TokenService declarations
 * with the same paths, bodies and result types.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.MineBonusPointsBean;
import zenvavik.bean.MineBonusPointsListBean;
import zenvavik.bean.Page;
import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserFollowInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.bean.post.FeedBack;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginSms;
import zenvavik.bean.post.LoginWX;
import zenvavik.bean.post.ReportError;
import zenvavik.bean.post.SendSms;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import dorrenex.http.retrofit.AutoLoginCall;

public interface UserService {
    
    /**
     * Reads the current user's profile with no arguments; getOtherUserInfo returns the same
     * UserDetailInfo for a user id placed in the path.
     */
    @GET("user/info")
    AutoLoginCall<Response<UserDetailInfo>> getUserDetailInfo();
    
    @GET("user/getCheckStatus")
    AutoLoginCall<Response<Boolean>> getCheckStatus ();

    //资讯转发
    @GET("user/infoWithFollows/{id}")
    AutoLoginCall<Response<UserFollowInfo>> getUserFollowInfo(@Path("id") long authorId);

    /**
     * The id is substituted into user/info/{id}, so userId 42 requests user/info/42.
     */
    @GET("user/info/{id}")
    AutoLoginCall<Response<UserDetailInfo>> getOtherUserInfo(@Path("id") long userId);

    @GET("user/bind/status")
    AutoLoginCall<Response<UserBindStatus>> checkBindStatus();

    /**
     * Declared with a raw Response, so the payload arrives without a typed bean.
     */
    @GET("aboutus/customerServicePhone")
    AutoLoginCall<Response> getsService();

    @POST("sms/verify")
    Call<Response<String>> getVerifyCode(@Body SendSms code);

    @POST("sms/offVerify")
    Call<Response<String>> offVerify(@Body SendSms code);

    @POST("user/anonymous")
    Call<Response<String>> loginAnonymous(@Body String deviceId);

    @POST("user/loginWithPK")
    AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceId(@Body LoginDeviceId loginDeviceId);

    @POST("user/sms")
    Call<Response<UserIdentityInfo>> loginBySms(@Body LoginSms loginSms);

    /**
     * Takes the same LoginSms body as loginBySms and differs only in path.
     */
    @POST("user/sms/mobile")
    Call<Response<UserIdentityInfo>> loginBySmsByFace(@Body LoginSms loginSms);

    @POST("user/sms/bind")
    Call<Response<UserIdentityInfo>> bindPhone(@Body LoginSms loginSms);

    @POST("user/wechat/bind")
    Call<Response<UserIdentityInfo>> bindWX(@Body LoginWX loginWX);

    /**
     * Posts with neither a body nor parameters.
     */
    @POST("user/logout")
    Call<Response<String>> loginOut();

    /**
     * Posts a LoginSms body, the type the SMS logins use, to user/off.
     */
    @POST("user/off")
    Call<Response<String>> off(@Body LoginSms loginSms);

    @POST("user/qq/bind")
    Call<Response<UserIdentityInfo>> bindQQ(@Body LoginQQ loginQQ);

    @POST("user/wechat")
    Call<Response<UserIdentityInfo>> loginByWX(@Body LoginWX loginWX);

    @POST("user/qq")
    Call<Response<UserIdentityInfo>> loginByQQ(@Body LoginQQ loginQQ);

    @POST("user/updateUser")
    AutoLoginCall<Response<Object>> updateUserInfo(@Body BaseUserInfo userInfo);

    @POST("user/token")
    Call<Response<UserIdentityInfo>> refreshLogin(@Body UserIdentityInfo userIdentityInfo);


    @POST("classify/reportError")
    AutoLoginCall<Response<Object>> submitReportError(@Body ReportError reportError);

    //查看矿币
    @GET("account/selectUserAccount")
    Call<Response<MineBonusPointsBean>> getMineBonusPoints();

    //查看矿币列表
    @GET("accountLog/selectByUserAccountLog")
    AutoLoginCall<Response<Page<MineBonusPointsListBean>>> getMineBonusPointsList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //意见反馈
    @POST("feedbacks")
    AutoLoginCall<Response<Object>> submitFeedBack(@Body FeedBack feedBack);
}
