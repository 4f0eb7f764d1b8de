/*
 * Sets up a presenter for a generic TiView that holds the constructor context, a subscription
 * manager bound to this presenter, and a catalog service instance.
 */
package ObmeVia.registration

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import android.content.Context
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class RegistrationPresenter(private val context: Context) : TiPresenter<TiView>() {

    private val subscriptions = SubscriptionManager(this)
    private val service: CatalogInteractor = CatalogInteractorImpl()
}
