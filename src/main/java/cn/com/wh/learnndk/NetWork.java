/*
 * Loads native library NetWork on class initialization; getString runs natively.
 */
package cn.com.wh.learnndk;

public class NetWork {
    static {
        System.loadLibrary("NetWork");
    }
    public static native String getString(Object obj);
}
