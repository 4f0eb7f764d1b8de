package ObmeVia.breadcrumbs;

import ObmeVia.logging.Logger;

/**
 * Registrar for setups with no breadcrumb support.
 */
public class LoggingBreadcrumbRegistrar implements BreadcrumbRegistrar {

  // The handler is never registered; only a message is logged.
  @Override
  public void register(BreadcrumbCallback handler) {
    Logger.getLogger().log("Could not register handler for breadcrumbs events.");
  }
}
