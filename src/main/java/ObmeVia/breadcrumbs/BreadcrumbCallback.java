/*
 * Callback that takes a single breadcrumb string; registrars accept it through register.
 */
package ObmeVia.breadcrumbs;

public interface BreadcrumbCallback {
  void onBreadcrumb(String breadcrumb);
}
