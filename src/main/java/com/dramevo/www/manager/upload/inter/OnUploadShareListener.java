/*
 * Callback for a batch upload whose success reports the local paths together with a single long
 * share id.
 */
package com.dramevo.www.manager.upload.inter;

import java.util.List;

public interface OnUploadShareListener<T> {
    void onSuccess(List<String> originPaths, long shareId);

    void onFail(List<String> originPaths);

    void onCancel(List<String> originPaths);
}
