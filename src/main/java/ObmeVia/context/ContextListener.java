/*
 * Callback that is told each time the shared Android Context is replaced.
 */
package ObmeVia.context;

import android.content.Context;

public interface ContextListener {
    void onContextChanged(Context context);
}
