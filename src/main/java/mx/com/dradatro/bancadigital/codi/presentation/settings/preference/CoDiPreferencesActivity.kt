/*
 * Hosts this feature's preference flow in a single container and picks the first screen from the
 * integer "CODI_STATUS" extra. Status 0 opens account selection. Status 1 runs a status validation
 * through a presenter that reports back through the view callbacks. Status 2 shows the collection
 * QR fragment built from a parcelable model. The collection fragment can ask for a contacts
 * picker, whose selection is written back into it, and presenter callbacks drive a loading dialog
 * and an alert that closes the activity.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.preference

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import ObmeVia.card.ProductCodeLists
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment.FragmentSelectAccount
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.presenter.CoDiStatusValidationPresenter
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view.StatusValidationView
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithTransition
import mx.com.dradatro.bancadigital.common.util.removeFragmentByTag
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.SendCollectionFragment as SendCollectionQRFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment.ContactSelectionListener
import mx.com.dradatro.bazdigitalmovil.R

class CoDiPreferencesActivity : LocationPermissionActivity(), StatusValidationView, SendCollectionQRFragment.CollectionActionListener, ContactSelectionListener {
    
    private var codiStatus: Int = 0
    /**
     * Created only for status 1 and null otherwise, so the close call in onDestroy is skipped on
     * the other paths.
     */
    private var statusPresenter: CoDiStatusValidationPresenter? = null
    /**
     * Keeps the dialog shown for the loading state so that a later state change can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)

        // A missing extra yields 0, so account selection is the default; any value other than 0, 1
        // or 2 adds no fragment and leaves the container empty.
        codiStatus = intent.getIntExtra("CODI_STATUS", 0)

        when (codiStatus) {
            0 -> {
                // Configures step 1 of a two-step flow with the settings flag set and the
                // ProductCodeLists.codeSetB qualifiers; IS_DEFAULT_APP falls back to true when the
                // caller sends none.
                val fragment = FragmentSelectAccount().apply {
                    arguments = bundleOf(
                        "CODI_STATUS" to codiStatus,
                        "TITLE_TOOLBAR" to this@CoDiPreferencesActivity.getString(R.string.codi_str_alert_name),
                        "SUBTITLE_QUESTION" to "Configura la cuenta donde quieres recibir los cobros",
                        "SHOW_BOX_SEARCH" to true,
                        "HEADER_STEP_TITLE" to "Cobrar con CoDi® desde",
                        "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                        "COLOR_TB" to R.color.sds_color_primary,
                        "COLOR_PB" to R.color.sds_color_primary_progress1,
                        "TOTAL_STEP_PB" to 2,
                        "NUM_STEP_PB" to 1,
                        "IS_DEFAULT_APP" to intent.getBooleanExtra("IS_DEFAULT_APP", true),
                        "ACCOUNT_QUALIFIERS" to ProductCodeLists.codeSetB,
                        "IS_SETTINGS_CODI" to true
                    )
                }
                // The transaction is added to the back stack, but onBackPressed finishes the
                // activity while this fragment is on screen, so back never pops it to an empty
                // container.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, FragmentSelectAccount.TAG)
                    .addToBackStack(FragmentSelectAccount.TAG)
                    .commit()
            }
            1 -> {
                // The activity is passed both as the context and as the StatusValidationView that
                // receives the loading, error and network callbacks.
                statusPresenter = CoDiStatusValidationPresenter(this, this)
                statusPresenter?.validateCodi()
            }
            2 -> {
                // If the model extra is absent, nothing is shown.
                intent.getParcelableExtra<CoDiCollectionData>("COLLECTION_MODEL")?.let {
                    showCollectionFragment(it)
                }
            }
        }
    }

    /**
     * Either root screen closes the activity directly; any other fragment, such as the contacts
     * picker, goes through the normal back handling.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is FragmentSelectAccount -> finish()
            is SendCollectionQRFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    /**
     * The same tag serves as the fragment tag and the back stack name, which is what lets
     * onDestinationSelected look this fragment up later.
     */
    private fun showCollectionFragment(model: CoDiCollectionData) {
        val bundle = Bundle().apply {
            putParcelable("COLLECTION_MODEL", model)
            putBoolean("BACK", true)
            putBoolean("SHOW_TOOLBAR", true)
        }
        addFragmentWithTransition(
                        SendCollectionQRFragment.newInstance().apply { arguments = bundle },
            SendCollectionQRFragment.TAG,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            SendCollectionQRFragment.TAG
        )
    }

    /**
     * Called through the collection fragment's listener; opens the contacts picker over it in the
     * secondary colours, tagged with its log tag so onDestinationSelected can remove it.
     */
    override fun onActionRequested() {
        val bundle = Bundle().apply {
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
        }
        addFragmentWithTransition(
                        NewPhoneFromContactsFragment.newInstance().apply { arguments = bundle },
            NewPhoneFromContactsFragment.getLogTag(),
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            NewPhoneFromContactsFragment.getLogTag()
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyOnConfigurationChanged(this)
    }

    /**
     * LOADING_VIEW dismisses any earlier dialog before showing a new one, so only one tracked
     * dialog is open; FORM_VIEW just hides it, and other values do nothing.
     */
    override fun setDisplayView(displayView: StatusValidationView.DisplayView) {
        when (displayView) {
            StatusValidationView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            StatusValidationView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().apply {
                    show(supportFragmentManager, null)
                }
            }
            else -> {}
        }
    }

    /**
     * Reuses showError with the generic service message, so a network failure also closes the
     * activity once the alert is accepted.
     */
    override fun showNetworkError() = showError(
        getString(R.string.general_error_service)
    )

    /**
     * Accepting the alert dismisses it and then finishes the activity, whichever screen is
     * showing.
     */
    override fun showError(message: String) = Utils.showAlertDialog(
        this,
        getString(R.string.codi_str_alert_name),
        message,
        getString(R.string.btn_accept),
        DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            finish()
        },
        "", null, null
    )

    /**
     * The picker is removed first so the collection fragment is back on top; the lookup uses a
     * non-null cast, so the collection fragment must still be attached under its tag.
     */
    override fun onDestinationSelected(
        items: ClsItemsDestination?,
        bankArray: ArrayList<CatalogoBancos>?
    ) {
        val logTag = NewPhoneFromContactsFragment.getLogTag()
        removeFragmentByTag(logTag)

        (supportFragmentManager.findFragmentByTag(SendCollectionQRFragment.TAG) as SendCollectionQRFragment)
            .fillMobileNumber(items)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 555 is forwarded: the activity reports OK to its own
        // caller and closes, and any other result is ignored.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        statusPresenter?.close()
    }
}
