package app.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 日志工具类。
 */
public final class Logger
{

    private static final String messageFormat = "%1$s\n%2$s";

    /**
     * These flags are volatile so a toggle made on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean debugEnabled = false;

    private static volatile boolean loggingEnabled = true;

    private Logger()
    {
        // 私有化构造方法以禁止实例化
    }

    @Deprecated
    public static void enableLogging()
    {
        setLoggingEnabled(true);
    }

    @Deprecated
    public static void disableLogging()
    {
        setLoggingEnabled(false);
    }

    public static void setDebugEnabled(boolean debugEnabled)
    {
        Logger.debugEnabled = debugEnabled;
    }

    public static void setLoggingEnabled(boolean loggingEnabled)
    {
        Logger.loggingEnabled = loggingEnabled;
    }

    public static void debug(String msg, Object... args)
    {
        // Debug output needs both this flag and loggingEnabled in log().
        if (debugEnabled)
        {
            log(Log.DEBUG, null, msg, args);
        }
    }

    public static void info(String msg, Object... args)
    {
        log(Log.INFO, null, msg, args);
    }

    public static void warn(String msg, Object... args)
    {
        log(Log.WARN, null, msg, args);
    }

    public static void logThrowable(Throwable t)
    {
        // With no message and no args, log() falls back to the throwable's own message.
        log(Log.ERROR, t, null);
    }

    public static void error(String msg, Object... args)
    {
        log(Log.ERROR, null, msg, args);
    }

    public static void logThrowableWithMessage(Throwable t, String msg, Object... args)
    {
        log(Log.ERROR, t, msg, args);
    }

    private static void log(int priority, Throwable t, String msg, Object... args)
    {
        if (loggingEnabled)
        {
            // 根据参数情况，格式化message内容
            if (args.length > 0)
            {
                // Formatting runs only when args are passed, so a message with a literal % prints
                // as it is without args.
                msg = String.format(msg, args);
            }
            // 打印异常的堆栈信息
            if (t != null)
            {
                if (msg == null)
                {
                    // The throwable's message can itself be null.
                    msg = t.getMessage();
                }
                String stackTrace = Log.getStackTraceString(t); // 获取异常的堆栈信息
                // For example, "load failed" becomes "load failed\n" followed by the stack trace.
                msg = String.format(messageFormat, msg, stackTrace); // 拼接Message的格式化后的内容和异常的堆栈信息内容
            }
            // 调用Android的Log.println打印日志
            Log.println(priority, ImageLoader.TAG, msg);
        }
    }
}
