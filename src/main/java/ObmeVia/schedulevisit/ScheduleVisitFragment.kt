/*
 * Lets the user pick a day and a time slot for an advisor visit and submits the choice through
 * CreditScheduleVisitPresenter. After setup, onViewCreated asks the presenter for the login name
 * and for availability. showAvailability fills the day spinner from the returned days, and picking
 * a day refills the hour spinner from that day's periods. The label lists carry a placeholder at
 * index 0, so spinner position p maps to days or periodos index p - 1. The continue button
 * validates both picks, sends tracking events and calls scheduleVisit, and showEmptyState then
 * shows a confirmation dialog whose callbacks close the activity.
 */
package ObmeVia.schedulevisit

import ObmeVia.spinner2.SimpleSpinnerScheduleAdapter as EstateSpinnerAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.schedulevisit2.CreditScheduleVisitPresenter
import ObmeVia.schedulevisit5.ScheduleVisitView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.Day
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.DispJVC
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.Period
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class ScheduleVisitFragment : TiFragment<CreditScheduleVisitPresenter, ScheduleVisitView>(),
    ScheduleVisitView {
    /**
     * Starts as an unshown instance; showLoading2 replaces it with the dialog it shows, and
     * showLoading dismisses whichever instance is held here.
     */
    private var loadingDialog: LoadingDialog = LoadingDialog()
    /**
     * Holds the days from the last showAvailability; day spinner position p reads days[p - 1].
     */
    private var days: ArrayList<Day> = arrayListOf()
    /**
     * Holds the periods of the chosen day, in the same order as hourLabels after its placeholder.
     */
    private var periodos: ArrayList<Period> = arrayListOf()
    private var dayLabels: MutableList<String> = arrayListOf()
    private var hourLabels: MutableList<String> = arrayListOf()
    private var selectedHour: String = ""
    private var selectedDate: String = ""
    private var selectedTime: String = ""
    private var availableFrom: String = ""
    private var availableTo: String = ""
    private var userName: String = ""
    private var creditType: Int = 0
    private var creditTypeSet: Int = 0
    private var selectedPeriodId = 0

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_visit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the bar's progress drawable with the secondary colour; MULTIPLY scales each pixel
        // by that colour instead of replacing it.
        val mDrawableID = requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable
        mDrawableID.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary2
            ), PorterDuff.Mode.MULTIPLY
        )
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable = mDrawableID

        // Finishes the whole host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close)
            .setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<TextView>(ViewIds.tv_description).visibility = View.VISIBLE

        // Only the primary button is used here; the secondary one is hidden.
        requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btn_continue).text = "AGENDAR"

        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            if (validateSelection() && selectedDate.isNotEmpty() && selectedTime.isNotEmpty()) {
                showLoading2()
                BadApplication.requestManagerFrom(context)
                    .trackFlow(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO7
                    )
                CreditPersonalTracker.sendPersonalCredit(
                    CreditPersonalAnalytics(requireContext()),
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_35,
                    "personal_2",
                    "1",
                    ""
                )
                // Sends the advisor values from the availability response, the formatted date, the
                // chosen time string, the period id of the chosen hour, and 1 when a credit
                // type was passed in (otherwise 0).
                getPresenter().scheduleVisit(
                    availableFrom,
                    availableTo,
                    selectedDate,
                    selectedTime,
                    selectedPeriodId,
                    creditTypeSet
                )
            }
        }
        // The key's presence, not its value, sets creditTypeSet, so a passed 0 still counts as
        // set.
        if (requireArguments().containsKey("tipoCredito")) {
            creditType = requireArguments().getInt("tipoCredito")
            creditTypeSet = 1
            // Only this credit type changes the toolbar title and description; other values keep
            // the layout's texts.
            if (creditType == 24) {
                requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Solicitud Crédito en Efectivo"
                requireView().findViewById<TextView>(ViewIds.tv_description).text =
                    "Elige un día y hora para que un asesor te visite."
            }
        }
        // Calls getPresenter().loadLoginName() and then hideLoading(), which here shows the loading dialog
        // and calls getPresenter().checkAvailability().
        getPresenter().loadLoginName()
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs once per resume, so the progress animation repeats whenever the screen comes back.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                1,
                1,
                false,
                false
            )
        }
    }


    /**
     * Keeps the employee fields for the later scheduleVisit call, and a null becomes an empty
     * string. The day spinner is set up first. setupHourSpinner then puts a new list in
     * hourLabels. The day listener reads that field only when it fires, so it works on the new
     * list.
     */
    override fun showAvailability(dispJVC: DispJVC) {
        availableFrom = dispJVC.numeroEmpleado ?: ""
        availableTo = dispJVC.nombreEmpleado ?: ""
        populateDays(dispJVC.dias)
        setupHourSpinner()
    }

    /**
     * Rebuilds the day labels with a placeholder first and one formatted label per day. Every
     * fecha must be in year-month-day form, because formatDayLabel indexes three parts.
     */
    fun populateDays(dayArray: List<Day>) {
        dayLabels = arrayListOf()
        days.clear()
        dayLabels.add("Selecciona el día")
        dayArray.forEach { day ->
            days.add(day)
            dayLabels.add(formatDayLabel(day.fecha ?: ""))
        }
        requireView().findViewById<Spinner>(ViewIds.spn_detail_day_schedule).adapter =
            EstateSpinnerAdapter(requireActivity().applicationContext, dayLabels)
        (requireView().findViewById<Spinner>(ViewIds.spn_detail_day_schedule)).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int, id: Long
                ) {
                    // The listener is attached only to the day spinner, so only this branch can
                    // run.
                    when (parent!!.id) {
                        R.id.spn_detail_day_schedule -> {
                            if (requireView().findViewById<Spinner>(ViewIds.spn_detail_day_schedule).selectedItem == null) return
                            // Clearing before the branch keeps old periods and hour labels from
                            // surviving a change of day, including a change back to the
                            // placeholder.
                            periodos.clear()
                            hourLabels.clear()
                            if (position > 0) {
                                requireView().findViewById<TextView>(ViewIds.txv_error_spn_day).visibility = View.GONE
                                // Position 3 reads days[2]. The request date uses numeric
                                // day/month/year, unlike the spinner label, which shows the month
                                // name.
                                selectedDate = formatDate(days[position - 1].fecha ?: "")
                                hourLabels.add("Selecciona la hora")
                                // Each period adds one hour label after the placeholder, keeping
                                // hourLabels and periodos index-aligned for the hour spinner.
                                // selectedHour ends up holding the last period of the day, and so
                                // does selectedPeriodId until the user picks an hour.
                                days[position - 1].periodos.forEach { period ->
                                    selectedPeriodId = period.idPeriodoVisita
                                    periodos.add(period)
                                    selectedHour = period.periodo ?: ""
                                    hourLabels.add("$selectedHour hrs.")
                                }
                                // A real day enables the hour spinner. The new adapter shows only
                                // this day's periods.
                                requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).isEnabled =
                                    true
                                requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).adapter =
                                    EstateSpinnerAdapter(
                                        requireActivity().applicationContext,
                                        hourLabels
                                    )
                            } else {
                                // Going back to the placeholder empties the date so
                                // validateSelection fails. It also disables the hour spinner,
                                // which is left with only its placeholder.
                                selectedDate = ""
                                hourLabels.add("Selecciona la hora")
                                requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).isEnabled =
                                    false
                                requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).adapter =
                                    EstateSpinnerAdapter(
                                        requireActivity().applicationContext,
                                        hourLabels
                                    )
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * Starts the hour spinner with only the placeholder. The day listener fills it later.
     */
    fun setupHourSpinner() {
        hourLabels = arrayListOf()
        hourLabels.add("Selecciona la hora")
        requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).adapter =
            EstateSpinnerAdapter(requireActivity().applicationContext, hourLabels)
        (requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule)).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int, id: Long
                ) {
                    when (parent!!.id) {
                        R.id.spn_detail_hour_schedule -> {
                            if (requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).selectedItem == null) return
                            // Position 0 is the placeholder, so it clears the time and keeps the
                            // last period id. A real position overwrites the id that the day
                            // listener preset.
                            if (position > 0) {
                                requireView().findViewById<TextView>(ViewIds.txv_error_spn_time).visibility = View.GONE
                                // Position 2 reads periodos[1], the second period of the chosen
                                // day.
                                selectedTime = periodos[position - 1].periodo ?: ""
                                selectedPeriodId = periodos[position - 1].idPeriodoVisita
                            } else {
                                selectedTime = ""
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    /**
     * Both checks run before the result is combined, so the day and hour error labels can appear
     * together on one tap.
     */
    fun validateSelection(): Boolean {
        val isValidDay =
            requireView().findViewById<Spinner>(ViewIds.spn_detail_day_schedule).selectedItem != null && selectedDate.isNotEmpty()
        if (!isValidDay) {
            requireView().findViewById<TextView>(ViewIds.txv_error_spn_day).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txv_error_spn_day).text = "Selecciona el día de tu visita"
        }
        val isValidHour =
            requireView().findViewById<Spinner>(ViewIds.spn_detail_hour_schedule).selectedItem != null && selectedTime.isNotEmpty()
        if (!isValidHour) {
            requireView().findViewById<TextView>(ViewIds.txv_error_spn_time).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txv_error_spn_time).text = "Selecciona la hora de tu visita"
        }
        return isValidDay && isValidHour

    }

    /**
     * Returns the label of the last period of the most recently chosen day, not the hour the user
     * picked.
     */
    fun getSelectedHour(): String {
        return selectedHour
    }

    fun setSelectedHour(selectedHour: String) {
        this.selectedHour = selectedHour
    }

    /**
     * ThirtyInch calls this to build the presenter, here with the fragment's context.
     * getPresenter() returns that instance afterwards.
     */
    override fun providePresenter(): CreditScheduleVisitPresenter {
        return CreditScheduleVisitPresenter(requireContext())
    }

    /**
     * Keeps the name only for the greeting in showEmptyState. Nothing is displayed here.
     */
    override fun showDate(userName: String) {
        this.userName = userName
    }

    /**
     * Shows or hides the ll_transition layout. INVISIBLE keeps its space in the layout.
     */
    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.ll_transition).visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Hides the form and toolbar and sends a flow event chosen by mensajeOrigen. It then shows the
     * success dialog, which greets the user by the first word of userName.
     */
    override fun showEmptyState() {
        // split always returns at least one element, so nameUser[0] exists even when no name was
        // stored.
        val nameUser = userName.split(" ").toTypedArray()
        requireView().findViewById<LinearLayout>(ViewIds.ll_main).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).visibility =
            View.GONE
        // Bundle.getInt returns 0 for a missing key, so without mensajeOrigen neither event is
        // sent.
        if(requireArguments().getInt("mensajeOrigen") == 1){
            BadApplication.requestManagerFrom(context).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.CREDITO6)
        } else if(requireArguments().getInt("mensajeOrigen") == 2){
            BadApplication.requestManagerFrom(context).trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.PRODUCTOS_DISPONIBLES,
                EventoAppsFlyer.CREDITO6)
        }
        Utils.showConfirmDialog(
            (context as FragmentActivity).supportFragmentManager,
            true,
            nameUser[0] + " , agendaste tu visita correctamente",
            "Un asesor podría llamarte para confirmarla. Revisa detalles importantes para la visita en la sección de Avisos de la App.",
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object :
                DialogCallbacks {
                // Each callback dismisses the dialog and finishes the activity, so the flow ends
                // however the dialog is handled.
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    requireActivity().finish()
                }

                // Of the three callbacks, only this one sends the CREDIT_TAG_37 event before
                // closing.
                override fun onStart(dialog: Dialog) {
                    CreditPersonalTracker.sendPersonalCredit(
                        CreditPersonalAnalytics(requireContext()),
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_37,
                        "personal_2",
                        "1",
                        ""
                    )
                    dialog.dismiss()
                    requireActivity().finish()
                }
            })
    }


    /**
     * Keeps the shown dialog so a later showLoading call can dismiss it.
     */
    fun showLoading2() {
        loadingDialog = LoadingDialog.showLoading(requireFragmentManager())
    }

    /**
     * Dismisses the dialog held in loadingDialog.
     */
    override fun showLoading() {
        loadingDialog.dismiss()
    }


    /**
     * Shows the loading dialog before requesting availability. onViewCreated relies on this order
     * to start loading.
     */
    override fun hideLoading() {
        showLoading2()
        getPresenter().checkAvailability()
    }


    /**
     * Turns year-month-day into day/month/year by swapping the parts without parsing them. Input
     * with fewer than three dash parts makes the index lookup throw.
     */
    fun formatDate(date: String): String {
        val dateArray = date.split("-").toTypedArray()
        val day = dateArray[2]
        val month = dateArray[1]
        val year = dateArray[0]
        return "$day/$month/$year"
    }

    fun formatDayLabel(date: String): String {
        val dateArray = date.split("-").toTypedArray()
        val day = dateArray[2]
        // Index 0 is filler, so month numbers 1 to 12 index their names directly.
        val monthArray =
            arrayOf(
                "",
                "enero",
                "febrero",
                "marzo",
                "abril",
                "mayo",
                "junio",
                "julio",
                "agosto",
                "septiembre",
                "octubre",
                "noviembre",
                "diciembre"
            )
        // A month part of 03 gives toInt 3 and so marzo. A month outside 0 to 12 or a non-numeric
        // one throws.
        val month = monthArray.get(dateArray[1].toInt())
        val year = dateArray[0]
        return "$day/$month/$year"
    }

    companion object {
        /**
         * getTag and getFragmentTag both return this canonical class name. They differ only in
         * declared nullability.
         */
        private val TAG = ScheduleVisitFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }
        fun getFragmentTag(): String? = TAG

        fun newInstance(): ScheduleVisitFragment = ScheduleVisitFragment()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
