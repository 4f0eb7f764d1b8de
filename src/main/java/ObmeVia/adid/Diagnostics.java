/*
 * Keeps one static, volatile logger reference, initialised to a no-op implementation.
 */
package ObmeVia.adid;

import android.annotation.TargetApi;

public final class Diagnostics {

    private static volatile Logger logger = new NoOpLogger();

    @TargetApi(28)
    public static void configurePlatform() {
    }

    public static void setLogLevel(int level) {
    }
}
