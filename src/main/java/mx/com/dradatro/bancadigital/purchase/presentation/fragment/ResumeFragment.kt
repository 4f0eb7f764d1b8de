package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.InputFilter
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import net.grandcentrix.thirtyinch.e
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.recharge3.ServicesTA
import ObmeVia.request.AdviserRequest

class ResumeFragment : e<RegisterN2Presenter, SignUpDialogView>(), SignUpDialogView, ResumeAdapter.ResumeActionListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    companion object {
        private val TAG = ResumeFragment::class.java.canonicalName

        fun getTag2() = TAG

        fun newInstance(): ResumeFragment {
            val fragment = ResumeFragment()
            return fragment
        }
    }

    interface ContinueListener {
        /**
         * Both arguments default to false, so a bare onContinue() reports false for each.
         * extraObject may also be passed as null.
         */
        fun onContinue(extraBoolean: Boolean = false, extraObject: Boolean? = false)
    }

    interface AdviserListener {
        fun onClose()
    }

    interface DataListener {
        fun onAdviserData(employeeNumber: String, costCenter: String, adviserName: String)
    }

    interface AdviserDialogListener {
        /**
         * These defaults throw, so an implementer must override every method it expects to be
         * called.
         */
        fun onAccept() {
            throw UnsupportedOperationException()
        }
        fun onBack() {
            throw UnsupportedOperationException()
        }
    }

    interface OnAdviserInfoListener {
        fun onAdviserInfo(someBoolean: Boolean, result: ServicesTA)
    }

    interface CreditPaymentListener {
        fun onCreditPaymentItem(typeId: String, isRemind: Boolean)
    }


    fun setResumeListener(onclick: ContinueListener) {
        this.resumeListener = onclick
    }

    private var resultCallback: ResumeAdapter? = null

    private var resumeListener: ContinueListener? = null

    private var adviserDialogListener: AdviserDialogListener? = null

    private var adviserInfoListener: OnAdviserInfoListener? = null

    private var adviserListener: AdviserListener? = null

    private var adviserDataListener: DataListener? = null

    private var numberChangeListener: CreditPaymentListener? = null

    private var needLogin: Boolean = false

    private lateinit var indeterminateDialog: LoadingDialogFragment

    /**
     * Starts at 0, which stands for no pending action.
     */
    private var pendingAction: Int = 0

    private var adviserRequest: AdviserRequest? = null

    private var mode = 0

    /**
     * Readable from outside but assigned only inside this fragment. It stays null until set here.
     */
    var adviserInfoResponse: AdviserInfoResponse? = null
        private set

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Starts empty rather than null, so it can be read before any items arrive.
     */
    private var items: ArrayList<ClsItemsResume> = ArrayList()

    private var idTag = ""

    private var idTagFragment = ""



    private fun bindModeView() {
        // Only modes 8 and 9 change the layout. Any other mode leaves the views as inflated.
        when (mode) {
            8 -> {
                (tg(ViewIds.tv_advisory_question) as TextView).text = String.format("Me ayud\u00f3 un asesor")
            }
            // the adviser number is typed in by hand
            9 -> {
                // Mode 9 starts with manual entry switched on. The number field is then limited to
                // 8 characters.
                val isNumberAdvisor = (tg(ViewIds.sw_adviser_search) as Switch)
                isNumberAdvisor.isChecked = true
                (tg(ViewIds.edit_number_advisor) as EditText).filters = arrayOf(InputFilter.LengthFilter(8))
                (tg(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.VISIBLE
                (tg(ViewIds.tv_advisory_question) as TextView).text = getString(R.string.label_help_adviser_resume)

                // When the caller flags a rejected number, the typed value from NUMBER_ADVISOR is
                // restored and the error text is shown. The error background is picked by
                // BadApplication.launchCount: the white variant only when it is zero, the dark one
                // otherwise.
                if (requireArguments().getBoolean("SHOW_ERROR_NUMBER_ADVISOR", false)) {
                    (tg(ViewIds.edit_number_advisor) as EditText).setText(requireArguments().getString("NUMBER_ADVISOR", ""))
                    (tg(ViewIds.input_number_advisor) as TextInputLayout).error = getString(R.string.alert_error_advisor_number)
                    (tg(ViewIds.edit_number_advisor) as EditText).background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.launchCount == 0) R.drawable.corner_edittext_white_error else R.drawable.sds_corner_edittext_error_dark
                    )
                }
            }
        }
    }

    /**
     * A null or empty first name falls back to the app name, even when a surname exists. So
     * ("Ana", null) gives "Ana", ("Ana", "Ruiz") gives "Ana Ruiz", and (null, "Ruiz") gives the
     * app name.
     */
    fun formatAdviserName(name: String?, surname: String?): String {
        return when {
            name.isNullOrEmpty() -> {
                getString(R.string.app_name)
            }
            surname.isNullOrEmpty() -> name
            else -> "$name $surname"
        }
    }

    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        getInfoAdviserResponse.foto.let {
            if(it != null) {
                if (it.isNotEmpty()) {
                    // Only a non-null, non-empty photo string is decoded. Otherwise the adviser
                    // image keeps whatever it showed before. The Base64 text is turned into bytes,
                    // decoded into a bitmap and shown cropped to a circle.
                    val decodedString: ByteArray = Base64.decode(it.toByteArray(), Base64.DEFAULT)
                    val decodedByte: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    (tg(ViewIds.img_adviser_photo) as ImageView).setImageBitmap(AppUtils.makeCircular(decodedByte))
                }
            }
        }
        (tg(ViewIds.tv_nombre_advisor) as TextView).text = formatAdviserName(getInfoAdviserResponse.nombre,getInfoAdviserResponse.apellidos)
        (tg(ViewIds.tv_number_advisor) as TextView).text = getInfoAdviserResponse.numEmpleado ?: ""
        (tg(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.VISIBLE
        (tg(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
        (tg(ViewIds.btn_resume) as Button).text = requireArguments().getString("DESC_BTN_RESUME")
        // The listener gets the same formatted name shown on screen. A missing employee number or
        // cost center is passed as an empty string, never null.
        adviserDataListener?.onAdviserData(getInfoAdviserResponse.numEmpleado ?: "",getInfoAdviserResponse.centro_costos ?: "",formatAdviserName(getInfoAdviserResponse.nombre,getInfoAdviserResponse.apellidos))
    }

    /**
     * Positions 0 to 4 each map to a fixed tracking event, and any other position records nothing.
     * Positions 2 and 3 send two events each: the shared ITPT tag with a product code, plus a
     * product-specific app event.
     */
    fun trackRouletteStep(position: Int) {
        when (position) {
            // Only the roulette event carries idTag. The other positions send fixed codes or no
            // extra value.
            0 -> RouletteTracker(requireContext()).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_8,idTag)
            1 -> TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"3")
            2 -> {
                TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"1")
                ATermInvestmentTrackerImpl(requireContext()).trackAppEvent(ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_6)
            }
            3 -> {
                TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"2")
                TradInvestmentTracker(requireContext()).trackAppsFlyerEvent(ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_5)
            }
            4 -> MoneyMarketTracker(requireContext()).track(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_6)
        }
    }

    override fun showLoading() {
        indeterminateDialog.dismiss()
    }

    override fun hideLoading() {
        indeterminateDialog = LoadingDialogFragment()
        // The dialog is shown only while a fragment manager is present, since
        // requireFragmentManager throws when the fragment is detached.
        if (fragmentManager != null) indeterminateDialog.ph(requireFragmentManager(), null)
    }
}
