package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import ObmeVia.creditcatalog.ReasonAdapter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Income step of the credit data update: the user picks how the income is proved (catalog of the
 * income proofs) and enters the proved income. Both go into the update request, which then moves
 * on to the address step (UpdateCreditClient.showEditFragment).
 */
class IncomeFragment : Fragment() {

    private val repository: UpdateDatasApi = UpdateDatasApiImpl()
    private var loadingDialog: LoadingDialogFragment? = null
    private var catalogSubscription: Subscription? = null
    private var proofs: List<ValuePair> = emptyList()
    private var selectedProof = 0
    private lateinit var updateDatasRequest: UpdateDatasRequest

    companion object {
        val TAG: String? = IncomeFragment::class.java.canonicalName

        fun newInstance(
            updateDatasRequest: UpdateDatasRequest,
            origen: Int,
            mensajeOrigen: Int,
            isCreditPersonal: Boolean,
            isUpdateFlow: Boolean,
            isTorCapta: Boolean
        ) = IncomeFragment().apply {
            arguments = Bundle().apply {
                putInt("origen", origen)
                putInt("mensajeOrigen", mensajeOrigen)
                putBoolean("isCreditPersonal", isCreditPersonal)
                putBoolean("isUpdateFlow", isUpdateFlow)
                putBoolean("is_Tor_Capta", isTorCapta)
                putSerializable("datasUpdate", updateDatasRequest)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_income_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateDatasRequest = requireArguments().getSerializable("datasUpdate") as? UpdateDatasRequest ?: UpdateDatasRequest()

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<Spinner>(R.id.spn_income_proof).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                selectedProof = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedProof = 0
            }
        }
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener { submitIncome(it) }

        loadIncomeProofs()
    }

    override fun onDestroyView() {
        catalogSubscription?.unsubscribe()
        hideLoading()
        super.onDestroyView()
    }

    private fun loadIncomeProofs() {
        showLoading()
        catalogSubscription = repository.creditStatusInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> showIncomeProofs(response) }, {
                hideLoading()
                showError(getString(R.string.general_error_service))
            })
    }

    private fun showIncomeProofs(response: RejectionResult) {
        hideLoading()
        if (response.operationCode.trim() != "0") {
            showError(response.description)
            return
        }
        // Index 0 is the "select an option" entry, so position n + 1 is the catalog's item n.
        proofs = listOf(ValuePair().withFirstValue("-1").withSecondValue("Selecciona una opción")) +
            response.rejections.map {
                ValuePair().withFirstValue(it.rejectionId.toString()).withSecondValue(it.description)
            }
        requireView().findViewById<Spinner>(R.id.spn_income_proof).adapter = ReasonAdapter(requireContext(), proofs)
    }

    /** The proof must be picked and the income must be a positive amount. */
    private fun submitIncome(button: View) {
        val income = requireView().findViewById<EditText>(R.id.edt_income).text.toString()
            .replace("$", "").replace(",", "").trim().toDoubleOrNull()
        if (selectedProof <= 0 || selectedProof >= proofs.size || income == null || income <= 0.0) {
            showError(getString(R.string.error_field_required))
            return
        }
        requireView().findViewById<TextView>(R.id.tv_income_error).visibility = View.GONE
        val proof = proofs[selectedProof]
        updateDatasRequest
            .withIdRechazo(proof.firstValue.toInt())
            .withDescriptionRechazo(proof.secondValue)
            .withIngresoComprobado(income)
        (activity as UpdateCreditClient).showEditFragment(
            button,
            updateDatasRequest,
            requireArguments().getInt("origen"),
            requireArguments().getInt("mensajeOrigen")
        )
    }

    private fun showError(message: String) {
        val error = requireView().findViewById<TextView>(R.id.tv_income_error)
        error.text = message
        error.visibility = View.VISIBLE
    }

    private fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(parentFragmentManager, null)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
