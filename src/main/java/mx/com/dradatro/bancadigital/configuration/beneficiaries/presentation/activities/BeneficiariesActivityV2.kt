/*
 * Runs the beneficiaries flow for one screen by swapping a list fragment and a form fragment
 * inside R.id.root_layout. A presenter is created with this activity as its view. The fragments
 * report user actions through the listener methods here, and the presenter answers through the
 * show methods. A mode flag taken from the launching intent picks the toolbar texts, which
 * presenter call runs and which closing dialog text appears. The last list received and the
 * relationship list are kept in fields, because the form fragment needs both later.
 */
package mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ObmeVia.beneficiaries.BeneficiariesFragment
import ObmeVia.beneficiaries.BeneficiaryFormFragment
import ObmeVia.beneficiaries2.BeneficiaryContract
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.presenter.BeneficiariesPresenter
import mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.presenter.BeneficiaresPresenterImplV2
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiariesActivityV2 : AppCompatActivity(), BeneficiaryContract,
    BeneficiaryContract.BeneficiarySelectionListener,
    BeneficiaryContract.BeneficiariesLoadListener {

    /**
     * Created in onCreate with this activity as its view. Some callers use a safe call on it and
     * others use !!, so it must be set before any listener method runs.
     */
    private var presenter: BeneficiariesPresenter? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Read once in onCreate. It stays false when the intent has no extras or lacks the key.
     */
    private var isUpdateSavingBox: Boolean = false
    /**
     * Assigned by onBeneficiariesLoaded or showBeneficiaries. Reading it before either has run
     * throws, which matters for onBeneficiaryRemoved.
     */
    private lateinit var listBeneficiaries: List<Beneficiary>
    /**
     * Filled only by showRelationships. The form builders cast it to a non-null list, so the
     * presenter must deliver it before a form is opened.
     */
    private var relationships: ArrayList<Parentesco>? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setupScreen(this)
        setContentView(R.layout.activity_main)
        presenter = BeneficiaresPresenterImplV2(this)

        val extras = intent.extras
        // When there are no extras, the flag keeps its default of false.
        extras?.let {
            isUpdateSavingBox = it.getBoolean("IS_UPDATE_SAVINGS_BOX", false)
        }

        // Cargar primer fragmento
        val fragment = BeneficiariesFragment()
        // The first list fragment gets only the toolbar texts and the flag, with no beneficiaries.
        // Its data comes later through onBeneficiariesLoaded or showBeneficiaries.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", if (isUpdateSavingBox) "Beneficiarios de mi cuenta" else "Beneficiarios")
            putString("SUBTITLE_TOOLBAR",
                if (isUpdateSavingBox) "Puedes agregar hasta 4 beneficiarios." else "Podrás agregar hasta cuatro beneficiarios")
            putBoolean("IS_UPDATE_SAVINGS_BOX", isUpdateSavingBox)
        }
        fragment.arguments = bundle
        // Even this first fragment goes on the back stack. onBackPressed finishes the activity for
        // a list fragment instead of popping back to an empty container.
        replaceFragment(fragment, BeneficiariesFragment.logTag)
    }

    override fun onBeneficiariesLoaded(beneficiaresList: ArrayList<Beneficiary>) {
        listBeneficiaries = beneficiaresList
        val fragment = BeneficiariesFragment()
        val bundle = Bundle().apply {
            putParcelableArrayList("BENEFICIARIOS_LIST", beneficiaresList)
            putString("TITLE_TOOLBAR", if (isUpdateSavingBox) "Beneficiarios de mi cuenta" else "Beneficiarios")
            putString("SUBTITLE_TOOLBAR",
                if (isUpdateSavingBox) "Puedes agregar hasta 4 beneficiarios." else "Podrás agregar hasta cuatro beneficiarios")
            // Unlike the onCreate bundle, this one carries the list and sets IS_QUERY_OR_EDIT. It
            // installs a new fragment instance instead of updating the one on screen.
            putBoolean("IS_QUERY_OR_EDIT", true)
            putBoolean("IS_UPDATE_SAVINGS_BOX", isUpdateSavingBox)
        }
        fragment.arguments = bundle
        replaceFragment(fragment, BeneficiariesFragment.logTag)
    }

    override fun onBeneficiariesSelected(listBeneficiares: ArrayList<Beneficiary>) {
        // The loading dialog opens before the presenter call. It is closed later through
        // showLoading.
        createLoadingDialog()
        // When the flag is true the list goes to addBeneficiaries, and when it is false it goes to
        // editBeneficiaries.
        if (isUpdateSavingBox) {
            presenter?.addBeneficiaries(listBeneficiares)
        } else {
            presenter?.editBeneficiaries(listBeneficiares)
        }
    }

    override fun onBeneficiaryRemoved(beneficiario: Beneficiary, idBenefit: Int) {
        val fragment = BeneficiaryFormFragment()
        val bundle = Bundle().apply {
            putParcelable("OBJ_BENEFICIARE", beneficiario)
            // The cast requires the stored list to be an ArrayList at runtime.
            putParcelableArrayList("BENEFICIARIOS_LIST", listBeneficiaries as ArrayList<out Parcelable>)
            putParcelableArrayList("Parentescos", relationships as ArrayList<out Parcelable>)
            putString("TITLE_TOOLBAR", "Agregar beneficiario")
            putBoolean("IS_QUERY_OR_EDIT", true)
            putInt("ID_BENEFIT", idBenefit)
        }
        fragment.arguments = bundle
        replaceFragment(fragment, BeneficiaryFormFragment.TAG)
    }

    /**
     * Dismisses the current loading dialog but keeps the reference. Nothing happens if
     * createLoadingDialog was never called.
     */
    override fun showLoading() {
        // Oculta el loading
        loadingDialog?.let {
            it.dismiss()
        }
    }

    fun createLoadingDialog() {
        // Overwrites the reference, so any earlier dialog can no longer be dismissed through this
        // field.
        loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    override fun showRelationships(relationShip: ArrayList<Parentesco>) {
        relationships = relationShip
    }

    override fun onRelationshipSelected(
        listParentesco: ArrayList<Parentesco>,
        maxPercentage: Int,
        listBeneficiares: List<Beneficiary>
    ) {
        val fragment = BeneficiaryFormFragment()
        val bundle = Bundle().apply {
            // Takes the stored relationships field, not the listParentesco parameter.
            putParcelableArrayList("Parentescos", relationships as ArrayList<out Parcelable>)
            putParcelableArrayList("BENEFICIARIOS_LIST", listBeneficiares as ArrayList<out Parcelable>)
            putString("TITLE_TOOLBAR", "Agregar beneficiario")
            putBoolean("IS_NEW_FOR_COMPLETE", true)
            putInt("MAX_PERCENTAGE", maxPercentage)
        }
        fragment.arguments = bundle
        replaceFragment(fragment, BeneficiaryFormFragment.TAG)
    }

    override fun onAddBeneficiary() {
        createLoadingDialog()
        if (isUpdateSavingBox) {
            // The !! throws if presenter is null, but onCreate always sets it first. When the flag
            // is true this reloads the beneficiaries, and when it is false it refreshes them.
            presenter!!.loadBeneficiaries()
        } else {
            presenter!!.refreshBeneficiaries()
        }
    }

    override fun showError(msj: String, code: String) {
        // Both callbacks dismiss the dialog and finish the activity, so any reported error closes
        // the whole screen.
        Utils.showMessageDialog(
            supportFragmentManager,
            false,
            "Operación no realizada ",
            msj,
            code,
            true,
            getString(R.string.btn_continue),
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }

    override fun showBeneficiaries(beneficiaresList: List<Beneficiary>) {
        listBeneficiaries = beneficiaresList
        // The new list is stored first so the helper reads it. If no list fragment is on top, the
        // list is only stored.
        loadBeneficiariesIntoFragment()
    }

    override fun onBackPressed() {
        // This is the fragment currently in the container, which is the top of the back stack.
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)

        if (fragment is BeneficiaryFormFragment) {
            // A form pops back to the list below it. A list finishes the activity even if older
            // list entries are still on the stack.
            supportFragmentManager.popBackStack()
        } else if (fragment is BeneficiariesFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadBeneficiariesIntoFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is BeneficiariesFragment) {
            // toMutableList passes a new copy, so changes the fragment makes do not reach the
            // stored field.
            fragment.setBeneficiaries(listBeneficiaries.toMutableList())
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String?) {
        // Each replacement is added to the back stack under its tag. The commit runs
        // asynchronously, so the new fragment is not found by findFragmentById right away.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(tag)
            .replace(R.id.root_layout, fragment, tag)
            .commit()
    }

    override fun showNoBeneficiaries() {
        Utils.showMessageDialog(
            supportFragmentManager,
            true,
            if (isUpdateSavingBox) "" + AppUtils.translateNomina(Utils.getLoginSecondValue()!!) + ", actualizaste la información de tu Caja de Ahorro Plus"
            else "Felicidades " + Utils.getLoginSecondValue()!!,
            if (isUpdateSavingBox) "" else "Hemos guardado los datos correctamente",
            "",
            true,
            if (isUpdateSavingBox) getString(R.string.ACEPTAR) else getString(R.string.btn_continue),
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }

    override fun showSaveSuccess() {
        // Both the positive button and the cancel listener dismiss the dialog and finish the
        // activity. The negative button has empty text and a null handler.
        Utils.showAlertDialog(
            this,
            "",
            "Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.",
            "ACEPTAR",
            { dialog, which ->
                dialog.dismiss()
                finish()
            },
            "",
            null,
            { dialog ->
                dialog.dismiss()
                finish()
            }
        )
    }
}
