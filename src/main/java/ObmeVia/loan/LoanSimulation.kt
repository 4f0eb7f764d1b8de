/*
 * Request body with three Int fields, each set only through its setter and serialized under its
 * own key. A field that is never set is sent as 0.
 */
package ObmeVia.loan

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

class LoanSimulation : BaseRequest<BaseRequest<LoanSimulation>>() {

    @SerializedName("montocapital")
    private var montoCapital: Int = 0

    @SerializedName("abononormal")
    private var abonoNormal: Int = 0

    @SerializedName("plazo")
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
