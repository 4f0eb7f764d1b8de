/*
 * Collects a mobile number for sign-up, checks that it has ten digits when Continue is tapped,
 * makes sure SMS permission has been asked for, and then passes the digits to the presenter. When
 * the presenter calls showText, the fragment stores the contact on the WelfareUser and opens the
 * verification-code screen. The listener and the user are read in onAttach, from the hosting
 * activity and from the bundle written by newInstance, and every later callback relies on them.
 * The progress bar's tag records a pending move forward, which onPause reads once and then clears.
 */
package ObmeVia.welfare

import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import ObmeVia.presenter.CellPhoneNumberPresenter
import ObmeVia.welfare2.WelfareListener
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_welfare_signup_mobile.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.presentation.view.WelfareMessageView
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker.WelfareEvent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

@SuppressLint("ByteOrderMark")
class SignUpMobileFragment : TiFragment<CellPhoneNumberPresenter, WelfareMessageView>(), WelfareMessageView {

    private var callbacks:
            WelfareListener? = null
    private var welfareUser: WelfareUser? = null
    private val logTag = "Permission"
    private val permissionRequestCode = 101

    companion object Factory {
        /**
         * The user is stored under "ARG_WELFARE_USER", the same key onAttach reads it back from.
         */
        fun newInstance(welfareUser: WelfareUser): SignUpMobileFragment {
            val fragment = SignUpMobileFragment()

            val args = Bundle()
            args.putParcelable("ARG_WELFARE_USER", welfareUser)

            fragment.arguments = args
            return fragment
        }
    }

    override fun showText(code: String) {
        // The first argument joins the presenter's code, a "|" and the stripped digits, for
        // example "X" and 5512345678 give "X|5512345678". The second argument is the digits alone.
        // Both values are read from the field at this moment.
        welfareUser!!.setContact(code +"|" +PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()), PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
        callbacks!!.showFragment(
                VerificationCodeWelfareFragment.newInstance(welfareUser!!),
                "FragmentVerificationCodeWelfare"
        )
    }

    override fun providePresenter(): CellPhoneNumberPresenter {
        return CellPhoneNumberPresenter(context)
    }

    /**
     * Shows progress by calling the listener's onFinish. Like hideProgress, it asserts that
     * onAttach found a listener.
     */
    override fun showProgress() {
        callbacks!!.onFinish()
    }

    override fun hideProgress() {
        callbacks!!.onRetry()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welfare_signup_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        ic_back.visibility = View.INVISIBLE
        tv_title_bar.text = getString(R.string.signup_mobile_title)
        tv_subtitle_bar.text = getString(R.string.signup_welfare_subtitle)
        btn_continue.text = getString(R.string.btn_continue)
        btn_continue.setOnClickListener {
            WelfareAnalytics(context!!).trackEvent(
                    WelfareEvent.ON_WELFARE_TAG_21,
                    "rbn|celular|bcontinuar",
                    "",
                    "",
                    ""
            )
            // The length is counted after stripNonDigits, so formatting characters in the field do
            // not count toward the ten.
            if (PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()).length != 10) {
                til_phone_number.error = getString(R.string.phonenumber_null)
                // Theme mode 0 uses the light drawables
                ly_phone_number.background = ContextCompat.getDrawable(
                    context!!,
                    if(BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark
                )
                edt_mobile.requestFocus()
            } else {
                // Marks that the user is moving on, so the next onPause sets the bar to 20 instead
                // of resetting it to 0.
                progressBar.tag = "nextPage"
                checkSmsPermission()
            }
        }
        // Any non-empty text clears the error message and restores the normal border. The helper
        // text appears only when the raw text, formatting included, is exactly 14 characters long,
        // which is separate from the 10-digit check above.
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(charSequence: Editable?) {
                if (charSequence!!.isNotEmpty()) {
                    ly_phone_number.background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )
                    til_phone_number.error = null
                }
                if (charSequence.length == 14) {
                    tv_text_phone.visibility = View.VISIBLE
                }else {
                    tv_text_phone.visibility = View.GONE
                }
            }
        })

        edt_mobile.addTextChangedListener(PhoneNumberTextWatcher.Factory.create(edt_mobile, context!!))
        WelfareAnalytics(context!!).trackEvent(
                WelfareEvent.ON_WELFARE_TAG_20,
                "rbn|celular|p",
                "",
                "",
                ""
        )
    }

    /**
     * If the activity does not implement WelfareListener, the cast throws and the exception is
     * logged. Because the argument read sits inside the same try block, welfareUser also stays
     * unset in that case.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity casts to null here without throwing.
            callbacks = activity as WelfareListener?
            arguments?.let {
                welfareUser = it.getParcelable("ARG_WELFARE_USER")
            }
        } catch (e: ClassCastException) {
            AppLogger.logException("FragmentBirthdayWelfare", e.message, e.cause)
        }

    }

    override fun onResume() {
        super.onResume()
        // The animation runs only while the view and its progress bar exist.
        progressBar?.let { Utils.animateProgress(progressBar, 3, 3, true, false) }
    }

    override fun onPause() {
        super.onPause()
        // A null tag means the user left without tapping Continue, so progress goes back to 0.
        // Otherwise the bar keeps 20 and the marker is consumed, so a later pause resets normally.
        if (progressBar.tag == null) {
            progressBar.progress = 0
        } else {
            progressBar.progress = 20
            progressBar.tag = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * If RECEIVE_SMS is already granted, the number goes straight to the presenter. If not, the
     * code either shows a rationale dialog first or asks for the permission directly, depending on
     * what the system reports.
     */
    private fun checkSmsPermission() {

        val permission = ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.RECEIVE_SMS
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logWarning(logTag, "Permission to record denied")
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            Manifest.permission.RECEIVE_SMS
                    )
            ) {
                // Tapping OK asks for the permission and then closes the dialog. Tapping Cancel
                // uses DismissListener, which only closes the dialog, so no number is sent on that
                // path.
                Utils.showAlertDialog(context!!, getString(R.string.lbl_title_access_messages),
                        getString(R.string.lbl_message_access_messages), getString(R.string.scanner_action_ok), DialogInterface.OnClickListener { dialog, _ ->
                    requestSmsPermissions()
                    dialog.dismiss()
                }, getString(R.string.btn_cancel), DismissListener, null)
            } else {
                requestSmsPermissions()
            }
        } else {
            getPresenter().sendCellPhoneNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
        }

    }

    // The number is sent whether the SMS permissions are granted or not
    private fun requestSmsPermissions() {
        // The request asks for both RECEIVE_SMS and READ_SMS. The Boolean result is not looked at:
        // success and error both send the stripped digits, and an error is logged first.
        PermissionRequester(activity!!)
        .request(
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
        ).subscribe(Action1<Boolean> {
            getPresenter().sendCellPhoneNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
        }, Action1<Throwable> {
            AppLogger.logException("FragmentSignUpMobile", it.message, it.cause)
            getPresenter().sendCellPhoneNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
        })
    }

    /**
     * A stateless singleton, so one instance serves every dialog, and its only action is to close
     * the dialog that was clicked.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Reacts only to request code 101. The number is sent when the result array is empty or the
     * first permission was denied, and a grant leads to no send here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array is treated the same as a denial, and grantResults[0] is read
            // only after the emptiness check.
            if ((grantResults.isEmpty()) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                getPresenter().sendCellPhoneNumber(PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString()))
            }
        }
    }
}
