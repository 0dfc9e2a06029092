/*
 * Holds shared error codes, header names and mutable base URLs for the network layer.
 * getBusinessHeaders builds the header map for each request from a token. setBaseURL and
 * setTaskURL fill the static URL fields, so they must run before anything reads WEATHER_BASE_URL,
 * SHARE_URL or WEATHER_TASK_URL, which are null until then.
 */
package zenvavik.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BusinessConstants {

    /********************************************
     * -1      服务器内部错误
     * -2      业务参数错误
     ********************************************/
    public static final int ERROR_CODE_SERVER_ERROR = -1;
    public static final int ERROR_CODE_BUSINESS_ERROR = -2;
    public static final int ERROR_CODE_OK = 0;
    public static final int ERROR_CODE_NOLOGIN = 1001;
    public static final int ERROR_CODE_DATABASE_ERROE = 1003;
    public static final int ERROR_CODE_USERNAME_ERROR = 160002;
    public static final int ERROR_CODE_INVALID_TOKEN = 160004;
    public static final int ERROR_CODE_USER_PRESENCE = 300112;
    public static final int ERROR_CODE_EXPIRE = 160005;
    /********************************************
     *   100xx      业务错误代码
     ********************************************/
    public static final int ERROR_CODE_NO_CITY = 10001;         // 服务器不支持该城市
    public static final int ERROR_CODE_NO_WEATHER_NOW = 10002;   // 服务器没有该时间段的天气
    public static final int ERROR_CODE_NO_WEATHER = 10003;  //不类型标准服务器没有查到任何信息
    public static final int ERROR_CODE_URL_ERROR = 10004;   //不类型标准服务器url错误
    public static final int ERROR_CODE_RADAR_ERROR = 10005;   //不类型标准服务器houtai错误
    public static final int ERROR_CODE_INTERNAL_ERROR = 10006;   //不类型标准服务器内部错误
    public static final int ERROR_CODE_COORDINATE_ERROR = 10007;   //服务预留错误
    public static boolean IS_RELEASE = false;
    public static final String HMAC_KEY = "YOUR_HMAC_KEY";

    public static  String HOST;
    private static final String HEADER_TOKEN ="token";
    public static final String API_VERSION_KEY ="api_version";
    public static final String API_VERSION ="17";
    public static final String APPLICATION_TYPE = "application_type";

    public static final int WEATHER_JUDGE = 800;
    public static String WEATHER_BASE_URL;
    public static String SHARE_URL;
    public static String WEATHER_TASK_URL;

    public static Map<String, String> getBusinessHeaders(String token) {

        Map<String, String> result = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", and in either case the token header is
        // left out entirely instead of being sent with an empty value.
        if (!TextUtils.isEmpty(token)) {
            result.put(HEADER_TOKEN, token);
        }
        // Content-Type and api_version are set on every call. Each call builds a new HashMap, so a
        // caller may add or remove entries without affecting later requests.
        result.put("Content-Type", "application/json");
        result.put(API_VERSION_KEY,API_VERSION);
        return result;
    }

    /**
     * Both URLs come from one root R: WEATHER_BASE_URL becomes R + "/rest" and SHARE_URL becomes R
     * + "/m". No slash is added or trimmed, so an R ending in "/" yields "//rest".
     */
    public static void setBaseURL(String url) {
        WEATHER_BASE_URL = mergerUrl(url, "/rest");
        SHARE_URL = mergerUrl(url, "/m");
    }

    public static void setTaskURL(String url) {
        WEATHER_TASK_URL = mergerUrl(url, "");
    }

    /**
     * Joins the parts in order with no separator. No arguments gives "", and a null element
     * appends the text "null", as StringBuilder.append does.
     */
    public static String mergerUrl (String... url) {
        StringBuilder sb = new StringBuilder();
        for (String url1 : url) {
            sb.append(url1);
        }
        return sb.toString();
    }


}
