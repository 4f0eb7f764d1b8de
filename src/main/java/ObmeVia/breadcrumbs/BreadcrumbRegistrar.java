/*
 * Accepts a breadcrumb callback; each implementation decides whether it is ever invoked.
 */
package ObmeVia.breadcrumbs;

public interface BreadcrumbRegistrar {
  void register(BreadcrumbCallback breadcrumbHandler);
}
