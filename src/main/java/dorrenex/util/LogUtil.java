/*
 * Hands out SLF4J loggers named by tag through LoggerFactory; the SLF4J binding on the classpath
 * decides where they print.
 */
package dorrenex.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Util to get logger object
 */
public class LogUtil {

    /**
     * Returns an SLF4J logger named by the tag.
     */
    public static Logger loggerForTag(String tag) {
        return LoggerFactory.getLogger(tag);
    }
}
