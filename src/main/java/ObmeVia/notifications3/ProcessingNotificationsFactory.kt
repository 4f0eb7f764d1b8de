/*
 * Creates the two processing-notification views, each from a freshly obtained layout inflater and
 * fragment manager. Both factory methods call the injected providers at creation time, so each
 * view gets whatever those providers return at that moment rather than a cached instance. The
 * caller supplies the parent, which may be null.
 */
package ObmeVia.notifications3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Provider as Supplier
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view.ConsultDetailView2
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view.ProcessingNotificationsListView

class ProcessingNotificationsFactory(
  private val layoutInflaterProvider: Supplier<LayoutInflater>,
  private val fragmentManagerProvider: Supplier<FragmentManager>
) {

  /**
   * Builds the detail view with the parent in the middle argument position.
   */
  fun createNotificationsView(parent: ViewGroup?): ConsultDetailView2 {
    return ConsultDetailView2(layoutInflaterProvider.get(), parent, fragmentManagerProvider.get())
  }

  fun createNotificationsListView(parent: ViewGroup?): ProcessingNotificationsListView {
    return ProcessingNotificationsListView(layoutInflaterProvider.get(), parent,
      fragmentManagerProvider.get())
  }
}
