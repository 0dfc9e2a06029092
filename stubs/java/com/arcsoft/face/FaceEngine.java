/*
 * Stand-in for the ArcSoft face SDK's FaceEngine. The SDK's activation is a licence check that
 * cannot pass here, so active() always refuses with a non-zero code.
 */
package com.arcsoft.face;

import android.content.Context;

public class FaceEngine {

    /** Returned by active(): the licence was not accepted. */
    private static final int ACTIVE_REFUSED = 1;

    public FaceEngine() {
    }

    public static int active(Context context, String appId, String sdkKey) {
        return ACTIVE_REFUSED;
    }
}
