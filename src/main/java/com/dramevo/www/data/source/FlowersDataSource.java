/*
 * Declares the contract shared by the repository and its sources. getFlowerInfo sends an image
 * body and reports through LoadFlowersInfoCallback, either with a result list or with an
 * InvocationError, and cancelLoading stops pending work.
 */
package com.dramevo.www.data.source;

import android.support.annotation.NonNull;

import compat.http.InvocationError;

import java.util.List;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.post.ImageBody;

public interface FlowersDataSource {
    interface LoadFlowersCallback {
        void onFlowerLoaded(List<CloudInfo> flowers);

        void onDataNotAvailable();
    }

    interface LoadFlowersInfoCallback {
        void onFlowersLoaded(ResultList<CloudInfo> flowers);

        void onDataNotAvailable(InvocationError errorInfo);
    }

    interface GetFlowerCallback {
        void onFlowerLoaded(CloudInfo flower);

        void onDataNotAvailable();
    }

    void getFlowerInfo(@NonNull ImageBody image, LoadFlowersInfoCallback callback);

    void cancelLoading();
}
