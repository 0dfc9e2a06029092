/*
 * Two-way result callback: success, or failure carrying an InvocationError.
 */
package com.dramevo.www.inter;

import compat.http.InvocationError;

public interface OnCacheUserDetailListener {
    void onSuccess();

    void onError(InvocationError error);
}
