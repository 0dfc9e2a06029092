/*
 * Declares three identity endpoints: token refresh and anonymous login return plain Retrofit Call,
 * device-id login returns AutoLoginCall, and anonymous login posts the raw device id string as its
 * body.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginDeviceId;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

import dorrenex.http.retrofit.AutoLoginCall;

public interface TokenService {
    
    @POST("user/token")
    Call<Response<UserIdentityInfo>> refreshLogin(@Body UserIdentityInfo userIdentityInfo);
    
    @POST("user/loginWithPK")
    AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceId(@Body LoginDeviceId loginDeviceId);

    @POST("user/anonymous")
    Call<Response<String>> loginAnonymous(@Body String deviceId);
}
