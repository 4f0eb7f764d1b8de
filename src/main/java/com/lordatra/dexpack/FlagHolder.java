package com.lordatra.dexpack;

/**
 * Holds a global flag using the singleton pattern.
 *
 * <p>The instance is created lazily while holding the class lock.</p>
 */
public class FlagHolder {
    private boolean flag = false;
    private static FlagHolder instance = null;

    /**
     * Returns the singleton instance of {@code FlagHolder}.
     *
     * @return the global instance
     */
    public static FlagHolder getInstance() {
        FlagHolder h;
        synchronized (FlagHolder.class) {
            if (instance == null) {
                synchronized (FlagHolder.class) {
                    instance = new FlagHolder();
                }
            }
            h = instance;
        }
        return h;
    }

    /**
     * Returns the current value of the flag.
     *
     * @return {@code true} if flag is enabled, otherwise {@code false}
     */
    public final boolean getFlag() {
        boolean ret = flag;
        return ret;
    }

    /**
     * Updates the flag value.
     *
     * @param f new flag state
     */
    public final void setFlag(boolean f) {
        this.flag = f;
    }

    /**
     * Private constructor to prevent external instantiation.
     */
    private FlagHolder() {
        super();
        this.flag = false;
    }
}
