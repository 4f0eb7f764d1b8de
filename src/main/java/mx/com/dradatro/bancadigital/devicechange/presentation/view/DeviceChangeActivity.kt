/*
 * Runs a device-change flow in one activity: each step is a fragment in R.id.root_layout, and
 * fragments report back through the listener interfaces this activity implements. Control starts
 * at NumberFragment, goes through phone selection and SMS code entry, then DeviceChangePresenter
 * confirms the code and answers through handleConfirmation. A confirmation with a seed token leads
 * to NIP creation and confirmation, after which ConfirmNipInteractor confirms the stored seed
 * token. A confirmation without one offers security questions or a return to login. The fields
 * newNumber, seedToken, sameDevice and newPassRequired carry state between steps, so seedToken
 * must be set before onNipSetupDone runs.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import mx.com.dradatro.bancadigital.devicechange.presentation.view.DeviceChangeFragment as NumberFragment
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.devicechange.presenter.DeviceChangePresenter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.devicechange.data.analytics.DeviceChangeTracker
import mx.com.dradatro.bancadigital.devicechange.data.analytics.RegistrationTracker
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.presentation.SignupSuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.SmsCodeFragment

/**
 * Each step replaces the current fragment. Most steps are also pushed on the back stack, so back
 * navigation returns to the previous step unless onBackPressed blocks it.
 */
class DeviceChangeActivity : AppCompatActivity(), NumberFragment.NumberListener, SignupMobileFragment.PhoneSelectionListener, SmsCodeFragment.Callback, SuccessCardFragment.ButtonListener, CreateNipFragment.CreateNipListener, ConfirmNipFragment.SetupNipListener, BatteryQuestionsFragment.QuestionsListener, DeviceChangeView {

    /**
     * Filled by onPhoneSelected and passed on to BatteryQuestionsFragment under "NEW_NUMBER".
     */
    private var newNumber: String = ""
    /**
     * Set by handleConfirmation or onSeedReceived and read by onNipSetupDone. Until one of them
     * runs, it stays empty.
     */
    private var seedToken: String = ""
    /**
     * Read from the "PHONE_USER" extra in onCreate and handed to SignupMobileFragment as
     * "OLD_PHONE_NUMBER".
     */
    private var oldPhoneNumber: String = ""
    private var nip: String = ""
    /**
     * Holds the last loading dialog shown, so hideProgress and the next showProgress can dismiss
     * it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Comes from the "NEW_PASS" extra. It is checked before sameDevice in onContinueClicked3, so
     * it wins when both are true.
     */
    private var newPassRequired = false
    /**
     * Becomes true once the user says the number is not theirs. It switches the endings of
     * onNipSetupDone and onContinueClicked3.
     */
    private var sameDevice = false

    override fun onPhoneSelected(numberMobile: String) {
        // The selected entry carries the new number after the '|' separator
        val newNumber = numberMobile.split('|')
        // For example, "X|5512345678" splits into ["X", "5512345678"], so newNumber becomes
        // "5512345678". Without a '|' there is only one element, and index 1 throws
        // IndexOutOfBoundsException. The unsplit string is what goes to SmsCodeFragment.
        this.newNumber = newNumber[1]
        val fragment = SmsCodeFragment.newInstanceWithCode(true, numberMobile)
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, SmsCodeFragment.getTag())
                .addToBackStack(SmsCodeFragment.getTag())
                .commit()
    }

    override fun onCodeEntered(code: String) {
        // A new presenter is built for every entered code. It gets this activity as its view, so
        // results arrive through the DeviceChangeView methods below.
        val presenter = DeviceChangePresenter(this)
        presenter.confirm(code, this)
    }

    override fun onCodeRequested(numberMobile: String) {
        // Resending a code pushes a fresh SMS screen, which adds another back stack entry on top
        // of the current one.
        val fragment = SmsCodeFragment.newInstanceWithCode(true, numberMobile)
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, SmsCodeFragment.getTag())
                .addToBackStack(SmsCodeFragment.getTag())
                .commit()
        val registrationTracker = RegistrationTracker(applicationContext)
        registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_17)
    }

    override fun resetNumberInput() {
        // The fragment is looked up by its class's canonical name. If nothing is registered under
        // that tag, the method does nothing.
        val fragment = supportFragmentManager.findFragmentByTag(SmsCodeFragment::class.java.canonicalName)
        if (fragment is SmsCodeFragment) {
            fragment.clearCodeFields()
            fragment.showFailure("")
        }
    }

    override fun showErrorAndExit(errorMessage: String) {
        val titleStringId = getString(R.string.lbl_title__tarjeta_credito)
        val btnExitText = getString(R.string.txt_exit_clarification)
        // The dismiss and cancel callbacks both lead to the login screen, so this error always
        // ends the flow.
        Utils.showServiceErrorFragment(supportFragmentManager, titleStringId, errorMessage, "", false, "", true, btnExitText, object : DialogCallbacks {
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

    override fun showMessageAndFinish(message: String) {
        val title = getString(R.string.btn_accept)
        // Accepting and cancelling both finish the activity.
        Utils.showAlertDialog(this, "", message, title, DialogInterface.OnClickListener { _, _ -> finish() }, "", null, DialogInterface.OnCancelListener { finish() })
    }

    override fun showWarning(message: String) {
        // DeviceChangeView.Stubs.showInfoMessage throws UnsupportedOperationException, so reaching
        // this method raises it.
        DeviceChangeView.Stubs.showInfoMessage(this, message)
    }

    override fun handleConfirmation(confirmationResponse: ConfirmationResponse) {
        Utils.setStatusBarColor(this, R.color.pale_grey_statusbar, 0)
        // A null or empty seed token means the code was not accepted. The user can then answer
        // security questions (CONTINUAR) or leave to login (SALIR or cancel).
        if (confirmationResponse.seedToken.isNullOrEmpty()) {
            val titleMessage: String = "Operaci\u00f3n no realizada"
            Utils.showServiceErrorFragment(supportFragmentManager, titleMessage, confirmationResponse.descripcion, "", true, "CONTINUAR", true, "SALIR", object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    val questionsFragment = BatteryQuestionsFragment.newInstance()
                    val arguments = Bundle()
                    // The question list from the response and the new number are handed to the
                    // questions screen through its arguments.
                    arguments.putParcelableArrayList("listQuestions", confirmationResponse.questions)
                    arguments.putString("NEW_NUMBER", newNumber)
                    questionsFragment.arguments = arguments
                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.root_layout, questionsFragment)
                            .addToBackStack(BatteryQuestionsFragment.TAG)
                            .commit()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    goToLogin()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }
            })
        } else {
            // Kept here because onNipSetupDone needs this token after the NIP screens finish.
            seedToken = confirmationResponse.seedToken
            val arguments = intent.extras
            // capitalizeFully gives each word an upper-case first letter and lower-case rest. A
            // missing "NAME_USER" extra yields null.
            val userFullName = WordUtils.capitalizeFully(arguments?.getString("NAME_USER"))
            val successTitleMessage = getString(R.string.change_device_title_success_code, userFullName)
            val successButtonMessage = getString(R.string.change_device_subtitle_success_code)
            // Both callbacks dismiss the dialog and open NIP creation, so whichever button the
            // dialog routes continues the flow.
            Utils.showSuccessDialog(supportFragmentManager,
                    true, successTitleMessage, successButtonMessage,
                    "",
                    true, "CONTINUAR",
                    false, "",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            showSuccessFragment()
                        }

                        override fun onShow(dialog: DialogInterface) {
                            dialog.dismiss()
                            showSuccessFragment()
                        }
                    })
            val registrationTracker = RegistrationTracker(applicationContext)
            registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_22)
        }
    }


    /**
     * Pushes CreateNipFragment, not an account-info screen, and records one tracking event before
     * the transaction and another after it.
     */
    fun showSuccessFragment() {
        val registrationTracker = RegistrationTracker(applicationContext)
        registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_23)
        val signupAccountInfoFragment = CreateNipFragment.newInstance()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, signupAccountInfoFragment, CreateNipFragment.tag)
                .addToBackStack(CreateNipFragment.tag)
                .commit()
        val registrationTracker1 = RegistrationTracker(applicationContext)
        registrationTracker1.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_24)

    }

    override fun onNotMyNumberClicked() {
        // The old phone number lets the phone selection screen work with the number already on
        // file.
        val arguments = Bundle()
        arguments.putString("OLD_PHONE_NUMBER", oldPhoneNumber)
        val signupMobileFragment = SignupMobileFragment.newInstance()
        signupMobileFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, signupMobileFragment,
                        SignupMobileFragment.getLogTag())
                .addToBackStack(SignupMobileFragment.getLogTag())
                .commit()
        // Marks this path so that, after the NIP is set, the user gets the new-number success
        // dialog instead of the success card.
        sameDevice = true

    }


    override fun onNipEntered(nip: String) {
        val registrationTracker = RegistrationTracker(applicationContext)
        registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_25)

        this.nip = nip

        // The entered NIP travels to the confirmation screen as a factory argument, which checks
        // the second entry against it.
        val fragment = ConfirmNipFragment.newInstance(nip)
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.root_layout, fragment, ConfirmNipFragment.TAG
                )
                .addToBackStack(ConfirmNipFragment.TAG)
                .commit()
        val registrationTracker1 = RegistrationTracker(applicationContext)
        registrationTracker1.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_26)
    }

    override fun onNipSetupDone() {
        val registrationTracker = RegistrationTracker(applicationContext)
        registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_27)
        val confirmNipInteractor = ConfirmNipInteractor(AccountIdProviderImpl())
        // Uses the seed token stored by handleConfirmation or onSeedReceived. Calling this before
        // either has run passes an empty string.
        confirmNipInteractor.confirm(seedToken)

        if (sameDevice) {
            // Both !! operators require launch extras, or a NullPointerException is thrown here.
            val arguments = intent!!.extras!!
            val userName = arguments.getString("NAME_USER", "")
            val userFullName = WordUtils.capitalizeFully(userName)
            val title = getString(R.string.signup_registern2_success_title, userFullName)

            Utils.showSuccessDialog(supportFragmentManager,
                    true, title, "Ya puedes usar tu App con tu nuevo n\u00famero.",
                    "",
                    true, "LISTO",
                    false, "",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            // The activity finishes and opens NavigationButtonActivity. The dialog
                            // is dismissed 500 ms later through a posted Handler callback rather
                            // than at once.
                            finish()
                            val intent = Intent(this@DeviceChangeActivity, NavigationButtonActivity::class.java)
                            startActivity(intent)
                            Handler().postDelayed({
                                dialog.dismiss()
                            }, 500)
                        }

                        override fun onShow(dialog: DialogInterface) {
                            finish()
                            val intent = Intent(this@DeviceChangeActivity, NavigationButtonActivity::class.java)
                            startActivity(intent)
                            Handler().postDelayed({
                                dialog.dismiss()
                            }, 500)
                        }
                    })
        } else {
            // For a regular device change, the success card is shown. This activity implements
            // SuccessCardFragment.ButtonListener, so the card's buttons report back here.
            val signupSuccessFragment = supportFragmentManager.beginTransaction()
            val arguments = intent.extras
            val userName = arguments?.getString("NAME_USER")
            val userFullName = WordUtils.capitalizeFully(userName)
            val title = getString(R.string.signup_registern2_success_title, userFullName)
            val buttonText = getString(R.string.signup_registern2_success_subtitle)
            signupSuccessFragment.replace(R.id.root_layout, SuccessCardFragment.createBasic(title, buttonText, R.drawable.ic_acerca_de_ti_exito_green), SuccessCardFragment.getLogTag()).addToBackStack(SuccessCardFragment
                    .getLogTag())
                    .commit()
        }
    }


    override fun showInlineError(message: String) {
        DeviceChangeView.Stubs.showErrorMessage(this, message)
    }

    override fun showCodeDialog(code: String) {
        DeviceChangeView.Stubs.showCode(this, code)
    }

    override fun showSeedDialog(seed: String) {
        DeviceChangeView.Stubs.showSeed(this, seed)
    }

    override fun showErrorAndLogout(error: String) {
        // All three callbacks dismiss the dialog and go to login, so every way out of this error
        // ends the session.
        Utils.showServiceErrorFragment(supportFragmentManager, "Error", error, "", false, "", true, "SALIR", object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                goToLogin()
            }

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

    override fun onSeedReceived(seed: String) {
        // Another way into NIP creation: the seed arrives directly and the success dialog from
        // handleConfirmation is skipped.
        seedToken = seed
        val createNipFragment = CreateNipFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.root_layout,
                        createNipFragment,
                        CreateNipFragment.tag
                )
                .addToBackStack(CreateNipFragment.tag)
                .commit()
    }

    override fun onExitClicked() {
        // Explicitly calls ButtonListener's default implementation, which must be named with
        // super<...> because the activity has several supertypes.
        super<SuccessCardFragment.ButtonListener>.onExitClicked()
    }

    override fun showInfo(message: String) {
        val title = getString(R.string.btn_accept)
        Utils.showAlertDialog(this, "", message, title, null, "", null, null)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        // The previous dialog is dismissed before a new one replaces it, so repeated calls never
        // leave an untracked loading dialog on screen.
        progressDialog?.dismiss()
        val createNipFragment = LoadingDialogFragment()
        progressDialog = createNipFragment
        progressDialog?.show(supportFragmentManager, null)
    }

    fun goToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the whole task, so login becomes its only
        // activity and back cannot return to this flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true);
        startActivity(intent)
    }

    override fun onContinueClicked3() {
        // newPassRequired is checked first: it marks "EXIST_LOGIN" and sends the user to
        // PreactivationActivity in signup status.
        if (newPassRequired) {
            val preferences2 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor2 = preferences2.edit()
            editor2.putBoolean("EXIST_LOGIN", true)
            editor2.apply()
            val intent = Intent(this, PreactivationActivity::class.java)
            intent.putExtra(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_SIGNUP)
            startActivity(intent)
            finish()
        } else if (sameDevice) {
            // On the same-device path the success dialog already opened the main screen, so only
            // this activity is closed.
            finish()
        } else {
            // finish only schedules closing, so the preference writes and the launch below still
            // run.
            finish()

            val preferences2 = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor2 = preferences2.edit()
            editor2.putBoolean("CHECK_FOR_PREVIOUS_CONF", true)
            editor2.putBoolean("MENU_SEND_RECEIVE", true)
            editor2.putBoolean("MENU_PAY_CHARGE", true)
            editor2.putBoolean("MENU_WITHDRAWALS", true)
            editor2.apply()
            // apply has already queued these values, and commit then writes them again
            // synchronously.
            editor2.commit()

            val intent = Intent(this, NavigationButtonActivity::class.java)
            intent.putExtra("isLogin", true)
            startActivity(intent)
            val registrationTracker = RegistrationTracker(this)
            registrationTracker.track(DeviceChangeTracker.DeviceChangeEvent.ON_DEVICECHANGE_TAG_28)
        }
    }

    override fun onBackPressed() {
        // Going back is blocked on the NIP, success and security question screens
        val f = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Only the number, phone, SMS and NIP confirmation screens allow back. On the first
        // screen, which was not put on the back stack, back closes the activity.
        if (f !is CreateNipFragment && f !is SuccessCardFragment
                && f !is SignupSuccessFragment && f !is BatteryQuestionsFragment) {
            super.onBackPressed()
        }
    }

    override fun onMessageReceived(description: String) {
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)
        val confirmationFragment = SuccessCardFragment.createBasic("Acceso bloqueado", description,
                R.drawable.ic_block_app)
        // Depends on createBasic having set an arguments bundle, or !! throws.
        confirmationFragment.arguments!!.putBoolean("SHOW_IMAGE", true)
        supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.root_layout,
                        confirmationFragment,
                        SuccessCardFragment.getLogTag()
                )
                .addToBackStack(SuccessCardFragment.getLogTag())
                .commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyOnConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)
        val arguments = intent.extras
        // getString returns null when "PHONE_USER" is missing, and !! then throws, so this extra
        // is required.
        oldPhoneNumber = arguments?.getString("PHONE_USER")!!
        val extraNewPass = intent.extras
        // getBoolean falls back to false, so the !! fails only when the intent has no extras at
        // all.
        newPassRequired = extraNewPass?.getBoolean("NEW_PASS", false)!!
        // After a recreation the fragment manager restores the fragment stack itself. Returning
        // here keeps a second NumberFragment from being added.
        savedInstanceState?.run {
            return
        }

        // The first screen is added without a back stack entry, so it is the base of the flow.
        val numberFragment = supportFragmentManager.beginTransaction()
        // "NAME_USER" and "PHONE_USER" must both be present, or !! throws before the first screen
        // is shown.
        val name = intent.extras?.getString("NAME_USER")!!
        val phone = intent.extras?.getString("PHONE_USER")!!
        val nf = NumberFragment.newInstance(name, phone)
        numberFragment.add(R.id.root_layout, nf,
                NumberFragment.getTag())
                .commit()


    }

}
