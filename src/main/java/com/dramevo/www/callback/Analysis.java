/*
 * Contract for sending an ImageBody and a location id off for guatian recognition; the outcome
 * comes back through onGuatianLoaded with the result or through onDataNotAvailable with the error.
 */
package com.dramevo.www.callback;

import compat.http.InvocationError;

import zenvavik.bean.DivinatoryInfo;
import zenvavik.bean.post.ImageBody;

/**
 * Recognition of a sky photo into a "guatian" forecast; results arrive through the callback, and
 * cancelLoading stops the request in flight.
 */
public interface Analysis {

    interface LoadGuatianCallback {
        void onGuatianLoaded(DivinatoryInfo divinatoryInfo);

        void onDataNotAvailable(InvocationError error);
    }

    void getGuatianInfo(ImageBody image, String locId, LoadGuatianCallback callback);

    void cancelLoading();
}
