/*
 * Defines the view callbacks for envelope operations. Every method defaults to throwing
 * UnsupportedOperationException, so implementers override only what they use; any other call fails
 * at runtime.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.view

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog

interface OperationEnvelopeView {

	enum class DisplayView {
		FORM_VIEW, LOADING_VIEW
	}

	fun showOperationResponse(response : BaseResponse) {
		throw UnsupportedOperationException()
	}

	fun showFrequencies(frequencyCatalog: List<FrequencyCatalog>) {
		throw UnsupportedOperationException()
	}

	fun showDisplay(displayView: DisplayView) {
		throw UnsupportedOperationException()
	}

}
