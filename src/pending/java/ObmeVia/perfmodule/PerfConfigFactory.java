/*
 * Supplies the ConfigResolver from FirebasePerfModule; get delegates to the static
 * providePerfConfig, which rejects a null value with NullPointerException.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;
import com.google.firebase.perf.config.ConfigResolver;

public final class PerfConfigFactory implements Supplier {
  private final FirebasePerfModule module;

  public PerfConfigFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public ConfigResolver get() {
    return providePerfConfig(module);
  }

  public static PerfConfigFactory create(FirebasePerfModule module) {
    return new PerfConfigFactory(module);
  }

  /**
   * getPerfConfig makes a fresh static call on each use, so every get asks ConfigResolver again.
   */
  public static ConfigResolver providePerfConfig(FirebasePerfModule instance) {
    return Preconditions.checkNotNull(instance.getPerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
