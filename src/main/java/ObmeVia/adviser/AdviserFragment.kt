/*
 * Runs an advisor screen where the user either types an advisor's number or sees an advisor who is
 * already linked, with the work delegated to a TransferPresenter. onViewCreated reads
 * HAS_AN_ADVISOR into hasAdviser, which picks the titles; when it is true, every onResume asks the
 * presenter for initial data. The text of btn_next, "CONTINUAR" or "FINALIZAR", is the screen's
 * state: the first sends the typed number to requestDetail, the second submits adviserResponse.
 * showAdviserInfo and showAdviserFound replace the entry layout with the info layout, and
 * notifyFlowFinished passes completion to the host activity.
 */
package ObmeVia.adviser

import ObmeVia.advisor2.AdvisorResponse
import ObmeVia.commission.DollarCommissionFragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.transfer5.TransferPresenter
import ObmeVia.adviser.AdviserInfoResponse

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.adviser_layout.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class AdviserFragment : TiFragment<TransferPresenter, AdviserView>(), AdviserView,
    AuthenticateCallback {

    /**
     * Holds at most one loading dialog; showProgress replaces it and hideProgress dismisses
     * whatever is held.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach only when the host activity implements CallBackAdviserView; otherwise it
     * stays null and notifyFlowFinished does nothing.
     */
    private var callback: CallBackAdviserView? = null
    /**
     * Read from the fragment arguments in onViewCreated; true changes the titles, hides btn_next
     * and makes onResume reload data.
     */
    private var hasAdviser = false

    /**
     * Stays null until showAdviserInfo runs, since showAdviserFound never sets it; this value is
     * what prepareAndSubmit receives from the FINALIZAR click and from a successful
     * authentication.
     */
    var adviserResponse: AdviserInfoResponse? = null
        private set

    companion object {
        val TAG: String? = AdviserFragment::class.java.canonicalName

        fun getLogTag(): String? = TAG
    }

    private var authenticateDialog: AuthenticateDialogFragment? = null

    override fun providePresenter(): TransferPresenter? {
        // The presenter is built with the fragment's current context.
        return TransferPresenter(context)
    }

    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse){
        // The click listener reads this text, so setting it moves the button from lookup mode to
        // submit mode.
        btn_next.text = "FINALIZAR"
        adviserResponse = getInfoAdviserResponse
        KeyboardUtils.hideKeyboard(
            this.activity!!,
            edit_number_advisor
        )

        layou_adviser_edit_number.visibility = View.GONE
        // When foto is empty, the previous image stays. Otherwise the Base64 text is decoded to
        // bytes, then to a bitmap, which is cropped to a circle.
        if(getInfoAdviserResponse.foto!=""){
            val image = getInfoAdviserResponse.foto
            val decodedString = Base64.decode(image.toByteArray(), Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            ivPhotoAdvisor.setImageBitmap(AppUtils.makeCircular(decodedByte))
        }
        tv_nombre_advisor.text = getInfoAdviserResponse.name+ " "+getInfoAdviserResponse.lastName
        tv_number_advisor.text = getInfoAdviserResponse.numEmpleado

        layou_adviser_info.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        // Dismissing first means two showProgress calls in a row leave one dialog on screen, not
        // two stacked.
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(fragmentManager!!, null)
    }

    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        // Only SUCCESS submits. FAIL and CANCEL only close the dialog, and a null status falls to
        // the empty else branch.
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS ->{
                authenticateDialog?.dismissFromParent()
                getPresenter().prepareAndSubmit(adviserResponse)
            }
            AuthenticateDialogFragment.Status.FAIL ->
                authenticateDialog?.dismissFromParent()
            AuthenticateDialogFragment.Status.CANCEL ->
                authenticateDialog?.dismissFromParent()
            else -> {}
        }
    }

    fun onAdviserDismissed() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast throws, the error is
            // logged and callback stays null.
            callback = activity as CallBackAdviserView
        } catch (ex: ClassCastException) {
            AppLogger.logException(DollarCommissionFragment.tag, ex.message, ex.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.adviser_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, so coming back to the screen reloads the data of an
        // existing advisor.
        if(hasAdviser) getPresenter().loadInitialData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout_adviser_swich.visibility = View.GONE
        layou_adviser_edit_number.visibility = View.VISIBLE
        // The arguments bundle must be present because of the !!; a missing key yields false.
        hasAdviser = arguments!!.getBoolean("HAS_AN_ADVISOR", false)
        updateTitles()
        // The cast needs sa to sit inside a LinearLayout; all four margins are then cleared.
        val mLayoutParams = sa.layoutParams as LinearLayout.LayoutParams
        mLayoutParams.setMargins(0,0,0,0)
        ivClose.setOnClickListener { _->
            activity!!.setResult(Activity.RESULT_OK, Intent())
            activity!!.finish()
        }

        ll_edit_adviser.setOnClickListener {
            // Resetting the text to CONTINUAR puts the screen back into lookup mode, so the next
            // click queries again.
            btn_next.text = "CONTINUAR"
            layou_adviser_edit_number.visibility = View.VISIBLE
            layou_adviser_info.visibility = View.GONE
            edit_number_advisor.requestFocus()
        }

        btn_next.setOnClickListener {
            // In CONTINUAR mode the number must pass validation before requestDetail is called
            // with 1 as its second argument. FINALIZAR submits without validating, and any other
            // text does nothing.
            if (btn_next.text.toString()=="CONTINUAR" && validateAdvisorNumber()){
                getPresenter().requestDetail(edit_number_advisor!!.text.toString(), 1)
            }else if (btn_next.text.toString()=="FINALIZAR"){
                getPresenter().prepareAndSubmit(adviserResponse)
            }
        }

        edit_number_advisor.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            var handled = false
            // The keyboard's Next action runs the same lookup as the button, but only in CONTINUAR
            // mode. It returns true to consume that action, and every other action returns false
            // and passes through.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (btn_next.text.toString()=="CONTINUAR" && validateAdvisorNumber()){
                    getPresenter().requestDetail(edit_number_advisor!!.text.toString(), 1)
                }
                handled = true
            }
            handled
        })
    }

    /**
     * The method validates the advisor number and set the error message accordingly
     *
     * @return represent if numberAdvisor field its valid or not
     */
    private fun validateAdvisorNumber(): Boolean {
        // The only check is emptiness, so any non-empty text, even spaces, counts as valid.
        if (TextUtils.isEmpty(edit_number_advisor!!.text)) {
            tilNumberAdvisor!!.error = getString(R.string.number_advisor_null)
            // The error background depends on themePosition: zero picks one drawable, any other
            // count picks the dark one.
            edit_number_advisor!!.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.conner_edittext_error2 else R.drawable.sds_corner_edittext_error_dark)
            return false
        } else {
            tilNumberAdvisor!!.error = null
            // On success the error is cleared and the background becomes the transparent colour
            // resource.
            edit_number_advisor!!.background = ContextCompat.getDrawable(context!!, R.color.transparent)
        }
        return true
    }

    override fun notifyFlowFinished() {
        // This does nothing when the host did not implement CallBackAdviserView.
        callback?.onFlowFinished()
    }

    /**
     * Unlike showAdviserInfo, this also hides the verify layout and the edit link, decodes foto
     * without an empty check, uses the asesorDigital names and leaves adviserResponse and the
     * button text unchanged.
     */
    override fun showAdviserFound(getInfoAdviserResponse: AdvisorResponse) {
        layou_adviser_edit_number.visibility = View.GONE
        layou_verify_adviser.visibility = View.GONE
        ll_edit_adviser.visibility = View.GONE
        val decodedString = Base64.decode(getInfoAdviserResponse.asesorDigital.foto.toByteArray(), Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        ivPhotoAdvisor.setImageBitmap(AppUtils.makeCircular(decodedByte))
        tv_nombre_advisor.text = getInfoAdviserResponse.asesorDigital.firstName+ " "+getInfoAdviserResponse.asesorDigital.paternalLastName

        tv_number_advisor.text = getInfoAdviserResponse.numEmpleado
        layou_adviser_info.visibility = View.VISIBLE
    }

    override fun showDialog(message: String,
                            positiveText: String?,
                            positiveListener: DialogInterface.OnClickListener?,
                            negativeText: String?,
                            negativeListener: DialogInterface.OnClickListener?,
                            cancelListener: DialogInterface.OnCancelListener?) {
        // The title is always app_name, and both button texts are asserted non-null despite their
        // nullable types.
        Utils.showAlertDialog(context!!, getString(R.string.app_name),
            message, positiveText!!, positiveListener, negativeText!!, negativeListener, cancelListener)
    }

    private fun updateTitles() {
        when (hasAdviser) {
            true -> {
                tv_title_bar.text = "¿Tu asesor?"
                tv_subtitle_bar.text = "Disponible para ayudarte."
                // With an advisor already present, the button is hidden, so clicking can only
                // happen on the entry path.
                btn_next.visibility = View.GONE
            }
            else -> {
                tv_title_bar.text = "¿Te ayudó un asesor?"
                tv_subtitle_bar.text = "Ingresa el número de tu asesor para reconocer su ayuda."
            }
        }
    }

    /**
     * The host activity implements this to learn that the advisor flow has ended.
     */
    interface CallBackAdviserView {
        fun onFlowFinished()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
