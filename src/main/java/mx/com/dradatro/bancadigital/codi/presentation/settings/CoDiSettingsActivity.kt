/*
 * Shows a settings screen with two switches, one for the CoDi deactivate state and one for the
 * default-app state, and routes user changes through confirmation dialogs. CoDiDeactivePresenter
 * is created in init and drives the screen through the PreferenceView callbacks: showMessageId
 * toggles a loading dialog, setLoadingVisible sets and unlocks the default-app switch,
 * setSubmitEnabled sets the deactivate switch, and showEmptyState shows an error alert. Each
 * confirmed action destroys the current presenter and builds a new one before calling it. Switch
 * listeners fire on programmatic changes as well, so the order in which a state is set and a
 * listener is attached decides whether dialogs or events follow.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.activity_codi.*

import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.CoDiPreferencesActivity
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.presenter.CoDiDeactivePresenter
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view.PreferenceView
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment

class CoDiSettingsActivity : LocationPermissionActivity(), PreferenceView {

    /**
     * Holds at most one loading dialog, because showMessageId dismisses the old one before it
     * stores a new one.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Nullable so it can be swapped out. onDestroy destroys whichever instance is current at that
     * point.
     */
    private var presenter: CoDiDeactivePresenter? = null

    /**
     * A stateless listener shared by error alerts; it only closes the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }


    private fun init() {
        // Runs from onCreate before the switch listeners are attached.
        presenter = CoDiDeactivePresenter(this, this)
        presenter!!.fetchLocation()
    }

    // 0 hides the loading dialog, 1 shows a new one
    override fun showMessageId(messageId: Int) {
        // Any other id is ignored.
        when (messageId) {
            0 -> {
                progressDialog?.dismiss()
            }
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Re-enables the switch that onCreate locked. It sets the checked state before replacing the
     * listener, so this programmatic change never fires the new listener. Example: isEnabled true,
     * user unchecks, and an informational dialog opens. isEnabled false, user checks, and the
     * activation dialog opens.
     */
    override fun setLoadingVisible(isEnabled: Boolean) {
        switch_set_default_app.isEnabled = true
        switch_set_default_app.isClickable = true
        switch_set_default_app.isChecked = isEnabled
        switch_set_default_app.setOnCheckedChangeListener { _, isChecked ->
            if (isEnabled) {
                if (!isChecked) {
                    showDefaultAppDialog(getString(R.string.codi_str_message_settings_deactivate_app_default))
                }
            } else {
                if (isChecked) {
                    showDefaultAppDialog(null)
                }
            }
        }
    }

    private fun showDeactivateDialog() {
        CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_19)
        val cancelListener = DialogInterface.OnClickListener { dialog, _ ->
            CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_22)
            dialog.dismiss()
            switch_deactivate_codi.isChecked = true
        }
        val acceptListener = DialogInterface.OnClickListener { dialog, _ ->
            CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_21)
            dialog.dismiss()
            // A new presenter replaces the one from init, which is destroyed first; the latest is
            // destroyed in onDestroy.
            presenter?.destroy()
            presenter = CoDiDeactivePresenter(this, this)
            presenter!!.onDeactivateRequested()
        }
        val cancelWithBackListener = DialogInterface.OnCancelListener { dialog ->
            dialog.dismiss()
            switch_deactivate_codi.isChecked = true
        }

        Utils.showAlertDialog(this,
                getString(R.string.codi_str_alert_name),
                getString(R.string.codi_str_message_deactivate),
                getString(R.string.btn_accept), acceptListener,
                "Cancelar", cancelListener,
                cancelWithBackListener)
    }

    // With a message the dialog only informs and the switch stays on; without one it asks to activate
    private fun showDefaultAppDialog(message: String?) {
        val acceptListener = DialogInterface.OnClickListener { dialog, _ ->
            if (message != null) {
                dialog.dismiss()
                // The listener then sees isChecked true while isEnabled is true, so no second
                // dialog opens. The same holds for the unchecking branches below while isEnabled
                // is false.
                switch_set_default_app.isChecked = true
            } else {
                dialog.dismiss()
                presenter?.destroy()
                presenter = CoDiDeactivePresenter(this, this)
                // Only the branch with no message starts an action on the presenter.
                presenter!!.activate()
            }
        }
        val cancelListener = DialogInterface.OnClickListener { dialog, _ ->
            if (message != null) {
                dialog.dismiss()
                switch_set_default_app.isChecked = true

            } else {
                dialog.dismiss()
                switch_set_default_app.isChecked = false
            }
        }
        val cancelWithBackListener = DialogInterface.OnCancelListener { dialog ->
            if (message != null) {
                dialog.dismiss()
                switch_set_default_app.isChecked = true
            } else {
                dialog.dismiss()
                switch_set_default_app.isChecked = false
            }
        }

        Utils.showAlertDialog(this,
                getString(R.string.codi_str_alert_name),
                message ?: getString(R.string.codi_str_message_settings_app_default),
                getString(R.string.btn_accept), acceptListener,
                if (message != null) "" else "Cancelar", cancelListener,
                cancelWithBackListener)
    }

    /**
     * Offers only an accept button, and that button just closes the alert.
     */
    override fun showEmptyState() {
        Utils.showAlertDialog(this,
                getString(R.string.codi_str_alert_name),
                getString(R.string.general_error_service),
                getString(R.string.btn_accept), DismissListener,
                "", null,
                null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The listener from onCreate is already attached, so setting false while CoDiUtils reports
     * enrollment opens the deactivate dialog, and setting true tracks ON_CODI_TAG_16.
     */
    override fun setSubmitEnabled(isEnabled: Boolean) {
        switch_deactivate_codi.isChecked = isEnabled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)

        setContentView(R.layout.activity_codi)
        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)

        btn_info.background.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white_transparent),
                PorterDuff.Mode.SRC_IN)
        tvHeader.setTextColor(ContextCompat.getColor(applicationContext, R.color.sds_color_background3))

        ivBack.setImageResource(R.drawable.ic_back_light_icon)
        // This runs before the listener is attached, so the initial value neither tracks an event
        // nor opens a dialog.
        switch_deactivate_codi.isChecked = CoDiUtils().isEnrolled()
        btn_info.visibility = View.GONE

        init()

        ivBack.setOnClickListener {
            finish()
        }

        btnCoDiPreferences.setOnClickListener {
            Utils.onSafeClick(this) {
                CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_27)
                startActivity(Intent(this, CoDiPreferencesActivity::class.java))
            }
        }



        // Stays locked until the presenter calls setLoadingVisible.
        switch_set_default_app.isEnabled = false
        switch_set_default_app.isClickable = false


        switch_deactivate_codi.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_16)
            } else {
                CoDiEventTracker(this).trackEvent(CoDiEvent.ON_CODI_TAG_18)
                // When not enrolled, unchecking only tracks the event, and the switch stays off
                // with no dialog.
                if (CoDiUtils().isEnrolled()) {
                    showDeactivateDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the last presenter created, whether that came from init or from a dialog
        // action.
        presenter?.destroy()
    }

}
