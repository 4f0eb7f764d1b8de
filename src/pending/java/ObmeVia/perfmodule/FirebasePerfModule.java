/*
 * Holds the Performance Monitoring dependencies that this package's factory classes hand out. The
 * app, installations API and two DependencyProvider wrappers are fixed at construction and
 * returned unchanged, while the config resolver, remote config manager and session manager come
 * from static calls each time their getter runs. Getters are package-private, so only same-package
 * code such as the factories can read them.
 */
package ObmeVia.perfmodule;

import ObmeVia.inject.DependencyProvider;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/** DaggerModule for the Firebase Performance Monitoring SDK */
public class FirebasePerfModule {

  private final com.google.firebase.FirebaseApp app;
  private final FirebaseInstallationsApi installations;

  private final DependencyProvider<RemoteConfigComponent> remoteConfigProvider;

  private final DependencyProvider<TransportFactory> transportProvider;

  /**
   * No argument is checked here; a null is caught only when a factory's provide method reads it.
   */
  public FirebasePerfModule(
      com.google.firebase.FirebaseApp app,
      FirebaseInstallationsApi installations,
      DependencyProvider<RemoteConfigComponent> remoteConfigProvider,
      DependencyProvider<TransportFactory> transportProvider) {
    this.app = app;
    this.installations = installations;
    this.remoteConfigProvider = remoteConfigProvider;
    this.transportProvider = transportProvider;
  }

  ConfigResolver getPerfConfig() {
    return ConfigResolver.f();
  }

  com.google.firebase.FirebaseApp getApp() {
    return app;
  }

  FirebaseInstallationsApi getInstallations() {
    return installations;
  }

  DependencyProvider<RemoteConfigComponent> getRemoteConfigProvider() {
    return remoteConfigProvider;
  }

  RemoteConfigManager getRemoteConfigManager() {
    return RemoteConfigManager.getInstance();
  }

  SessionManager getSessionManager() {
    return SessionManager.getInstance();
  }

  DependencyProvider<TransportFactory> getTransportProvider() {
    return transportProvider;
  }
}
