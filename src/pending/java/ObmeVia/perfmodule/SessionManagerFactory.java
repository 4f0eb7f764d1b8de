/*
 * Supplies the SessionManager from FirebasePerfModule; get delegates to the static
 * provideSessionManager, which throws NullPointerException with a fixed message if the module
 * yields null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;
import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerFactory implements Supplier {
  private final FirebasePerfModule module;

  public SessionManagerFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }

  public static SessionManagerFactory create(FirebasePerfModule module) {
    return new SessionManagerFactory(module);
  }

  /**
   * The module calls SessionManager.getInstance() each time, and this factory caches nothing.
   */
  public static SessionManager provideSessionManager(FirebasePerfModule instance) {
    return Preconditions.checkNotNull(
        instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
