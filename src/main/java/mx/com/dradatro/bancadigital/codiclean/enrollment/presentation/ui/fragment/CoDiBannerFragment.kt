/*
 * Shows a banner screen whose view is built by an injected factory and turns the view's button and
 * terms events into navigation calls. The fragment subscribes to the view's events only between
 * onStart and onStop. onCreateView must run first, because every later step reads the view it
 * creates.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ObmeVia.codinavigation.CodiNavigator
import ObmeVia.codiview.CoDiViewFactory
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiBannerView

@AndroidEntryPoint
class CoDiBannerFragment :
        CoDiBannerFragmentHiltBase(),
        CoDiBannerView.BannerListener {

    @Inject
    lateinit var viewFactory: CoDiViewFactory

    @Inject
    lateinit var navigate: CodiNavigator

    private lateinit var viewComponent: CoDiBannerView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Every later lifecycle method reads viewComponent, so reading it before this assignment
        // throws UninitializedPropertyAccessException.
        viewComponent = viewFactory.createBannerView(container)
        return viewComponent.getRootView()
    }

    override fun onStart() {
        super.onStart()
        // The listener is added here and removed in onStop, so button and terms events reach the
        // fragment only while it is started.
        viewComponent.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        viewComponent.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewComponent.showFragment(true)
    }

    /**********
     * View events
     */

    override fun onActionButton1(show: Boolean) {
        // True navigates to verification from the current view, while false keeps the user on the
        // banner and shows a dialog instead.
        if (show)
            navigate.openVerification(requireView())
        else
            viewComponent.showSimpleDialog()
    }

    override fun onTermsClicked(title: String, url: String) {
        navigate.openTermsViewer(title, url)
    }

}
