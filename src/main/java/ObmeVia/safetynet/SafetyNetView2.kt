package ObmeVia.safetynet

import ObmeVia.account4.QuantityAvailable
import ObmeVia.realmmodel.RealmRecord
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor

/**
 * View side of the safety net flow, driven through its interactor.
 */
interface SafetyNetView2 {

    fun showChecks(checks: List<SafetyNetCheck>)

    fun showErrorMessage(message: String, code: Int)

    fun showMessages(messages: List<String>)

    fun showAccount(account: RealmRecord, retry: Boolean)

    /** The greeting built by the presenter; shown as the user's name line. */
    fun showMessage(message: String) = showUserName(message)

    fun showUserName(name: String)

    /** Loads the promotions of the home screen. */
    fun executeLaunchPromotions()

    fun showSuccess()

    fun showCancel()

    /**
     * ChecksPassed out of checkCount shows progress; compareFaceFrame decides whether the face
     * frame is compared again.
     */
    fun showRetry(checksPassed: Int, checkCount: Int, compareFaceFrame: Boolean)

    fun showResult(record: QuantityAvailable)

    fun getInteractor(): SafetyNetInteractor

    fun hideLoading()
}
