/*
 * Empty configuration holder with only a public no-argument constructor.
 */
package ObmeVia.backend;

public final class BackendConfig {

  public BackendConfig() {

  }
}
