/*
 * Declares the ThirtyInch view for a goal's detail screen, which shows a name, the loading state
 * and a DreamConfigResponse.
 */
package ObmeVia.goals

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse

import net.grandcentrix.thirtyinch.TiView

interface GoalDetailView : TiView {

    fun showName(name: String)

    fun showLoading()

    fun hideLoading()

    fun showDetails(details: DreamConfigResponse)
}
