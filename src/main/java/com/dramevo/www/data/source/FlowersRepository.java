/*
 * Shared facade that passes each request straight to the remote source it was built with, keeping
 * no cache of its own.
 */
package com.dramevo.www.data.source;

import android.support.annotation.NonNull;

import zenvavik.bean.post.ImageBody;

public class FlowersRepository implements FlowersDataSource {

    private static FlowersRepository instance = null;

    private final FlowersDataSource mRemoteDataSource;

    private FlowersRepository(FlowersDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Only the first call's argument is used; later calls return the same object and ignore their
     * argument until destroyInstance clears it.
     */
    public static FlowersRepository getInstance(FlowersDataSource remoteDataSource) {
        if (instance == null) {
            instance = new FlowersRepository(remoteDataSource);
        }
        return instance;
    }

    public static void destroyInstance() {
        instance = null;
    }

    @Override
    public void getFlowerInfo(@NonNull ImageBody image, LoadFlowersInfoCallback callback) {
        mRemoteDataSource.getFlowerInfo(image, callback);
    }

    @Override
    public void cancelLoading() {
        mRemoteDataSource.cancelLoading();
    }
}
