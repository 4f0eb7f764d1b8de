/*
 * Assembles the Firebase Performance object as a Dagger component. The Builder must be given a
 * FirebasePerfModule, and build() hands it to the private constructor. Its initialize step asks
 * one factory per dependency for a Supplier drawn from that module. The seven suppliers go to
 * com.google.firebase.perf.e.a, whose result is wrapped in SingletonSupplier and returned through
 * getPerformance.
 */
package ObmeVia.n6;

import ObmeVia.i6.Provider;
import dagger.internal.Preconditions;
import ObmeVia.i8.SingletonSupplier;
import ObmeVia.perfmodule.AppFactory;
import ObmeVia.perfmodule.FirebasePerfModule;
import ObmeVia.perfmodule.InstallationsFactory;
import ObmeVia.perfmodule.PerfConfigFactory;
import ObmeVia.perfmodule.RemoteConfigManagerFactory;
import ObmeVia.perfmodule.RemoteConfigProviderFactory;
import ObmeVia.perfmodule.SessionManagerFactory;
import ObmeVia.perfmodule.TransportProviderFactory;
import ObmeVia.provider3.Supplier;

import com.google.android.datatransport.f;
import com.google.firebase.g;
import com.google.firebase.installations.i;
import com.google.firebase.perf.c;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.d;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.p;

public final class DaggerPerformanceComponent implements PerformanceComponent {
  private Supplier<g> app;

  private Supplier<Provider<p>> remoteConfigProvider;

  private Supplier<i> installations;

  private Supplier<Provider<f>> transportProvider;

  private Supplier<RemoteConfigManager> remoteConfigManager;

  private Supplier<d> perfConfig;

  private Supplier<SessionManager> sessionManager;

  private Supplier<c> performanceProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FirebasePerfModule appModuleParam) {
    this.app = AppFactory.create(appModuleParam);
    this.remoteConfigProvider = RemoteConfigProviderFactory.create(appModuleParam);
    this.installations = InstallationsFactory.create(appModuleParam);
    this.transportProvider = TransportProviderFactory.create(appModuleParam);
    this.remoteConfigManager = RemoteConfigManagerFactory.create(appModuleParam);
    this.perfConfig = PerfConfigFactory.create(appModuleParam);
    this.sessionManager = SessionManagerFactory.create(appModuleParam);
    // The seven fields are read as values at this call, so moving it above the assignments would
    // pass nulls into the performance factory.
    this.performanceProvider = SingletonSupplier.of(
    com.google.firebase.perf.e.a(this.app, this.remoteConfigProvider, this.installations, this.transportProvider, this.remoteConfigManager, this.perfConfig, this.sessionManager));
  }

  @Override
  public c getPerformance() {
    // Each call delegates to the SingletonSupplier-wrapped supplier that initialize built.
    return performanceProvider.get();
  }

  private DaggerPerformanceComponent(final FirebasePerfModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static final class Builder {
    private FirebasePerfModule appModule;

    public PerformanceComponent build() {
      // Throws if appModule was never set, so appModule(...) must be called before build().
      Preconditions.checkBuilderRequirement(appModule, FirebasePerfModule.class);
      return new DaggerPerformanceComponent(appModule);
    }

    public Builder appModule(final FirebasePerfModule appModuleParam) {
      // checkNotNull rejects null here with a NullPointerException instead of leaving the failure
      // to build().
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    /**
     * Private, so instances come only from DaggerPerformanceComponent.builder().
     */
    private Builder() {
    }
  }
}
