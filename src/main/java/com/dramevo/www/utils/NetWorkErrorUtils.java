/*
 * Turns InvocationError values from the network layer into user-facing text and toasts.
 * getTipOfNormalError maps each error type either to a string resource or to the server's message.
 * showToastOfNormalError decides which types to show, for how long, and which to suppress.
 * getTipOfNormalError reads resources through MainApplication.getInstance(), so the application
 * object must exist before it runs.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;

import compat.http.ErrorType;
import compat.http.InvocationError;

/**
 * 描述:网络层错误解析辅助类
 */

public class NetWorkErrorUtils {

    /**
     * For these five types the text comes from getTipOfNormalError. A tip containing the
     * account-binding phrase gets a long toast, any other tip a short one. For CODE_ERROR the tip
     * is the server's own message, or an empty string when it has none.
     */
    public static void showToastOfNormalError(InvocationError error) {
        if (error.getErrorType() == ErrorType.NO_CONNECTION_ERROR
                || error.getErrorType() == ErrorType.NETWORK_ERROR
                || error.getErrorType() == ErrorType.TIMEOUT_ERROR
                || error.getErrorType() == ErrorType.SERVER_ERROR
                || error.getErrorType() == ErrorType.CODE_ERROR) {
            if (getTipOfNormalError(error).contains("已经与其他卦天账户绑定")) {
                ToastUtils.showLongToast(getTipOfNormalError(error));
            } else {
                ToastUtils.showShortToast(getTipOfNormalError(error));
            }
        } else if (error.getErrorType() == ErrorType.AUTH_FAILURE_ERROR) {
            //过滤掉 AuthFailure 的错误信息
        } else {
            // An error of an unlisted type with no message is shown as empty text.
            String message = error.getMessage() == null ? "" : error.getMessage();
            // BUSINESS_ERROR, UNKNOWN_ERROR, HTTP_ERROR and any other type reach this branch. They
            // show the raw message under the same long-or-short rule.
            if (message.contains("已经与其他卦天账户绑定")) {
                ToastUtils.showLongToast(message);
            } else {
                ToastUtils.showShortToast(message);
            }
        }
    }

    /**
     * 处理通用错误
     *
     * @param error
     */
    public static String getTipOfNormalError(InvocationError error) {

        // Starts empty, so the message branch returns an empty string when the error carries no
        // text.
        String tip = "";

        Resources res = MainApplication.getInstance().getResources();

        if (error.getErrorType() == ErrorType.NO_CONNECTION_ERROR) {
            tip = res.getString(R.string.no_network);
        } else if (error.getErrorType() == ErrorType.NETWORK_ERROR) {
            tip = res.getString(R.string.network_error);
        } else if (error.getErrorType() == ErrorType.TIMEOUT_ERROR) {
            tip = res.getString(R.string.network_error_timeout);
        } else if (error.getErrorType() == ErrorType.SERVER_ERROR) {
            tip = res.getString(R.string.network_error_server);
        } else if (error.getErrorType() == ErrorType.BUSINESS_ERROR
                || error.getErrorType() == ErrorType.CODE_ERROR
                || error.getErrorType() == ErrorType.UNKNOWN_ERROR
                || error.getErrorType() == ErrorType.HTTP_ERROR) {
            // Example: a BUSINESS_ERROR whose message is null or empty leaves the tip as an empty
            // string.
            if (!TextUtils.isEmpty(error.getMessage())) {
                tip = error.getMessage();
            }
        } else {
            // Types not named above, including AUTH_FAILURE_ERROR, get the generic no-cause text.
            tip = res.getString(R.string.network_error_no_cause);
        }

        return tip;

    }

    /**
     * 是否是特殊错误信息(业务错误)
     *
     * @param error
     * @return
     */
    public static final boolean isSpecificError(InvocationError error) {
        // Only BUSINESS_ERROR counts as specific; every other type returns false.
        return error.getErrorType() == ErrorType.BUSINESS_ERROR;
    }


    // 检查WIFI状态
    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks about the Wi-Fi network specifically, so a device connected only over mobile data
        // returns false.
        NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeInfo.isConnected();
    }
}
