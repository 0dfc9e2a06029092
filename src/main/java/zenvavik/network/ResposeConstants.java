/*
 * Response-side codes: 0 for success, -1 and -2 for server and business errors, plus token, SMS
 * and upload error codes; DEFAULT_PAGE_SIZE here is 6, not the 20 used in RequestConstants.
 */
package zenvavik.network;

public class ResposeConstants {

    public static final int DEFAULT_PAGE_SIZE = 6;
    public static final int ERROR_CODE_OK = 0;
    public static final int ERROR_CODE_SERVER_ERROR = -1;
    public static final int ERROR_CODE_BUSINESS_ERROR = -2;
    public static final int ERROR_CODE_TOKEN_INVALID = 2001;
    public static final int ERROR_CODE_SMS_SEND_VCODE_FAILED = 2002;
    public static final int ERROR_CODE_UPLOAD_FILE_NULL = 160018;
    public static final int ERROR_CODE_UPLOAD_SERVER_NO_FILE = 160019;
}
