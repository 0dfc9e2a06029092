/*
 * Implements Analysis by building a call from Services.weatherService and enqueuing it to run
 * asynchronously, then forwarding either the payload or the error to the caller's callback.
 */
package com.dramevo.www.callback;

import com.dramevo.www.utils.CallUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.DivinatoryInfo;
import zenvavik.bean.post.ImageBody;
import zenvavik.service.Services;

import retrofit.Call;

/**
 * Remote guatian recognition through weatherService.getGuatianImageInfo. A single shared instance
 * holds the latest call so that cancelLoading can stop it.
 */
public class DiscernAnalysis implements Analysis {

    private static DiscernAnalysis INSTANCE;

    /**
     * Only the most recent call is kept; a new request overwrites it, so cancelLoading afterwards
     * stops only the newest one.
     */
    private Call<Response<DivinatoryInfo>> call;

    private DiscernAnalysis() {
    }

    /**
     * Synchronized so that two threads cannot both see null and each create an instance.
     */
    public static synchronized DiscernAnalysis getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DiscernAnalysis();
        }
        return INSTANCE;
    }

    @Override
    public void getGuatianInfo(ImageBody image, String locId, final LoadGuatianCallback callback) {
        call = Services.weatherService.getGuatianImageInfo(image, locId);
        call.enqueue(new ListenerCallback<Response<DivinatoryInfo>>() {
            @Override
            public void onResponse(Response<DivinatoryInfo> response) {
                // The callback gets the payload taken out of the response wrapper, not the wrapper
                // itself.
                callback.onGuatianLoaded(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void cancelLoading() {
        // The field is passed as it is, so it is null if getGuatianInfo has never been called.
        CallUtils.cancelQuietly(call);
    }
}
