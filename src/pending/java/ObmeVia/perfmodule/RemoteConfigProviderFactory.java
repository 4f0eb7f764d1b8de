/*
 * Supplies the DependencyProvider of RemoteConfigComponent held by FirebasePerfModule; get
 * delegates to the static provideRemoteConfigProvider, which throws NullPointerException when the
 * module holds null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.inject.DependencyProvider;
import ObmeVia.supplier.Supplier;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class RemoteConfigProviderFactory implements Supplier {

  private final FirebasePerfModule module;

  public RemoteConfigProviderFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public DependencyProvider<RemoteConfigComponent> get() {
    return provideRemoteConfigProvider(module);
  }

  public static RemoteConfigProviderFactory create(FirebasePerfModule module) {
    return new RemoteConfigProviderFactory(module);
  }

  /**
   * Returns the wrapper itself, not a RemoteConfigComponent; only the wrapper is checked for null,
   * not anything it yields.
   */
  public static DependencyProvider<RemoteConfigComponent> provideRemoteConfigProvider(
      FirebasePerfModule instance) {
    return Preconditions.checkNotNull(
        instance.getRemoteConfigProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
