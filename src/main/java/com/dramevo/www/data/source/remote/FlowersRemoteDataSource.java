/*
 * Sends an image body to the remote flower service and reports the outcome to a callback, through
 * one shared instance. getFlowerInfo enqueues the request, keeps it in a field, and forwards
 * either the payload or the error to the caller's callback. cancelLoading acts on that stored
 * request.
 */
package com.dramevo.www.data.source.remote;

import android.support.annotation.NonNull;

import com.dramevo.www.MainApplication;
import com.dramevo.www.data.source.FlowersDataSource;
import com.dramevo.www.utils.CallUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;
import zenvavik.service.Services;

import retrofit.Call;

public class FlowersRemoteDataSource implements FlowersDataSource {

    private static final String TAG = "FlowersRemoteDataSource-->{}";
    /**
     * Created on the first getInstance call and reused after that; there is no synchronization
     * around the null check.
     */
    private static FlowersRemoteDataSource INSTANCE;

    /**
     * Holds only the most recent request. Each getFlowerInfo call overwrites it, so cancelLoading
     * reaches only the latest request.
     */
    private Call<Response<ResultList<CloudInfo>>> call;

    private FlowersRemoteDataSource() {
    }

    public static FlowersRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FlowersRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getFlowerInfo(@NonNull ImageBody body, final LoadFlowersInfoCallback callback) {
        call = Services.flowerService.getImageInfo(body);
        call.enqueue(new ListenerCallback<Response<ResultList<CloudInfo>>>(){
            @Override
            public void onResponse(Response<ResultList<CloudInfo>> response) {
                MainApplication.getInstance().getLogger().error(TAG,"FlowersRemoteDataSource getImageInfo : "+response.toString());
                // The callback receives only the payload of the response, not the wrapper that was
                // logged above.
                callback.onFlowersLoaded(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                MainApplication.getInstance().getLogger().error(TAG,"FlowersRemoteDataSource getImageInfo : "+error.toString());
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void cancelLoading() {
        // Passes the stored request to CallUtils.cancelQuietly. Before the first getFlowerInfo
        // call this field is still null.
        CallUtils.cancelQuietly(call);
    }
}
