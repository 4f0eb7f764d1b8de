/*
 * Supplies the module's FirebaseApp: get and the static provideApp both read it from
 * FirebasePerfModule and throw NullPointerException if it is null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

public final class AppFactory implements Supplier {
  private final FirebasePerfModule module;

  public AppFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.FirebaseApp get() {
    return provideApp(module);
  }

  public static AppFactory create(FirebasePerfModule module) {
    return new AppFactory(module);
  }

  public static com.google.firebase.FirebaseApp provideApp(FirebasePerfModule instance) {
    // The check runs on every call, so a null app fails here, not at module construction.
    return Preconditions.checkNotNull(instance.getApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
