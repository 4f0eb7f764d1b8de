/*
 * A screen that gets the device's last known location and asks the presenter for visit details,
 * then shows who will visit, when and where. Once the view exists, onViewCreated sets visitState
 * from the arguments and calls requestLocationPermission. That method shows the loading dialog,
 * reads fusedLocationClient and passes visitState and the coordinates to
 * presenter.consultSchedule. showScheduleData, from the ConsultScheduleView contract, renders the
 * returned AppointmentDetails and dismisses the dialog. fusedLocationClient must be set in
 * onCreateView before onViewCreated runs.
 */
package ObmeVia.visit

import ObmeVia.appointment2.AppointmentDetails
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import ObmeVia.consultschedule.ConsultSchedulePresenter
import ObmeVia.scheduleview.ConsultScheduleView

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.location.Location
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class CreditOthersConfirmFragment : TiFragment<ConsultSchedulePresenter, ConsultScheduleView>(), ConsultScheduleView {
    /**
     * Set to 1 when a "tipoCredito" argument is present and 2 otherwise; it is sent as the first
     * argument of consultSchedule.
     */
    private var visitState = 0
    /**
     * Read from "tipoCredito" and left at 0 when that key is absent; the value 24 switches the
     * title bar text and adds an analytics event when the user accepts.
     */
    private var creditType = 0


    /**
     * Both coordinates stay 0.0 until a non-null last location arrives in
     * requestLocationPermission.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Each showLoading replaces this reference, so hideLoading dismisses only the most recently
     * shown dialog.
     */
    private var loadingDialog: LoadingDialog = LoadingDialog()

    /**
     * Builds one HTML sentence in which the date, the schedule (with " hrs." appended) and the
     * title-cased address are wrapped in green font tags; Html.fromHtml turns those tags into
     * styled text. It ends with hideLoading, which closes the dialog opened just before
     * consultSchedule.
     */
    override fun showScheduleData(consultScheduleDataResponse: AppointmentDetails) {
        val nombreAsesor = consultScheduleDataResponse.advisorName
        val fecha = consultScheduleDataResponse.date
        val horario = consultScheduleDataResponse.schedule + " hrs."
        val direccion = consultScheduleDataResponse.domicilio
        val normal = formatAddress(direccion)
        requireView().findViewById<TextView>(ViewIds.tv_description).text = Html.fromHtml(String.format("%s te visitará el día <font color=\"#17a54d\">%s</font> en el horario de <font color=\"#17a54d\">%s</font>, en <font color=\"#17a54d\">%s.</font>", nombreAsesor, fecha, horario, normal))
        val tvListaDocumentos = requireView().findViewById<TextView>(ViewIds.tv_instructions)
        // trimIndent strips the common leading indentation and the blank first and last lines, so
        // the list starts flush at the left edge.
        tvListaDocumentos.text = """
     Recuerda tener a la mano los siguientes documentos:
     
     - Identificación oficial: INE o IFE vigente.
     
     - Comprobante de domicilio: recibo de luz, agua o teléfono no mayor a 3 meses.
     
     - Comprobante de ingresos (solo si elegiste comprobarlos): recibo de nómina, estado de cuenta, recibo de pensión o declaración de impuestos, no mayor a 3 meses.
     """.trimIndent()
        // These sections are made visible here, once schedule data has been received.
        requireView().findViewById<LinearLayout>(ViewIds.lin_content_qr).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_instructions).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.lin_content_btn).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.include_flashBar).visibility = View.VISIBLE
        hideLoading()
    }

    /**
     * Title-cases an address word by word: the first character of each word is uppercased and the
     * rest lowercased, while one-character words are uppercased whole. For example, "  AV.
     * insurgentes SUR 5 " trims to ["AV.", "insurgentes", "SUR", "5"] and returns "Av. Insurgentes
     * Sur 5". Blank input returns "".
     */
    fun formatAddress(direccionNormal: String): String {
        // Dividir la dirección en palabras
        val words = direccionNormal.trim().split(Regex("\\s+"))


        // After trim and split on runs of whitespace, only blank input yields an empty word; ""
        // splits to [""], indexOfLast returns -1, and the list becomes empty.
        val nonEmptyWords = if (words.isNotEmpty()) {
            val lastRelevantIndex = words.indexOfLast { it.isNotEmpty() }
            if (lastRelevantIndex != -1) {
                words.subList(0, lastRelevantIndex + 1)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }


        val processedWords = ArrayList<String>()


        // Every word except the last gets one trailing space, so concatenating the results gives
        // single-space separation with no space at the end.
        for (i in nonEmptyWords.indices) {

            val wordToProcess = if (i < nonEmptyWords.size - 1) {

                if (nonEmptyWords[i].length == 1) {

                    nonEmptyWords[i].uppercase(Locale.getDefault()) + " "
                } else {

                    // uppercaseChar ignores locale, but the rest of the word is lowercased with
                    // the device's default locale, which can change how some letters map.
                    nonEmptyWords[i][0].uppercaseChar() + nonEmptyWords[i].substring(1).lowercase(Locale.getDefault()) + " "
                }
            } else {


                if (nonEmptyWords[i].length == 1) {

                    nonEmptyWords[i].uppercase(Locale.getDefault())
                } else {

                    nonEmptyWords[i][0].uppercaseChar() + nonEmptyWords[i].substring(1).lowercase(Locale.getDefault())
                }
            }


            processedWords.add(wordToProcess)
        }


        // Words are joined with a single space, which each processed word other than the last
        // already carries as its own trailing space from the branch above.
        var result = ""
        for (i in 0 until processedWords.size) {
            if (i == 0) {

                result = processedWords[0]
            } else {

                result += processedWords[i]
            }
        }

        return result
    }

    /**
     * Shows the loading dialog and asks for fine and coarse location together. If the user grants
     * them, it reads the cached last location. When that is non-null, the coordinates are stored,
     * the dialog is shown again and the schedule is requested. A denial or an error in the
     * permission stream only hides the dialog.
     */
    override fun requestLocationPermission() {
        showLoading()
        PermissionRequester(requireActivity())
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(object : Action1<Boolean> {
                override fun call(aBoolean: Boolean?) {
                    // The !! throws NullPointerException if the stream emits null instead of a
                    // Boolean.
                    if (aBoolean!!) {

                        fusedLocationClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
                            override fun onSuccess(location: Location?) {
                                hideLoading()

                                // The Fused Location API can report a null last location when no
                                // fix is cached; the dialog is then already hidden and no schedule
                                // request is made.
                                if (location != null) {

                                    val latitude = location.latitude
                                    val longitude = location.longitude
                                    try {
                                        this@CreditOthersConfirmFragment.latitude = location.latitude
                                        this@CreditOthersConfirmFragment.longitude = location.longitude

                                        showLoading()

                                        // The Doubles go out as their Kotlin string form; for
                                        // example, 19.4326 becomes "19.4326".
                                        presenter.consultSchedule(visitState, this@CreditOthersConfirmFragment.latitude.toString(),this@CreditOthersConfirmFragment.longitude.toString())
                                    } catch (ex: java.lang.Exception) {
                                        ex.message
                                    }
                                }
                            }
                        })
                    } else {
                        hideLoading()
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    throwable.printStackTrace()
                    hideLoading()
                }
            })
    }

    /**
     * The ThirtyInch base class calls this to create the presenter bound to this view; it needs an
     * attached context.
     */
    override fun providePresenter(): ConsultSchedulePresenter {
        return ConsultSchedulePresenter(requireContext())
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        loadingDialog = LoadingDialog.show(requireFragmentManager())
    }


    override fun setTransitionVisible(bVisible: Boolean) {
        val clProgressFrame = requireView().findViewById<LinearLayout>(ViewIds.ll_transition)
        clProgressFrame.visibility = if (bVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The client is created here because onViewCreated, which runs next, starts the location
     * request that uses it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())


        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Animates the progress bar only when the layout contains one with this id.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById(ViewIds.progressBar)!!, 8,8, false, false
            )
        }

        // The status bar colour is reapplied on every resume, so it returns after another screen
        // changes it.
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        val progressDrawable = progressBar.getProgressDrawable()
        // MULTIPLY tints the bar's existing drawable with the secondary colour instead of
        // replacing it.
        progressDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2),
            PorterDuff.Mode.MULTIPLY
        )
        requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!.setProgressDrawable(progressDrawable);

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setVisibility(View.VISIBLE)

        val btnQr = requireView().findViewById<Button>(ViewIds.btn_continue)
        btnQr.setVisibility(View.VISIBLE)
        val tvTipoCredito = requireView().findViewById<TextView>(ViewIds.btn_sec_continue)
        tvTipoCredito.setVisibility(View.GONE)

        requireView().findViewById<Button>(ViewIds.btn_continue)
            .setText("ACEPTAR")
        // Both branches finish the hosting activity; only creditType 24 first sends the
        // CREDIT_TAG_40 personal-credit event.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            if (creditType == 24) {
                val analytics = CreditPersonalAnalytics(requireContext())
                analytics.sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_40, "personal_2", "1", ""
                )
            }
            requireActivity().finish()
        }

        // requireArguments throws IllegalStateException when the fragment has no arguments Bundle,
        // so callers must set one, even an empty one, before the view is created.
        if (requireArguments().containsKey("tipoCredito")){
            creditType = requireArguments().getInt("tipoCredito", 0)
            if (creditType == 24){
                requireView().findViewById<TextView>(ViewIds.tv_title_bar).setText(getString(R.string.title_credit))
                requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setText("Información sobre tu visita.")
            }
            visitState = 1
        }else{
            visitState = 2
        }

        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message).setText("Un asesor podría llamarte para confirmar la visita.")
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left).setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarIcon).setImageResource(R.drawable.ic_alert_adelanto)
        requireView().findViewById<ImageView>(ViewIds.btnClose).setVisibility(View.GONE)

        // This runs after visitState is set above, because the permission callback sends
        // visitState to the presenter.
        requestLocationPermission()

        val linearPromo1 = requireView().findViewById<LinearLayout>(ViewIds.lin_content_instruction)
        // Theme position 0 selects the gray rounded background; any other position selects the
        // pressed catalog card drawable.
        linearPromo1.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.background_gray_rounded_corners else R.drawable.background_card_credit_catalog_pressed
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * canonicalName gives the fully qualified class name, usable as a fragment transaction
         * tag.
         */
        val TAG: String = CreditOthersConfirmFragment::class.java.canonicalName

        /**
         * Returns an instance with no arguments set, so a Bundle must still be attached before
         * onViewCreated runs.
         */
        fun createFragment(): CreditOthersConfirmFragment {
            return CreditOthersConfirmFragment()
        }
    }
}
