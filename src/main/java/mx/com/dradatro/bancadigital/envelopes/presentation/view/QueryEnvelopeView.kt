/*
 * Defines the contract for a screen that receives queried envelopes with automatic-saving and
 * batch flags, optional frequency catalogs, error messages, and a form-or-loading display state.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.view

import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog

interface QueryEnvelopeView {
	fun showEnvelopes(envelopes: List<Envelopes>, mBandHasAutomaticSaving: Boolean, mBandHasBatch: Boolean, frequencyCatalogs: List<FrequencyCatalog>?)
	fun showError(message: String)
	fun setDisplayView(displayView: DisplayView)
	enum class DisplayView {
		FORM_VIEW, LOADING_VIEW
	}
}
