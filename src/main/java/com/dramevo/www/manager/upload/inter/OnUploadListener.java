/*
 * Callback for a batch upload: success pairs the local paths with results of type T, while failure
 * and cancel pass back only the paths.
 */
package com.dramevo.www.manager.upload.inter;

import java.util.List;

public interface OnUploadListener<T> {
    void onSuccess(List<String> originPaths, List<T> remoteUrl);

    void onFail(List<String> originPaths);

    void onCancel(List<String> originPaths);
}
