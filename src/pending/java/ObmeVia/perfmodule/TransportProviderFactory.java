/*
 * Supplies the DependencyProvider of TransportFactory held by FirebasePerfModule; get delegates to
 * the static provideTransportProvider, which throws NullPointerException if the module holds null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.inject.DependencyProvider;
import ObmeVia.supplier.Supplier;
import com.google.android.datatransport.TransportFactory;

public final class TransportProviderFactory implements Supplier {
  private final FirebasePerfModule module;

  public TransportProviderFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public DependencyProvider<TransportFactory> get() {
    return provideTransportProvider(module);
  }

  public static TransportProviderFactory create(FirebasePerfModule module) {
    return new TransportProviderFactory(module);
  }

  public static DependencyProvider<TransportFactory> provideTransportProvider(
      FirebasePerfModule instance) {
    // Only the wrapper is checked for null; it is handed out as the module stored it, with no
    // copy.
    return Preconditions.checkNotNull(
        instance.getTransportProvider(), "Cannot return null from a non-@Nullable @Provides"
            + " method");
  }
}
