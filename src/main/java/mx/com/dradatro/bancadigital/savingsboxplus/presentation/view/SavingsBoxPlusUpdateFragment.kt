/*
 * Lets a user review or change a savings-box goal: when the view is created it asks the presenter
 * for the current opening data, and the presenter answers through the view methods below.
 * showOpeningResponse either fills three spinners and a name field for editing or shows a
 * read-only list. Choices on the percentage and amount spinners ask the presenter to recalculate
 * the per-period discount, which comes back through showCalculatedAmount into importe; the
 * ignoreSelection flag holds these requests back while the form is being filled. Pressing continue
 * validates the form, builds a SavingsGoalRequest from the lists received earlier and passes it to
 * the presenter, while the dialogs from showError and the login observer finish the host activity.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import ObmeVia.savingsboxplus.SavingsBoxPlusPresenter
import ObmeVia.infometa.InfoMetaAdapter
import ObmeVia.adapter5.SimpleSpinnerAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import net.grandcentrix.thirtyinch.TiFragment

import rx.Subscriber

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.InfoMetaData
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.PeriodAmountRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsGoalRequest
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the presenter's view, as the click listener for the continue button and both radio
 * buttons, and as the listener for the contextual alert's buttons.
 */
class SavingsBoxPlusUpdateFragment : TiFragment<SavingsBoxPlusPresenter, SavingsBoxPlusView>(), SavingsBoxPlusView,
    View.OnClickListener, SDSContextualAlert.OnAlertClickListener {

    /**
     * Goal categories from the last opening response; list index i appears at spinner position i +
     * 1, after the placeholder row. Reading it before showOpeningResponse throws because it is
     * lateinit.
     */
    private lateinit var categoriasMeta: List<String>
    /**
     * Allowed salary percentages, mapped to spinner positions the same way and read back by
     * onClick to build the request.
     */
    private lateinit var porcentajesMeta: List<Long>
    /**
     * Allowed goal amounts as numeric strings; each must parse as a Double, both for display and
     * when onClick builds the request.
     */
    private lateinit var montosMeta: List<String>
    /**
     * Adapter for the read-only summary rows, set only once showReadOnlyInfo runs.
     */
    private var infoAdapter: InfoMetaAdapter? = null
    /**
     * Per-period discount sent by onClick; it starts from the opening response and is replaced by
     * each showCalculatedAmount.
     */
    private var importe: String? = null
    /**
     * Loading dialog last shown, kept so the next display change can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    // Skips the first selection events fired while the form is being filled
    private var ignoreSelection = true

    /**
     * Shows or hides the loading dialog; any other display value is ignored.
     */
    override fun showDisplayView(displayView: SavingsBoxPlusView.DisplayView) {
        when (displayView) {
            SavingsBoxPlusView.DisplayView.LOADING_VIEW -> {
                // Dismisses an earlier loading dialog before the reference is replaced, so a
                // second LOADING call does not leave the first dialog on screen and unreachable.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().apply {
                    show(this@SavingsBoxPlusUpdateFragment.requireFragmentManager(), null)
                }
            }
            SavingsBoxPlusView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            else -> {}
        }
    }

    /**
     * Keeps the SavingsBoxPlusView default behavior; the other overrides here that only call super
     * do the same.
     */
    override fun showOpeningStatus(apertura: ConsultarAperturaCajaAhorroResponse) {
        super.showOpeningStatus(apertura)
    }

    /**
     * Stores the option lists and picks the editable or read-only layout from modificaCaja.
     */
    override fun showOpeningResponse(apertura: ConsultarAperturaCajaAhorroResponse) {
        // Reset so that spinner events caused by refilling the adapters do not send recalculation
        // requests; the first amount-spinner event clears it again.
        ignoreSelection = true
        categoriasMeta = apertura.objetivosMeta
        porcentajesMeta = apertura.porcentajes
        montosMeta = apertura.montos
        if(apertura.modificaCaja) {
            requireView().findViewById<LinearLayout>(ViewIds.llInfoCategorias).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llInfoCajaAhorro).visibility = View.GONE
            fillUpdateForm(apertura)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llInfoCategorias).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llInfoCajaAhorro).visibility = View.VISIBLE
            showReadOnlyInfo(apertura)
        }
    }

    /**
     * Gives each spinner a placeholder row keyed "-1" at position 0, preselects the current
     * category, percentage and amount, writes the limit, period and name texts, and switches to
     * percentage mode. It relies on showOpeningResponse having set the lists and ignoreSelection
     * first.
     */
    fun fillUpdateForm(apertura: ConsultarAperturaCajaAhorroResponse) {
        importe = apertura.importePeriodo
        var catList = mutableListOf<ClsItemsAdapter>(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))
        for (categoria in categoriasMeta) { catList.add(ClsItemsAdapter().withLabel(categoria)) }
        var catAdapter = SimpleSpinnerAdapter(requireContext(), catList)
        val categoria = requireView().findViewById<Spinner>(ViewIds.spCategoriaCajaAhorro)
        categoria.adapter = catAdapter
        var percList = mutableListOf<ClsItemsAdapter>(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))
        for (porcentaje in porcentajesMeta) { percList.add(ClsItemsAdapter().withLabel("$porcentaje%")) }
        var percAdapter = SimpleSpinnerAdapter(requireContext(), percList)
        val percentages = requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro)
        percentages.adapter = percAdapter
        var amountList = mutableListOf<ClsItemsAdapter>(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))
        // Each amount string is parsed as a Double for display, so a non-numeric entry throws
        // NumberFormatException.
        for (monto in montosMeta) { amountList.add(ClsItemsAdapter().withLabel(StringFormatter.formatUsdCurrency(monto.toDouble()))) }
        var amountAdapter = SimpleSpinnerAdapter(requireContext(), amountList)
        val montos = requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro)
        montos.adapter = amountAdapter
        val infoDate = StringFormatter.formatDayMonthYearEs(apertura.fechaLimite).lowercase()
        val linkString = getString(R.string.caja_ahorro_actualizar_informacion, infoDate)
        val tvInfoDate = requireView().findViewById<TextView>(ViewIds.tvInfoDate)
        tvInfoDate.text = linkString
        // Preselection maps list index i to position i + 1. For example, with porcentajesMeta [5,
        // 10, 15] and a current "10%", the percentage spinner moves to position 2.
        selectCategoria(apertura.objetivoMetaActual)
        selectPorcentaje(apertura.porcentajeMetaActual)
        selectMonto(apertura.montoMetaActual)
        val maxima = apertura.maximoImporte
        val montoText = "Puede ser hasta ${StringFormatter.formatUsdCurrency(maxima.toDouble())} al año"
        requireView().findViewById<TextView>(ViewIds.tvMontoMaximo).text = montoText
        val periodicidad = apertura.periodicidad.lowercase()
        val periodo = "Descuento $periodicidad"
        requireView().findViewById<TextView>(ViewIds.tvPeriodicidad).text = periodo
        requireView().findViewById<EditText>(ViewIds.edtNombreCajaAhorro).setText(apertura.nombreMeta)
        requireView().findViewById<TextView>(ViewIds.tvQuincenal)
            .text = StringFormatter.formatUsdCurrency(apertura.importePeriodo.toDouble())
        // Runs while ignoreSelection is still true, so updateOptionBackgrounds does not reset the
        // amount spinner that selectMonto just set.
        selectPercentMode()
    }

    /**
     * Shows the goal as five title and value rows, the last one hidden. When codigoOperacion is
     * nonzero it also shows a warning with the response description in place of the continue
     * button.
     */
    fun showReadOnlyInfo(apertura: ConsultarAperturaCajaAhorroResponse) {
        requireView().findViewById<TextView>(ViewIds.tvIdSubtitle).text = getString(R.string.caja_ahorro_titulo)
        val infoDate = StringFormatter.formatDayMonthYearEs(apertura.fechaLiquidacion).lowercase()
        val linkString = getString(R.string.caja_ahorro_recibir_dinero, infoDate)
        val tvInfoDate = requireView().findViewById<TextView>(ViewIds.tvInfoDate)
        tvInfoDate.text = linkString
        val infoData = arrayOf<InfoMetaData>(
            InfoMetaData().setTitle("Categoría").setSubTitle(apertura.objetivoMetaActual),
            InfoMetaData().setTitle("Nombre de tu meta").setSubTitle(apertura.nombreMeta),
            InfoMetaData().setTitle("Meta").setSubTitle(StringFormatter.formatUsdCurrency(apertura.montoMetaActual.toDouble())),
            InfoMetaData().setTitle("Porcentaje de tu sueldo").setSubTitle("${apertura.porcentajeMetaActual}%"),
            InfoMetaData().setTitle("Descuento quincenal").setSubTitle(StringFormatter.formatUsdCurrency(apertura.importePeriodo.toDouble())).setVisible(false),
        )
        // Copied into an ArrayList for the adapter.
        val listData = ArrayList(infoData.asList())
        infoAdapter = InfoMetaAdapter(requireContext(), listData)
        val rvInfo = requireView().findViewById<RecyclerView>(ViewIds.rvInfoMeta)
        rvInfo.setHasFixedSize(false)
        rvInfo.layoutManager = LinearLayoutManager(context)
        rvInfo.adapter = infoAdapter
        // A nonzero code hides the accounts list and the continue button and slides the alert
        // content into view; onRightButtonClick slides it away again.
        if (apertura.codigoOperacion != 0) {
            showContextualAlert(Alert.WARNING, "", apertura.descripcion, "", true, false)
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
            SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llSlideContent), context)
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        }
    }

        /**
         * Creates the presenter with the fragment's current context.
         */
        override fun providePresenter(): SavingsBoxPlusPresenter = SavingsBoxPlusPresenter(context)

    override fun updateInsuranceChecked(checked: Boolean) {
        super.updateInsuranceChecked(checked)
    }

    override fun showInsuranceQuote(
        quote: CotizarSeguroCajaAhorroResponse
    ) { super.showInsuranceQuote(quote) }

    /**
     * Stores the recalculated period amount for the next save and shows it formatted; a null
     * periodAmount throws through the !! operator.
     */
    override fun showCalculatedAmount(calculaImporte: PeriodAmountRequest) {
        importe = calculaImporte.periodAmount!!
        requireView().findViewById<TextView>(ViewIds.tvQuincenal).text = StringFormatter.formatUsdCurrency(calculaImporte.periodAmount!!.toDouble())
    }

    override fun showProspectSaved(
        saved: GuardarProspectoCajaAhorroResponse
    ) {
        super.showProspectSaved(saved)
    }


    override fun showEmailPrompt() {
        super.showEmailPrompt()
    }

    override fun showFechaLiquidacion(fechaLiquidacion: String) {
        super.showFechaLiquidacion(fechaLiquidacion)
    }

    /**
     * Shows a service error dialog titled "Operación no realizada" with the folio; both accepting
     * and cancelling dismiss it and finish the host activity.
     */
    override fun showError(error: String, folio: String) {
        Utils.showServiceErrorFragment(requireFragmentManager(), "Operación no realizada", error, folio, true, "ACEPTAR", false, "", object :
            DialogCallbacks {
            override fun onStart(dialogInterface: Dialog) {
                dialogInterface.dismiss()
                activity!!.finish()
            }

            override fun onCancel(dialogInterface: Dialog) {
                dialogInterface.dismiss()
                activity!!.finish()
            }

        })    }

    override fun showDialogMessage(message: String, folio: String) {
        super.showDialogMessage(message, folio)
    }

    override fun showRelationships(parentescos: List<Parentesco>) {
        super.showRelationships(parentescos)
    }

    override fun clearForm() {
        super.clearForm()
    }

    /**
     * Subscribes to the login observable from a new LogInGatewayImpl so that the success message
     * can carry the user's name; see createLoginObserver.
     */
    override fun showLoadingFinished() {
        LogInGatewayImpl().observeLogIn().subscribe(createLoginObserver())
    }

    /**
     * Shows the message in a plain dialog that has only an accept button.
     */
    override fun showStatusMessage(message: String) {
        Utils.showAlertDialog(requireContext(), "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Checks the category, the goal name and whichever of percentage or amount is active. Each
     * failing field gets error text and an error background (light or dark by themeMode), and
     * fields that pass have their marks cleared. Every check runs even after a failure, so all
     * errors show at once and focus ends on the last failing field; the result is false if any
     * check failed.
     */
    fun validateForm(): Boolean {
        var valid = true

        val spnCategoria = requireView().findViewById<Spinner>(ViewIds.spCategoriaCajaAhorro)
        // A null selection, or the placeholder row with key "-1", counts as no choice.
        if (spnCategoria.selectedItem == null || "-1" == (spnCategoria.selectedItem as ClsItemsAdapter).key) {
            requireView().findViewById<TextView>(ViewIds.txvErrorSpnCategoria).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txvErrorSpnCategoria).text = "Selecciona una categoría."
            requireView().findViewById<RelativeLayout>(ViewIds.rlCategoriaSpinner).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            spnCategoria.requestFocus()
            valid = false
        } else {
            requireView().findViewById<TextView>(ViewIds.txvErrorSpnCategoria).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rlCategoriaSpinner).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }

        val edtNameBox = requireView().findViewById<EditText>(ViewIds.edtNombreCajaAhorro)
        // An empty text fails; both conditions detect the same empty case.
        if (edtNameBox.text.toString() == "" || edtNameBox.length().equals(0)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilNameCajaAhorroForm).error = "Ingresa el nombre de tu meta."
            requireView().findViewById<LinearLayout>(ViewIds.lyNameCajaAhorro).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            edtNameBox.requestFocus()
            valid = false
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.lyNameCajaAhorro).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            requireView().findViewById<TextInputLayout>(ViewIds.tilNameCajaAhorroForm).error = null
        }

        // Only the spinner of the checked mode is validated, so the inactive spinner may stay on
        // its placeholder.
        if (requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked) {
            val spnPercentage = requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro)
            if (spnPercentage.selectedItem == null || "-1" == (spnPercentage.selectedItem as ClsItemsAdapter).key) {
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnPercentage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnPercentage).text = "Elige un porcentaje de tu sueldo."
                requireView().findViewById<RelativeLayout>(ViewIds.rlPercentageSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                spnPercentage.requestFocus()
                valid = false
            } else {
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnPercentage).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(ViewIds.rlPercentageSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }

        if (requireView().findViewById<RadioButton>(ViewIds.rbAmoun).isChecked) {
            val spnAmount = requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro)
            if (spnAmount.selectedItem == null || "-1" == (spnAmount.selectedItem as ClsItemsAdapter).key) {
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnMonto).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnMonto).text = "Elige el monto de tu meta."
                requireView().findViewById<RelativeLayout>(ViewIds.rlMontoSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                spnAmount.requestFocus()
                valid = false
            } else {
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnMonto).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(ViewIds.rlMontoSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }

        return valid
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_savings_box_plus_update, container, false)
        return view
    }

    /**
     * Styles the toolbar, wires the click and selection listeners, then requests the opening data.
     * The listeners are attached before the request, so the events caused by filling the form pass
     * through the ignoreSelection gate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background follows themeMode: 0 picks the primary color and any other value picks
        // the dark navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.sds_icons_cerrar)
        }
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = "Configuración"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setOnClickListener {
                requireActivity().finish()
            }
        }
        requireView().findViewById<Button>(ViewIds.btnContinue).apply {
            setOnClickListener(this@SavingsBoxPlusUpdateFragment)
        }



        requireView().findViewById<SDSContextualAlert>(ViewIds.sdsCa).setOnClick(this)
        val percentages = requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro)
        percentages.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Events are dropped while ignoreSelection is true; only the amount spinner's
                // listener clears the flag.
                if (!ignoreSelection) {
                    // Position 0 is the placeholder, so list entries are read at position - 1, and
                    // going back to the placeholder requests nothing.
                    if (position > 0) {
                        var porcentaje = montosMeta[position - 1]
                        getPresenter().calcularImporte(porcentaje, this@SavingsBoxPlusUpdateFragment)
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val montos = requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro)
        montos.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first event that arrives while ignoreSelection is true only clears the flag, so
            // the selection made during form filling sends no recalculation request; later choices
            // do.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!ignoreSelection) {
                    if (position > 0) {
                        // Turns the displayed row text back into a plain number by removing dollar
                        // signs and commas, so "$1,500.00" becomes "1500.00", before asking the
                        // presenter to recalculate.
                        var monto = (parent?.getItemAtPosition(position) as ClsItemsAdapter).description.replace("$", "").replace(",", "")
                        getPresenter().calcularImporte(monto, this@SavingsBoxPlusUpdateFragment)
                    }
                } else {
                    ignoreSelection = false
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        requireView().findViewById<RadioButton>(ViewIds.rbPercent).apply {
            setOnClickListener(this@SavingsBoxPlusUpdateFragment)
        }

        requireView().findViewById<RadioButton>(ViewIds.rbAmoun).apply {
            setOnClickListener(this@SavingsBoxPlusUpdateFragment)
        }

        // requireArguments throws when the fragment has no arguments; the "CuentaSocio" value is
        // passed as read and may be null.
        getPresenter().consultarApertura(requireArguments().getString("CuentaSocio"), this)
    }

    /**
     * Hides the slid-up alert content when the alert's right button is pressed.
     */
    override fun onRightButtonClick(view: View?) {
        SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llSlideContent), context)
    }

    override fun onActionClick(view: View?) {
        super.onActionClick(view)
    }

    /**
     * Handles the continue button and the two mode radio buttons; a null view throws through !!.
     */
    override fun onClick(view: View?) {
        if (view!!.id == ViewIds.btnContinue) {
            if (validateForm()) {
                val request = SavingsGoalRequest()
                // Takes the spinner of the checked mode; validateForm has already made sure its
                // position is past the placeholder.
                val spnPercenteges = if (requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked) requireView().findViewById<Spinner>(
                    ViewIds.spPorcentajeCajaAhorro) else requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro)
                val percentage = spnPercenteges.selectedItemPosition
                // Position p maps to list index p - 1, so position 2 reads porcentajesMeta[1].
                request.setSalaryPercentage(porcentajesMeta[percentage - 1].toInt())
                val spnMonto = if (requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked) requireView().findViewById<Spinner>(
                    ViewIds.spPorcentajeCajaAhorro) else requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro)
                val meta = spnMonto.selectedItemPosition
                request.setGoalAmount(montosMeta[meta - 1].toDouble())
                // importe holds either the opening period amount or the latest recalculated one,
                // and it is null only if neither has arrived, which throws here.
                request.setPeriodAmount(importe!!.toDouble())
                val spnObjetive = requireView().findViewById<Spinner>(ViewIds.spCategoriaCajaAhorro)
                request.setObjective((spnObjetive.selectedItem as ClsItemsAdapter).description)
                val edtMeta = requireView().findViewById<EditText>(ViewIds.edtNombreCajaAhorro)
                request.setGoalName(edtMeta.text.toString())
                getPresenter().guardarMeta(request, this@SavingsBoxPlusUpdateFragment)
            }
        } else {
            // Makes the two radio buttons act as a pair: checking one unchecks the other and
            // enables only its spinner, then both options are restyled.
            if (view.id == requireView().findViewById<RadioButton>(ViewIds.rbPercent).id) {
                requireView().findViewById<RadioButton>(ViewIds.rbPercent).apply {
                    this.isChecked = true
                }
                requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro).apply {
                    isEnabled = true
                }
                requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro).apply {
                    isEnabled = false
                }
                requireView().findViewById<RadioButton>(ViewIds.rbAmoun).apply {
                    this.isChecked = false
                }
                updateOptionBackgrounds()
            } else if (view.id == requireView().findViewById<RadioButton>(ViewIds.rbAmoun).id){
                requireView().findViewById<RadioButton>(ViewIds.rbAmoun).apply {
                    this.isChecked = true
                }
                requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro).apply {
                    isEnabled = true
                }
                requireView().findViewById<RadioButton>(ViewIds.rbPercent).apply {
                    this.isChecked = false
                }
                requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro).apply {
                    isEnabled = false
                }
                updateOptionBackgrounds()
            }
        }
    }

    /**
     * Sets the contextual alert's status, texts and button visibility, then makes both the alert
     * and its container visible.
     */
    fun showContextualAlert(statusAlert: Alert, textTitle: String, textSubtitle: String, textAction: String, rightButtonVisible: Boolean, actionButtonVisible: Boolean) {
        requireView().findViewById<SDSContextualAlert>(ViewIds.sdsCa).apply {
            setStatusAlert(statusAlert.value)
            setTextTitle(textTitle)
            setTextSubtitle(textSubtitle)
            setTextAction(textAction)
            setRightButtonIsVisible(rightButtonVisible)
            setActionButtonIsVisible(actionButtonVisible)
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(ViewIds.llContextualAlert).visibility = View.VISIBLE
    }

    /**
     * Completion is ignored; a delivered LogIn or an error shows the success message, without a
     * name when there is no LogIn.
     */
    private fun createLoginObserver(): Subscriber<LogIn> {
        return object : Subscriber<LogIn>() {
            override fun onNext(t: LogIn?) {
                // Both callbacks of the info dialog dismiss it and finish the host activity.
                Utils.showInfoFragment(requireFragmentManager(), true, getString(R.string.succes_cajadeahorro, AppUtils.translateNomina(t?.nombre ?: "")), "", "", true, "ACEPTAR", false, "", object : DialogCallbacks {
                    override fun onShow(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        activity!!.finish()
                    }

                    override fun onStart(dialogInterface: Dialog) {
                        dialogInterface.dismiss()
                        activity!!.finish()
                    }
                })
            }

            override fun onError(t: Throwable) {
                onNext(null)
            }
            override fun onCompleted() {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Selects the row whose category equals the given text. There is no break, so with duplicates
     * the last match wins, and when nothing matches the selection stays as it was.
     */
    fun selectCategoria(categoria: String) {
        for (i in categoriasMeta.indices) {
            if (categoriasMeta[i] == categoria) {
                requireView().findViewById<Spinner>(ViewIds.spCategoriaCajaAhorro).apply {
                    setSelection(i + 1)
                }
            }
        }
    }

    /**
     * Strips "%" and parses the rest as a Long, so "10%" gives 10; a non-numeric value throws
     * NumberFormatException once the list is nonempty. As in selectCategoria, the last match wins.
     */
    fun selectPorcentaje(porcentaje: String) {
        for (i in porcentajesMeta.indices) {
            if (porcentajesMeta[i] == porcentaje.replace("%","").toLong()) {
                requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro).apply {
                    setSelection(i + 1)
                }
            }
        }
    }

    /**
     * Compares the amount string exactly against montosMeta and stops at the first match, so a
     * differently formatted amount such as "1500.0" against "1500" selects nothing.
     */
    fun selectMonto(amount: String) {
        for (i in montosMeta.indices) {
            if (montosMeta[i] == amount) {
                requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro).apply {
                    setSelection(i + 1)
                }
                break
            }
        }
    }

    /**
     * Puts the form in percentage mode: checks the percent radio, enables only its spinner and
     * restyles both options.
     */
    fun selectPercentMode() {
        requireView().findViewById<RadioButton>(ViewIds.rbPercent).apply {
            this.isChecked = true
        }
        requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro).apply {
            isEnabled = true
        }
        requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro).apply {
            isEnabled = false
        }
        requireView().findViewById<RadioButton>(ViewIds.rbAmoun).apply {
            this.isChecked = false
        }
        updateOptionBackgrounds()
    }

    /**
     * Styles each option as selected or inactive from its radio state, using light or dark
     * drawables by themeMode. For the active option it also clears the other spinner's error mark
     * and, once ignoreSelection is false, resets that spinner to its placeholder so that a choice
     * from the other mode is not kept.
     */
    fun updateOptionBackgrounds() {
        when (requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked) {
            true -> {
                requireView().findViewById<LinearLayout>(ViewIds.llPercentOption).setBackgroundResource(if (BadApplication.themeMode == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
                // Skipped during form filling, so the preselected amount is kept.
                if (!ignoreSelection) {
                    requireView().findViewById<Spinner>(ViewIds.spMontoCajaAhorro).setSelection(0)
                }
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnMonto).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<RelativeLayout>(ViewIds.rlMontoSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            } else -> {
                requireView().findViewById<LinearLayout>(ViewIds.llPercentOption).setBackgroundResource(if (BadApplication.themeMode == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
            }
        }
        when (requireView().findViewById<RadioButton>(ViewIds.rbAmoun).isChecked) {
            true -> {
                requireView().findViewById<LinearLayout>(ViewIds.llAmountOption).setBackgroundResource(if (BadApplication.themeMode == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
                if (!ignoreSelection) {
                    requireView().findViewById<Spinner>(ViewIds.spPorcentajeCajaAhorro).setSelection(0)
                }
                requireView().findViewById<TextView>(ViewIds.txvErrorSpnPercentage).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<RelativeLayout>(ViewIds.rlPercentageSpinner).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            } else -> {
                requireView().findViewById<LinearLayout>(ViewIds.llAmountOption).setBackgroundResource(if (BadApplication.themeMode == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
            }
        }
    }

    /**
     * getTag returns the fragment's canonical class name.
     */
    companion object {
        private val TAG = SavingsBoxPlusUpdateFragment::class.java.canonicalName
        fun getTag(): String {
            return TAG
        }
    }
}
