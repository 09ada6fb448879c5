/*
 * Thin wrappers over android.util.Log at five levels; the Class overloads use the class's simple
 * name as tag and delegate to the String-tag versions, which pass straight to Log.
 */
package demo.Utils;

import android.util.Log;

public class LogUtil {
    private static final int Grade = 2;

    /**
     * Example: v(DownloadUtils.class, msg) logs with tag "DownloadUtils".
     */
    public static void v(Class<?> clazz, String msg) {
        v(clazz.getSimpleName(), msg);
    }

    public static void d(Class<?> clazz, String msg) {
        d(clazz.getSimpleName(), msg);
    }

    public static void i(Class<?> clazz, String msg) {
        i(clazz.getSimpleName(), msg);
    }

    public static void w(Class<?> clazz, String msg) {
        w(clazz.getSimpleName(), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        e(clazz.getSimpleName(), msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }


}
