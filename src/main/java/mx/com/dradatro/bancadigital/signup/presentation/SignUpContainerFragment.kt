/*
 * Collects a mobile number during signup, checks it and hands it to PhoneNumberPresenter, which
 * answers through the SignUpMessageView methods this fragment implements. The continue button
 * strips the field to digits and requires exactly ten of them. If the count is wrong it marks the
 * field with an error; otherwise it submits the digits together with whether WhatsApp is
 * installed. The presenter shows and dismisses the loading dialog through hideMessage and
 * clearMessage, and opens a dialog through showMessage. On showTitle this fragment is replaced by
 * SmsCodeFragment on the back stack.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.PhoneNumberPresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMessageView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

@SuppressLint("ByteOrderMark")
class SignUpContainerFragment: net.grandcentrix.thirtyinch.TiFragment<PhoneNumberPresenter, SignUpMessageView>(), SignUpMessageView {

    companion object{
        /**
         * Built from the class's canonical name, so every instance shares one tag string.
         */
        private val TAG = SignUpContainerFragment::class.java.canonicalName
        fun getTag(): String {
            return TAG
        }
    }


    /**
     * At most one loading dialog is referenced at a time: hideMessage dismisses the current one
     * before creating the next, and clearMessage dismisses it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    private var messageDialog: PhoneNumberExistDialogFragment? = null
    private val permissionKey = "Permission"
    private val permissionRequestCode = 101

    /**
     * Reads the field at call time instead of taking a parameter, so it sends whatever digits are
     * in the field when the button or the permission result triggers it.
     */
    private fun submitPhone(){
        presenter.sendPhoneNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(
                requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString()), Utils.isPackageInstalled("com.whatsapp"))
    }

    override fun providePresenter(): PhoneNumberPresenter {
        return PhoneNumberPresenter(context)
    }

    override fun clearMessage() {
        loadingDialog?.dismiss()
    }

    override fun hideMessage() {
        loadingDialog?.dismiss()
        // Dismissing first and then creating a fresh instance keeps two loading dialogs from
        // stacking when the presenter calls this twice.
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(fragmentManager!!,null)
    }

    override fun showMessage(title: String, descripcion: String) {
        messageDialog = PhoneNumberExistDialogFragment.newInstance(title, descripcion)
        messageDialog!!.show(fragmentManager!!,null)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_signup_mobile,container,false)
        providePresenter()
        return view
    }

    override fun onPause() {
        super.onPause()
        // A non-null tag makes this pause set the bar to 20 and clear the tag, so the tag affects
        // only one pause. Without a tag, the bar is reset to 0.
        if(requireView().findViewById<ProgressBar>(ViewIds.progressBar).tag == null)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = 0
        else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = 20
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).tag = null
        }
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 101 are handled, and only the first grant result is read.
        // An empty result array, as Android delivers when a request is cancelled, is ignored.
        if(requestCode == permissionRequestCode){
            if(grantResults.isNotEmpty()){
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    submitPhone()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks that the bar can be found in the current view before animating it, since view is
        // nullable here.
        if(view?.findViewById<ProgressBar>(ViewIds.progressBar) != null)
            Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 3, 1,true,true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        // themePosition == 0 picks the light resources and any other value picks the dark ones. The
        // same choice is repeated for the field borders below.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // Runs on every view creation. Returning here from the back stack recreates the view, so
        // these analytics events are sent again.
        RegisterN2Analytics(context!!).trackFlow(
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.HOME,
            EventoAppsFlyer.REGISTRO_N2_3
        )
        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
            NewRegisterN2Event.ON_REGISTRO_N2_TAG_5, "", "", "", "", ""
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            // Pops the fragment manager's back stack, leaving this screen.
            fragmentManager!!.popBackStack()
        }
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.signup_mobile_title)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.signup_mobile_subtitle)
        requireView().findViewById<Button>(ViewIds.btnContinue).text = getString(R.string.btn_continue)
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            KeyboardUtils.hideKeyboard(activity!!)

            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                NewRegisterN2Event.ON_REGISTRO_N2_TAG_6, "", "", "", "", ""
            )
            // The length test below counts only what survives stripNonDigits, so spaces or other
            // separators in the field do not count toward the ten.
            var tel = PhoneNumberTextWatcher.Factory.stripNonDigits(requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString())
            // For example, a stripped value of nine characters shows phonenumber_null, swaps in
            // the error border for the current theme and refocuses the field. Exactly ten
            // characters goes to submitPhone.
            if(tel.length != 10){
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = getString(R.string.phonenumber_null)
                requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background = ContextCompat.getDrawable(context!!,
                    if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            }else submitPhone()



        }

        // Registered before the formatting watcher added at the end of this method, so both
        // receive every edit.
        requireView().findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(
                object : TextWatcher{
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // Any non-empty text restores the normal border and clears the error, even
                        // before ten digits are entered. The !! assumes the editor never passes
                        // null.
                        if(s!!.isNotEmpty()){
                            requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                            requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = null
                        }

                        // Checks the displayed text's length, including any characters the
                        // formatting watcher inserts, not the digit count. Exactly 14 shows
                        // tvTextPhone and hides the ten-digit hint; any other length reverses
                        // that.
                        if(s.length == 14) {
                            requireView().findViewById<TextView>(ViewIds.tvTextPhone).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(ViewIds.tvMensaje10Digitos).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(ViewIds.tvTextPhone).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(ViewIds.tvMensaje10Digitos).visibility =
                                View.VISIBLE
                        }
                    }


                }
        )


        // Attaches the formatter from PhoneNumberTextWatcher.Factory to the same field, which is
        // why the other code here strips non-digits before using the value.
        requireView().findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(PhoneNumberTextWatcher.Factory.create(requireView().findViewById<EditText>(ViewIds.edtMobile),context!!))

    }

    override fun showTitle(code: String) {
        val data = Bundle()
        // Passes the presenter's code and the stripped number joined by a pipe. For example, code
        // "4821" and a field that strips to "5512345678" give "4821|5512345678".
        val smsFragment = SmsCodeFragment.newInstanceWithCode(
                false,
                code.plus(
                        "|"
                ).plus(
                    PhoneNumberTextWatcher.Factory.stripNonDigits(
                        requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString()
                    )
                )
        )
        // Switches the window to pan mode before the next screen is shown.
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Replaces whatever occupies root_layout and records the step as "FragmentValidationCode",
        // so Back returns to this fragment with a recreated view.
        val transaction = fragmentManager!!
                .beginTransaction()
                .replace(R.id.root_layout,smsFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack("FragmentValidationCode")
                .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
