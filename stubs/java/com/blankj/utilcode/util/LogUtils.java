// Stand-in for utilcode's LogUtils: writes to android.util.Log, tagged with the calling class
// unless a tag is given.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, null, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, null, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, null, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        if (tag == null) {
            tag = callerTag();
        }
        // Joins contents with spaces into one line; utilcode's LogUtils lists several as numbered
        // args and by default adds a bordered header naming thread and caller.
        StringBuilder msg = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    msg.append(' ');
                }
                msg.append(contents[i]);
            }
        }
        Log.println(priority, tag, msg.toString());
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                String simpleName = className.substring(className.lastIndexOf('.') + 1);
                int inner = simpleName.indexOf('$');
                return inner > 0 ? simpleName.substring(0, inner) : simpleName;
            }
        }
        return "LogUtils";
    }
}
