package zenvavik.utils;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Util to get logger object and log output in console
 */
public class LogUtil {
    /**
     * Returns an SLF4J logger named by the tag; LogV below goes straight to Android's logcat
     * instead.
     */
    public static Logger loggerForTag(String tag) {
       return LoggerFactory.getLogger(tag);
    }

    public static void LogV(String tag, String value) {
        Log.v(tag, value);
    }
}
