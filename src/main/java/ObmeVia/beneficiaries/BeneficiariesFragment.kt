/*
 * Shows a list of beneficiaries and lets the user add, remove and confirm them. setupViews reads
 * the mode flags, texts and starting lists from the fragment arguments. onViewCreated then shows
 * the add form, computes the percentage state, or asks the host activity to add a beneficiary. The
 * host activity must implement BeneficiarySelectionListener, which handles adding, removing,
 * relationship choice and the final selection. The beneficiaries list is used by the adapter, the
 * percentage and birth-date checks and the listener calls. updatePercentageState refreshes the
 * visible controls after each change.
 */
package ObmeVia.beneficiaries

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.beneficiaries2.BeneficiaryContract.BeneficiarySelectionListener
import ObmeVia.format2.StringFormatter
import ObmeVia.beneficiary3.BeneficiaryAdapter
import ObmeVia.beneficiary3.BeneficiaryAdapter.BeneficiaryListener as BeneficiaryActionListener
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiariesFragment : Fragment(), BeneficiaryActionListener, View.OnClickListener {


    /**
     * Replaced by the BENEFICIARIOS_LIST argument or by setBeneficiaries. It is passed to the
     * adapter, summed by updatePercentageState, checked for birth dates on continue and sent to
     * the listener.
     */
    private var beneficiaries = arrayListOf<Beneficiary>()
    private var relationships = arrayListOf<Parentesco>()

    /**
     * Read from IS_OPENING. Together with isSavingsBox, it decides in onViewCreated whether the
     * add form is shown.
     */
    private var isOpening = false

    private var unitValue: Double = 0.0
    private var openingAmount: Double = 0.0
    /**
     * When true in the plain flow, the list is shown for review instead of starting an add. The
     * continue button also reads GUARDAR once percentages reach 100.
     */
    private var isQueryOrEdit: Boolean = false
    private var isSavingsBox: Boolean = false
    /**
     * Percentage still free to assign, passed to onRelationshipSelected when the add option is
     * tapped. It is written only when the total is not 100. For example, beneficiaries at 50 and
     * 30 leave 20.
     */
    private var remainingPercent: Int = 100
    /**
     * Update mode hides the progress bar and step list, changes the titles and colors, and sends
     * the list straight to the listener on continue without a confirmation dialog.
     */
    private var isUpdateSavingsBox: Boolean = false

    /**
     * Created in setupViews only when arguments exist, and rebuilt by setBeneficiaries.
     * updatePercentageState and the remove dialog use it, so it must be set before either runs.
     */
    private lateinit var adapter: BeneficiaryAdapter

    /**
     * Set in onAttach and cleared in onDetach, so calls made while detached are skipped by the
     * safe calls.
     */
    private var listener: BeneficiarySelectionListener? = null


    companion object {
        /**
         * The setter is private, so other classes can read this tag but only this class can change
         * it.
         */
        var fragmentTag = "FRAGMENT_AFER_AMOUNT"
            private set
        val logTag: String? = BeneficiariesFragment::class.java.canonicalName

        /** [fragmentTag] and [logTag] as the screens call them. */
        @JvmName("fragmentTagName") fun getFragmentTag(): String = fragmentTag
        /**
         * JvmName is needed because each property already produces a JVM getter with the same
         * signature. These functions would otherwise clash with those getters.
         */
        @JvmName("logTagName") fun getLogTag(): String = logTag!!

        fun newInstance(): BeneficiariesFragment {
            return BeneficiariesFragment()

        }
    }

    /**
     * Used in opening or savings-box mode. It shows the step list and add-beneficiary info, and
     * hides the verification flashbar, its secondary button, the search button and the subtitle.
     */
    private fun showBeneficiaryForm()
    {
        requireView().findViewById<View>(ViewIds.inStepOptionList).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.llContainerInfoAddBeneficiaryPp).visibility = View.VISIBLE

        requireView().findViewById<View>(ViewIds.flashbarVerification).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.btnSecContinue).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.btnSearchActualStep).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
    }


    /**
     * Configura los componentes principales de la interfaz, incluyendo textos, listeners y botones.
     */
    private fun setupViews() {

        // Nothing inside this block runs when the fragment has no arguments. The flags then keep
        // their defaults and the adapter stays unset.
        arguments?.let {

            isSavingsBox = it.getBoolean("IS_SAVINGS_BOX", false)

            isUpdateSavingsBox = it.getBoolean("IS_UPDATE_SAVINGS_BOX", false)

            isOpening = it.getBoolean("IS_OPENING", false)
            openingAmount = it.getDouble("OPENING_AMOUNT", 0.0)
            unitValue = it.getDouble("UNIT_VALUE", 0.0)


            it.getString("QUESTION_STEP_TWO", "")

            // TOOLBAR_TITLE wins when present. Otherwise the default depends on update mode.
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = it.getString(
                "TOOLBAR_TITLE",
                if(isUpdateSavingsBox)
                    "Beneficiarios de mi cuenta"
                else
                    "Beneficiarios"
            )


            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = it.getString(
                "SUBTITLE_TOOLBAR",
                if(isUpdateSavingsBox)
                    "Puedes agregar hasta 4 beneficiarios."
                else
                    "Hasta cuatro beneficiarios"
            )


            // Unlike the other flags, this getBoolean has no explicit default, so a missing key
            // reads as false.
            isQueryOrEdit = it.getBoolean(
                "IS_QUERY_OR_EDIT"
            )


            it.getParcelableArrayList<Beneficiary>(
                "BENEFICIARIOS_LIST"
            )?.let { list ->
                beneficiaries = list
            }


            it.getParcelableArrayList<Parentesco>(
                "Parentescos"
            )?.let { list ->
                relationships = list
            }


            requireView().findViewById<RecyclerView>(ViewIds.rvBeneficiaries).apply {
                context?.let { ctx ->
                    layoutManager = LinearLayoutManager(ctx)
                    setHasFixedSize(false)
                    // The fragment itself is given to the adapter as its BeneficiaryListener, so
                    // row clicks and remove requests come back to the overrides below.
                    this@BeneficiariesFragment.adapter = BeneficiaryAdapter(ctx, beneficiaries, this@BeneficiariesFragment)
                    adapter = this@BeneficiariesFragment.adapter
                }
            }


            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
            requireView().findViewById<ImageView>(ViewIds.ivAlert).setImageResource(R.drawable.alert)

            //<!-- Color barra superior -->
            Utils.setStatusBarColor(requireActivity(), if(isUpdateSavingsBox)
                R.color.sds_color_secondary1
            else
                R.color.sds_color_secondary_statusbar3, 0)

            // Theme position 0 picks primary in update mode or secondary2 otherwise. Any other
            // theme uses the dark navbar color.
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0){
                        if(isUpdateSavingsBox)
                            R.color.sds_color_primary
                        else
                            R.color.sds_color_secondary2
                    } else {
                        R.color.sds_color_navbar_dark
                    }
                )
            )

            if(isUpdateSavingsBox)
            {
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.inStepOptionList).visibility = View.GONE
            }else{
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).apply {
                    setProgressBarColor(
                        this,
                        ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                        ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
                    )
                }
            }

            // In savings-box mode the step texts come from arguments. Otherwise they are fixed
            // investment-step labels built from openingAmount and unitValue.
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = if (isSavingsBox) it.getString(
                "QUESTION_STEP_TWO",
                ""
            ) else "1.¿Cuánto quieres invertir?"

            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = if (isSavingsBox) it.getString(
                "PERCENT",
                ""
            ) + "% de mi sueldo" else {
                // The amount is formatted as currency, so the label shows the value produced by
                // StringFormatter.
                val amountFormatted = StringFormatter.formatUsdCurrency(openingAmount)
                amountFormatted
            }

            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = if (isSavingsBox) it.getString(
                "DISCOUNT",
                ""
            ) else getString(R.string.lbl_unit_value, StringFormatter.formatUsdCurrency(unitValue))

            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = if (isSavingsBox) it.getString(
                "TEXT_NEXT_STEP",
                ""
            ) else "2.Agrega a tus beneficiarios"

            // Oculta el porcentaje si no viene en los argumentos
            if(it.getString("PERCENT", "").isEmpty())
            {
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility = View.GONE

            }


        }


        // All five views share this fragment as click listener, and onClick tells them apart by
        // view id.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.llNewOption).setOnClickListener(this)

    }

    /**
     * All three dialog listeners only dismiss the dialog. They are objects, so they hold no
     * reference to the fragment.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface, id: Int) {
            dlg.dismiss()
        }
    }


    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface, id: Int) {
            dlg.dismiss()
        }
    }

    private object AcceptListener  : DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface, id: Int) {
            dlg.dismiss()
        }
    }

    /**
     * Solicita a la actividad agregar un beneficiario.
     */
    private fun loadBeneficiaries() {
        // Only reached from onViewCreated, which runs after onAttach has set the listener.
        listener!!.onAddBeneficiary()
    }

    /**
     * Refreshes the adapter, sums each beneficiary's percentage as an Int, and switches between
     * the save state and the add-and-warn state. It also always hides the close icon, shows the
     * left icon and sets the flashbar message.
     */
    private fun updatePercentageState() {

        adapter.notifyDataSetChanged()
        var totalPercentage = 0

        beneficiaries.forEach { beneficiary ->

            totalPercentage += beneficiary.percentage.toInt()
        }

        // The save button appears only when the percentages add up to exactly 100 and the count is
        // within the limit of 4, whether or not the savings box is being updated. In every other
        // case the add option and the warning flashbar are shown instead.
        if(totalPercentage == 100 && beneficiaries.size <= 4) {

            requireView().findViewById<LinearLayout>(
                ViewIds.llNewOption
            ).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.btnGuardarBeneficiario).visibility = View.VISIBLE

            //Flashbar
            requireView().findViewById<LinearLayout>(ViewIds.flashbarVerification).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

            if(isQueryOrEdit)
            {
                requireView().findViewById<Button>(ViewIds.btnContinue).text = "GUARDAR"
            }

        } else{

            requireView().findViewById<LinearLayout>(
                ViewIds.llNewOption
            ).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.btnGuardarBeneficiario).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.flashbarVerification).visibility = View.VISIBLE

            // At four beneficiaries the add option is hidden again, even though the total is not
            // 100. The user must then edit or remove a beneficiary.
            if((beneficiaries.size == 4))//Maximo add 4
            {
                requireView().findViewById<LinearLayout>(ViewIds.llNewOption).visibility = View.GONE

            }

            val percentage = 100 - totalPercentage
            remainingPercent = percentage

        }
        requireView().findViewById<ImageView>(ViewIds.btnClose).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE

        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
            "El porcentaje de tus beneficiarios debe sumar 100%."
    }

    /**
     * A single-button alert whose Aceptar only dismisses the dialog.
     */
    private fun showAlert(message: String) {
        Utils.showAlertDialog(
            requireActivity(),
            "",
            message,
            "Aceptar",
            BeneficiariesFragment.AcceptListener,
            "",
            null,
            null
        )
    }

    /**
     * Returns false as soon as any birthday is empty. An empty list also returns false, because
     * aForm is only set inside the loop, so continuing with no beneficiaries shows the birth-date
     * alert.
     */
    private fun hasValidBirthDates(beneficiaryList: ArrayList<Beneficiary>): Boolean {
        var aForm = false

        beneficiaryList.forEach { it ->
            if (it.birthday.isEmpty()) {

                return false
            } else {
                aForm = true
            }
        }

        return aForm

    }

    /**
     * Aceptar hands the current list to the listener and then dismisses. Cancelar only dismisses,
     * so the user stays on this screen.
     */
    private fun showConfirmDialog(s: String) {
        Utils.showAlertDialog(
            requireActivity(),
            "",
            s,
            "Aceptar",
            { dialog, _ ->
                listener?.onBeneficiariesSelected(beneficiaries)
                dialog.dismiss()
            },
            "Cancelar",
            CancelListener,
            null
        )
    }

    /**
     * Requires the view to exist, because it uses requireView. It swaps the list and builds a new
     * adapter, which replaces the lateinit field. It does not call updatePercentageState, so the
     * buttons keep their previous state until the next change.
     */
    fun setBeneficiaries(benficiariesList: MutableList<Beneficiary>) {
        if(benficiariesList.isEmpty()) {
            requireView().findViewById<LinearLayout>(
                ViewIds.llNewOption
            ).visibility = View.VISIBLE

        }

        beneficiaries = benficiariesList as ArrayList<Beneficiary>

        requireView().findViewById<RecyclerView>(ViewIds.rvBeneficiaries).apply {
            context?.let { ctx ->
                layoutManager = LinearLayoutManager(ctx)
                setHasFixedSize(false)
                this@BeneficiariesFragment.adapter = BeneficiaryAdapter(ctx, benficiariesList, this@BeneficiariesFragment)
                adapter = this@BeneficiariesFragment.adapter
            }
        }
    }

    //Adapter implementations
    override fun onBeneficiaryClicked(beneficiary: Beneficiary, position: Int){
        // The row click is forwarded as a removal to the host. The local list is not changed here.
        listener?.onBeneficiaryRemoved(beneficiary, position)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails right away with a
        // RuntimeException.
        if (context is BeneficiarySelectionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement BeneficiaresViewV2.getDataListener")
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id){
            ViewIds.llNewOption ->{
                listener?.onRelationshipSelected(
                    relationships,
                    remainingPercent,
                    beneficiaries
                )
            }
            // Each of these three ids closes the whole activity rather than popping this fragment.
            mx.com.dradatro.bazdigitalmovil.R.id.ic_back, ViewIds.btnClose, ViewIds.ivClose -> {
                requireActivity().finish()
            }

            ViewIds.btnContinue -> {
                // Continue first checks birthdays. The percentage total is not rechecked here,
                // because the continue button sits inside the save container, which is shown only
                // when the total is 100.
                if (hasValidBirthDates(beneficiaries)) {

                    if (isUpdateSavingsBox){
                        listener?.onBeneficiariesSelected(beneficiaries)
                    } else {
                        showConfirmDialog("Al aceptar, confirmas que los datos están completos y correctos")
                    }

                } else {
                    showAlert("Es necesario que ingreses la fecha de nacimiento de todos tus beneficiarios.")
                }

            }

            ViewIds.ibBackLastStep -> {
                // Goes back to the previous step by popping the activity's fragment back stack.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_beneficiaries, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onResume() {
        super.onResume()
        // The progress bar is animated only outside update mode, where setupViews has hidden it. A
        // missing TOTAL_STEP_PB or NUM_STEP_PB key reads as 0, following Bundle.getInt.
        if (!isUpdateSavingsBox){
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
                if (arguments != null) {
                    val t = requireArguments().getInt("TOTAL_STEP_PB")
                    val n = requireArguments().getInt("NUM_STEP_PB")
                    Utils.animateProgress(it, t, n, false, false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the branches below read the flags it loads from the arguments
        // and may use the adapter it creates.
        setupViews()

        // In the plain flow, query/edit reviews the existing list, while a new entry hides the
        // step views and asks the host to add a beneficiary. Opening or savings-box mode shows the
        // add form and then computes the percentage state.
        if (!isOpening && !isSavingsBox) {
            if (isQueryOrEdit) {

                requireView().findViewById<LinearLayout>(ViewIds.llContainerInfoAddBeneficiaryPp).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.inStepOptionList).visibility = View.GONE

                updatePercentageState()

            } else {
                requireView().findViewById<LinearLayout>(
                    ViewIds.llNewOption
                ).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.helpTitleContainer).visibility = View.GONE

                loadBeneficiaries()
            }


        } else {
            showBeneficiaryForm()

            updatePercentageState()

        }
    }

    /**
     * The index must be valid for beneficiaries when Aceptar is pressed, or removeAt throws. After
     * removal, updatePercentageState recomputes the total and the remaining percentage.
     */
    override fun onBeneficiaryRemoveRequested(index: Int) {

        Utils.showAlertDialog(requireActivity(), "Eliminar beneficiario",
            "¿Estás seguro que quieres eliminar este beneficiario?", "Aceptar",
            { dialog, _ ->
                beneficiaries.removeAt(index)

                adapter.notifyDataSetChanged()

            updatePercentageState()
            dialog.dismiss()
            }, "Cancelar", DismissListener, null)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
