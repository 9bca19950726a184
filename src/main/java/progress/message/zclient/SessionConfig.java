package progress.message.zclient;

/**
 * Logs messages, with their level, to System.err.
 */
public class SessionConfig {

    private static final int LEVEL_WARNING = 1;

    private static final int LEVEL_INFO = 2;

    /**
     * Logs a message at the given level.
     */
    public static void logMessage(String message, int level) {
        // Each message is one line with its level name in front, e.g. "WARNING: text".
        System.err.println(levelName(level) + ": " + message);
    }

    /**
     * Logs a message at the given level, with the throwable's stack trace.
     */
    public static void logMessage(String message, Throwable t, int level) {
        logMessage(message, level);
        // The stack trace also goes to System.err, after the message line.
        t.printStackTrace();
    }

    /**
     * Gives the level of informational messages.
     */
    public static int getLevelInfo() {
        return LEVEL_INFO;
    }

    /**
     * Gives the level of warnings.
     */
    public static int getLevelWarning() {
        return LEVEL_WARNING;
    }

    private static String levelName(int level) {
        // Every level other than warning prints as INFO.
        return level == LEVEL_WARNING ? "WARNING" : "INFO";
    }
}
