/*
 * Shows the device-change screen with the user's name and masked phone, and lets the user ask for
 * a code or say the number is not theirs. The send button asks the presenter to validate the
 * device. The presenter answers through the DeviceChangeView methods, which show progress and
 * dialogs here, hand a code to the host through NumberListener, or pass the call on to the host
 * activity. Error dialogs end by starting LoginActivity in a cleared task. The fragment must be
 * built with newInstance, because onViewCreated, the click handlers and showCodeDialog all read
 * its arguments.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.devicechange.presenter.DeviceChangePresenter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.devicechange.data.analytics.DeviceChangeTracker.DeviceChangeEvent
import mx.com.dradatro.bancadigital.devicechange.data.analytics.RegistrationTracker
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class DeviceChangeFragment : TiFragment<DeviceChangePresenter, DeviceChangeView>(), DeviceChangeView {

    private val permissionKey = "Permission"
    private val permissionRequestCode = 101

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * The host callback set in onAttach; it stays null when the context is not a NumberListener,
     * and every use checks for null first.
     */
    var navigator: NumberListener? = null

    interface NumberListener {
        fun onNotMyNumberClicked()
        fun onCodeRequested(phone: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException for a host that is not a NumberListener; catching
            // it leaves navigator unchanged.
            navigator = context as NumberListener?
        } catch (ignored: ClassCastException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_device, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.pale_grey_statusbar, 0)
        val bSend = requireView().findViewById(ViewIds.btn_continue) as Button
        bSend.text = "ENVIAR CÓDIGO"
        bSend.visibility = View.VISIBLE
        val tvbNotMyNumber = requireView().findViewById(ViewIds.btn_sec_continue) as TextView
        tvbNotMyNumber.text = "ESE NO ES MI NÚMERO"
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The default is true, so the link shows unless the preference was stored as false;
        // INVISIBLE keeps its layout space.
        if (prefs.getBoolean("androidNewNumber", true)) {
            tvbNotMyNumber.visibility = View.VISIBLE
        } else {
            tvbNotMyNumber.visibility = View.INVISIBLE
        }
        val tvChangeNumberClarification = requireView().findViewById(ViewIds.tv_title) as TextView
        // capitalizeFully lowercases each word and then capitalizes its first letter, so "SAMPLE
        // NAME" is shown as "Sample Name".
        val name = WordUtils.capitalizeFully(arguments!!.getString(KEY_NAME_USER))
        tvChangeNumberClarification.text = getString(R.string.change_device_title, name)
        val tvPhone = requireView().findViewById(ViewIds.tv_phone) as TextView
        tvPhone.text = TextFormatter.maskWithBullets(arguments!!.getString(KEY_PHONE_USER))
        bSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tag 12 is tracked before the presenter gets the stored phone and whether
                // Utils.isPackageInstalled reports com.whatsapp.
                RegistrationTracker(context).track(DeviceChangeEvent.ON_DEVICECHANGE_TAG_12)
                getPresenter().validateDevice(arguments!!.getString(KEY_PHONE_USER), Utils.isPackageInstalled("com.whatsapp"))
            }
        })
        tvbNotMyNumber.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (navigator != null) {
                    navigator!!.onNotMyNumberClicked()
                }
                // The host callback runs before tag 13 is tracked; tag 11, below, is tracked each
                // time the view is created.
                RegistrationTracker(context).track(DeviceChangeEvent.ON_DEVICECHANGE_TAG_13)
            }
        })
        RegistrationTracker(context).track(DeviceChangeEvent.ON_DEVICECHANGE_TAG_11)
    }

    override fun showCodeDialog(code: String) {
        if (navigator != null) {
            // Code and phone go to the host as one string split by "|", so code 1234 and phone
            // 5500000000 become "1234|5500000000".
            navigator!!.onCodeRequested(code + "|" + arguments!!.getString(KEY_PHONE_USER))
        }
    }

    override fun showErrorAndLogout(error: String) {
        // Each callback dismisses the dialog and goes to login, so every path through this dialog
        // ends the flow.
        Utils.showServiceErrorFragment(fragmentManager!!, "Error", error, "", false, "", true, "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    goToLogin()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }
            })
    }

    fun goToLogin() {
        val intent = Intent(getActivity(), LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so LoginActivity starts as
        // its root; HIDE_DIALOG_FINGER is passed as true.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    override fun showErrorAndExit(errorMessage: String) {
        // Nothing is shown when the fragment has no FragmentManager; here only onShow and onCancel
        // lead to login.
        fragmentManager?.let { fm ->
            Utils.showServiceErrorFragment(fm, "" + getString(R.string.lbl_title__tarjeta_credito), errorMessage, "", false, "",true, getString(R.string.txt_exit_clarification), object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    goToLogin()
                }

                    override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }
            })
        }

    }

    override fun showProgress() {
        // Any earlier dialog is dismissed first, so loadingDialog refers to one dialog at a time.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun hideProgress() {
        // The reference is kept, and the next showProgress dismisses it again before replacing it.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun providePresenter(): DeviceChangePresenter {
        // TiFragment calls this to create the presenter, passing the fragment's current context.
        return DeviceChangePresenter(context)
    }

    override fun showInfo(message: String) {
        // The alert has an empty title and one accept button, with null passed for the listener
        // arguments.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = DeviceChangeFragment::class.java.canonicalName
        private const val KEY_NAME_USER = "NAME_USER"
        private const val KEY_PHONE_USER = "PHONE_USER"

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the name and phone under the keys that onViewCreated, the click handlers and
         * showCodeDialog read; a fragment created without this bundle fails at arguments!!.
         */
        fun newInstance(nameUser: String, phoneUser: String): DeviceChangeFragment {
            val fragment = DeviceChangeFragment()
            val args = Bundle()
            args.putString(KEY_NAME_USER, nameUser)
            args.putString(KEY_PHONE_USER, phoneUser)
            fragment.arguments = args
            return fragment
        }
    }

    /*
     * The device-change flow belongs to the host activity: these presenter calls go on to it.
     */
    override fun showMessageAndFinish(message: String) {
        (activity as? DeviceChangeView)?.showMessageAndFinish(message)
    }
    /**
     * As with the other forwarded calls, nothing happens when the host activity is not a
     * DeviceChangeView.
     */
    override fun showWarning(message: String) {
        (activity as? DeviceChangeView)?.showWarning(message)
    }
    override fun resetNumberInput() {
        (activity as? DeviceChangeView)?.resetNumberInput()
    }
    override fun handleConfirmation(confirmationResponse: mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse) {
        (activity as? DeviceChangeView)?.handleConfirmation(confirmationResponse)
    }
    override fun showSeedDialog(seed: String) {
        (activity as? DeviceChangeView)?.showSeedDialog(seed)
    }
    override fun showInlineError(message: String) {
        (activity as? DeviceChangeView)?.showInlineError(message)
    }
}
