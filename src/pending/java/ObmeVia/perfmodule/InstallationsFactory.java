/*
 * Supplies the FirebaseInstallationsApi stored in FirebasePerfModule; get delegates to the static
 * provideInstallations, which throws NullPointerException with a fixed message when the module
 * holds null.
 */
package ObmeVia.perfmodule;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class InstallationsFactory implements Supplier {
  private final FirebasePerfModule module;

  public InstallationsFactory(FirebasePerfModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstallationsApi get() {
    return provideInstallations(module);
  }

  public static InstallationsFactory create(FirebasePerfModule module) {
    return new InstallationsFactory(module);
  }

  /**
   * The static form serves callers that hold a module without a factory; the check repeats on each
   * call.
   */
  public static FirebaseInstallationsApi provideInstallations(FirebasePerfModule instance) {
    return Preconditions.checkNotNull(
        instance.getInstallations(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
