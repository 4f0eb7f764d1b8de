package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import ObmeVia.creditcatalog.ReasonAdapter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter7.CreditDataPresenter
import ObmeVia.updatedataview.UpdateDataView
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
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Income step of the credit data update: the user picks the occupation and how the income is
 * proved (the catalogs CreditDataPresenter loads) and enters the proved income. They go into the
 * update request, which then moves on to the address step (UpdateCreditClient.showEditFragment).
 */
class IncomeFragment : TiFragment<CreditDataPresenter, UpdateDataView>(), UpdateDataView {

    private var loadingDialog: LoadingDialogFragment? = null
    private var proofs: List<ValuePair> = emptyList()
    private var occupations: List<ValuePair> = emptyList()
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

        showLoading()
        presenter.loadCatalog("OCUPACIONES", "DESCRIPCION_LARGA")
        presenter.fetchIncomeData()
    }

    override fun providePresenter(): CreditDataPresenter = CreditDataPresenter(requireActivity())

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    override fun showItems(items: List<ValuePair>) {
        occupations = items
        requireView().findViewById<Spinner>(R.id.ffvOcupacion).adapter = ReasonAdapter(requireContext(), items)
    }

    override fun showUpdateError(requestData: PersonalDataRequest) {
    }

    override fun hideProgress() = hideLoading()

    override fun showUpdateData(response: RejectionResult) {
        // Index 0 is the "select an option" entry, so position n + 1 is the catalog's item n.
        proofs = listOf(ValuePair().withFirstValue("-1").withSecondValue("Selecciona una opción")) +
            response.rejections.map {
                ValuePair().withFirstValue(it.rejectionId.toString()).withSecondValue(it.description)
            }
        requireView().findViewById<Spinner>(R.id.spn_income_proof).adapter = ReasonAdapter(requireContext(), proofs)
    }

    /** The occupation and the proof must be picked and the income must be a positive amount. */
    private fun submitIncome(button: View) {
        val income = requireView().findViewById<EditText>(R.id.edt_income).text.toString()
            .replace("$", "").replace(",", "").trim().toDoubleOrNull()
        val occupation = requireView().findViewById<Spinner>(R.id.ffvOcupacion).selectedItemPosition
        if (selectedProof <= 0 || selectedProof >= proofs.size || occupation <= 0 || income == null || income <= 0.0) {
            showError(getString(R.string.error_field_required))
            return
        }
        requireView().findViewById<TextView>(R.id.tv_income_error).visibility = View.GONE
        val proof = proofs[selectedProof]
        updateDatasRequest
            .withIdRechazo(proof.firstValue.toInt())
            .withDescriptionRechazo(proof.secondValue)
            .withIngresoComprobado(income)
            .withIdOcupacion(occupations[occupation].firstValue)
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
