package ObmeVia.actions

import mx.com.dradatro.bancadigital.elektra.util.helpers.EKTFingerprintUiHelper

/**
 * The step that closes the fingerprint dialog once a successful read has been shown for a moment.
 */
class DismissAction(private val helper: EKTFingerprintUiHelper) {
    fun execute() = helper.dismissDialog()
}
