package ObmeVia.beneficiaries2

import java.util.ArrayList
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary

/**
 * View contract whose members throw by default, so a view only overrides the callbacks it uses and
 * an unexpected call fails loudly.
 */
interface BeneficiaryContract {
    fun showLoading() {
        throw UnsupportedOperationException()
    }

    fun showRelationships(relationShip: ArrayList<Parentesco>) {
        throw UnsupportedOperationException()
    }

    fun showError(msj: String, code: String) {
        throw UnsupportedOperationException()
    }

    fun showBeneficiaries(beneficiaresList: List<Beneficiary>) {
        throw UnsupportedOperationException()
    }

    fun showNoBeneficiaries() {
        throw UnsupportedOperationException()
    }

    fun showSaveSuccess() {
        throw UnsupportedOperationException()
    }

    /**
     * Listeners for beneficiary loading and for selection, relationship and removal events from
     * the beneficiary list.
     */
    interface BeneficiariesLoadListener {
        fun onBeneficiariesLoaded(beneficiaries: ArrayList<Beneficiary>)
    }

    interface BeneficiarySelectionListener {
        fun onBeneficiariesSelected(paymentList: ArrayList<Beneficiary>)
        /** The relationships arrived: opens the beneficiary form (by default through [showBeneficiaryForm]). */
        fun onRelationshipSelected(typeList: ArrayList<Parentesco>, type: Int, list: List<Beneficiary>) =
            showBeneficiaryForm(typeList, type, list)

        /** The name some screens give [onRelationshipSelected]; throws unless the listener overrides it. */
        fun showBeneficiaryForm(typeList: ArrayList<Parentesco>, type: Int, list: List<Beneficiary>) {
            throw UnsupportedOperationException()
        }
        /**
         * Throws unless the listener overrides it.
         */
        fun onAddBeneficiary() {
            throw UnsupportedOperationException()
        }
        /**
         * A beneficiary of the list was picked for editing (the screens open the form in edit
         * mode); by default handled by [onBeneficiaryEdit].
         */
        fun onBeneficiaryRemoved(beneficiary: Beneficiary, position: Int) = onBeneficiaryEdit(beneficiary, position)

        /** The name some screens give [onBeneficiaryRemoved]; throws unless the listener overrides it. */
        fun onBeneficiaryEdit(beneficiary: Beneficiary, position: Int) {
            throw UnsupportedOperationException()
        }
    }
}
