/*
 * A presenter for a plain TiView that creates a TravelCreditsGateway as its TravelCreditsProvider
 * and declares no methods.
 */
package ObmeVia.presenter6

import ObmeVia.travelcredits.TravelCreditsGateway
import ObmeVia.travelcredits.TravelCreditsProvider

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class BasePresenter : TiPresenter<TiView>(){

    private val service: TravelCreditsProvider = TravelCreditsGateway()

}
