/*
 * Supplies the RemoteConfigManager from FirebasePerfModule; get delegates to the static
 * provideRemoteConfigManager, which throws NullPointerException with a fixed message on null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements Supplier {

  private final FirebasePerfModule module;

  public RemoteConfigManagerFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module);
  }

  public static RemoteConfigManagerFactory create(FirebasePerfModule module) {
    return new RemoteConfigManagerFactory(module);
  }

  /**
   * The module returns RemoteConfigManager.getInstance() on each call, so this hands out whatever
   * instance that accessor returns.
   */
  public static RemoteConfigManager provideRemoteConfigManager(
      FirebasePerfModule instance) {
    return Preconditions.checkNotNull(
        instance.getRemoteConfigManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
