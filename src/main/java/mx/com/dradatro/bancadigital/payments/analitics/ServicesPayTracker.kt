package mx.com.dradatro.bancadigital.payments.analitics

/**
 * The interface covers every tag except the success result, which needs service, amount and
 * account data that this signature cannot carry.
 */
interface ServicesPayTracker {

    /**
     * @throws Exception Always that you use a Success EventTag
     */
    fun trackerServicesPay(eventTag : ServicesPay, idError : String = "")
}
