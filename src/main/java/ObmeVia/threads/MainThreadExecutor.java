/*
 * Executor that posts each command to the Looper given at construction, so commands run in posting
 * order on that looper's thread.
 */
package ObmeVia.threads;


import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private final Handler handler;

    public MainThreadExecutor(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
