/*
 * ThirtyInch view for a form step: it toggles progress and the submit button, and hands the
 * presenter an AnalyticsHelper, a CatalogInteractor and an rx Observable of next-button clicks.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import ObmeVia.catalog.CatalogInteractor
import ObmeVia.analytics.AnalyticsHelper
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface SignUpStepView : TiView {
    fun showProgress()

    fun hideProgress()

    fun setSubmitEnabled(enabled: Boolean)

    fun getStepTarget(): AnalyticsHelper

    fun getStepData(): CatalogInteractor

    fun getNextClicks(): Observable<Void>
}
