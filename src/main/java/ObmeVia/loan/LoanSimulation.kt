package ObmeVia.loan

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

/**
 * Fields serialize under the wire keys given in each annotation; the Kotlin names may differ, as
 * with term sent as "plazo".
 */
class LoanSimulation : BaseRequest<BaseRequest<LoanSimulation>>() {

    @c("montocapital")
    private var montoCapital: Int = 0

    @c("abononormal")
    private var abonoNormal: Int = 0

    @c("plazo")
    private var term: Int = 0

    fun setAbonoNormal(abonoNormal: Int) {
        this.abonoNormal = abonoNormal
    }

    fun setMontoCapital(montoCapital: Int) {
        this.montoCapital = montoCapital
    }

    fun setTerm(term: Int) {
        this.term = term
    }
}
