/*
 * Turns Retrofit callbacks into Listener calls, mapping each outcome to exactly one onResponse or
 * onErrorResponse. Successful HTTP replies whose body is a compat.json.Response are judged by its
 * code, and other bodies pass straight through. Failed replies and transport exceptions become
 * InvocationError values tagged with an ErrorType. Subclasses supply only the two Listener
 * methods.
 */
package compat;

import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.http.Listener;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import dorrenex.http.RobuHttp;
import dorrenex.util.PhoneStateUtils;

public abstract class ListenerCallback<T> implements Callback<T>, Listener<T> {

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {

        if (response.isSuccess()) {

            // A null body fails this test and is handed to onResponse as null.
            if (response.body() instanceof compat.json.Response) {
                compat.json.Response resp = (compat.json.Response) response.body();
                // Code 0 is success; -1 maps to SERVER_ERROR, -2 to BUSINESS_ERROR and any other
                // code to CODE_ERROR, each carrying the code and desc.
                if (resp.getCode() == 0) {
                    onResponse(response.body());
                } else if (resp.getCode() == -1) {
                    onErrorResponse(new InvocationError(ErrorType.SERVER_ERROR, resp.getCode(), resp.getDesc()));
                } else if (resp.getCode() == -2) {
                    onErrorResponse(new InvocationError(ErrorType.BUSINESS_ERROR, resp.getCode(), resp.getDesc()));
                } else {
                    onErrorResponse(new InvocationError(ErrorType.CODE_ERROR, resp.getCode(), resp.getDesc()));
                }
            } else {
                onResponse(response.body());
            }
        } else {
            // This check comes before the status checks below, so a null authenticator reports only
            // this onErrorResponse call.
            if (RobuHttp.getAuthenticator() == null) {
                onErrorResponse(new InvocationError(ErrorType.HTTP_ERROR, "RobuHttp.getAuthenticator;是空的===" + response.code()));
            } else if (response.code() != 401 && response.code() != 404) {
                onErrorResponse(new InvocationError(ErrorType.HTTP_ERROR, "服务器内部错误" + response.message()));
            } else if (response.code() == 401 || response.code() == 404) {
                // Only 401 and 404 reach here, reported as AUTH_FAILURE_ERROR with the HTTP
                // message.
                onErrorResponse(new InvocationError(ErrorType.AUTH_FAILURE_ERROR, "" + response.message()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Connectivity is checked first, so a timeout or socket error while offline reports
        // NO_CONNECTION_ERROR.
        if (!PhoneStateUtils.checkNetwork(RobuHttp.getContext())) {
            onErrorResponse(new InvocationError(ErrorType.NO_CONNECTION_ERROR, t));
        } else if (t instanceof SocketException || t instanceof UnknownHostException) {
            onErrorResponse(new InvocationError(ErrorType.NETWORK_ERROR, t));
        } else if (t instanceof SocketTimeoutException) {
            onErrorResponse(new InvocationError(ErrorType.TIMEOUT_ERROR, t));
        } else if (t instanceof IOException && "Canceled".equals(t.getMessage())) {
            // Only an IOException whose message is exactly Canceled counts as a user cancel.
            onErrorResponse(new InvocationError(ErrorType.USER_CANCELED, t));
        } else {
            onErrorResponse(new InvocationError(ErrorType.UNKNOWN_ERROR, t));
        }
    }

}
