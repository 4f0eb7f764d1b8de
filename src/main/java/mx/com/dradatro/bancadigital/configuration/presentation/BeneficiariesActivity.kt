/*
 * Hosts the beneficiary list screen. onCreate copies the launch extras into the arguments of a
 * BeneficiariesFragment, and that fragment calls back here to add, edit, confirm or save. Add and
 * edit open separate activities under one request code, and onActivityResult turns the returned
 * BeneficiarieDataObject into a Beneficiario that goes back to the fragment. The domicilio read at
 * launch is shared state: it tells the add screen whether an address exists, is sent to the edit
 * screen, and fills the address when a result carries none. Saving returns the list to the caller,
 * and the success card closes the activity on continue or back.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker.BeneficiariesTrackerEvent
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker as BeneficiariesTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiarieDataObject
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiariesActivity : AppCompatActivity(), BeneficiariesFragment.BeneficiariesCallback,
    SuccessCardFragment.ButtonListener {

    private var beneficiariesFragment: BeneficiariesFragment? = null
    private var domicilio: Domicilio? = null
    private var accountCategoryName: String? = null
    private var plusPartnerMovements = false
    /**
     * Add and edit both use this code, so onActivityResult cannot tell them apart by code and
     * relies on the returned index instead.
     */
    private val requestCode = 1

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only for configuration changes this activity handles without being recreated.
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_beneficiaries)
        // A fresh fragment is built on every create. After recreation the restored instance found
        // by tag replaces it, so these arguments only reach a first-launch fragment.
        beneficiariesFragment = BeneficiariesFragment.newInstance()
        accountCategoryName = intent.getStringExtra("NAME_ACCOUNT_AS_CATEGORY")
        plusPartnerMovements = intent.getBooleanExtra("IS_PLUS_PARTNER_MOVEMENTS", false)
        val args = Bundle().apply {
            // A missing NUM_ACCOUNT becomes an empty string. An extra that is present but holds
            // null still passes null through.
            val numTarjeta = if (intent.hasExtra("NUM_ACCOUNT"))
                intent.getStringExtra("NUM_ACCOUNT")
            else ""
            putString("NUM_ACCOUNT", numTarjeta)
            putBoolean("ISCONTRACT", intent.getBooleanExtra("ISCONTRACT", false))
            putBoolean("ISTAZ", intent.getBooleanExtra("ISTAZ", false))
            putString("NAME_ACCOUNT_AS_CATEGORY", accountCategoryName)
            putBoolean("IS_PLUS_PARTNER_MOVEMENTS", plusPartnerMovements)
            putString("TEXT_BTN", getString(R.string.lbl_save))
        }
        // A missing DOMICILIO leaves domicilio null, which later means there is no existing
        // address to reuse.
        this.domicilio = if (intent.getSerializableExtra("DOMICILIO") != null)
            intent.getSerializableExtra("DOMICILIO") as Domicilio
        else null
        beneficiariesFragment!!.arguments = args
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.beneficiaries_root_layout, beneficiariesFragment!!, BeneficiariesFragment.TAG)
                .commit()
        } else {
            // Falls back to the new, unattached instance if nothing is found under the tag.
            beneficiariesFragment = supportFragmentManager.findFragmentByTag(BeneficiariesFragment.TAG) as? BeneficiariesFragment
                ?: beneficiariesFragment
        }
    }

    override fun onAddClicked(lstRelations: ArrayList<ClsItemsAdapter>, maxPercentage: Int) {
        launchAddBeneficiary(lstRelations, maxPercentage)
    }

    private fun launchAddBeneficiary(lstRelations: ArrayList<ClsItemsAdapter>, maxPercentage: Int) {
            val intent = Intent(this, BeneficiaresAddDataActivity::class.java).apply {
                putParcelableArrayListExtra("CATALOGO_PARENTESCO", lstRelations)
                putExtra("MAX_PERCENTAJE", maxPercentage)
                // The add screen learns only whether an address exists, not the address itself. If
                // it returns none, onActivityResult copies it from domicilio.
                putExtra("IS_DOMICIOLIO_EXISTENTE", domicilio != null)
                putExtra("NAME_ACCOUNT_AS_CATEGORY", accountCategoryName)
            }
            startActivityForResult(intent, requestCode)
    }

    override fun onEditBeneficiary(index: Int, beneficiarie: Beneficiario, maxPercentage: Int, lstRelations: ArrayList<ClsItemsAdapter>) {
        val intent = Intent(this, BeneficiariesEditActivity::class.java).apply {
            putExtra("BENEFICIARIO", beneficiarie)
            putExtra("MAX_PERCENTAJE", maxPercentage)
            putExtra("DOMICILIO", domicilio)
            putParcelableArrayListExtra("CATALOGO_PARENTESCO", lstRelations)
            // This index is expected back in the result's index field, where a value of 0 or more
            // selects replace instead of add.
            putExtra("INDICE_BENEFICIARIO", index)
            putExtra("IS_PLUS_PARTNER_MOVEMENTS", plusPartnerMovements)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun showMessage(titulo: String, subtitulo: String) {
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)
        val successCardFragment = SuccessCardFragment.Factory.createBasic(titulo, subtitulo, R.drawable.ic_acerca_de_ti_exito_green)
        BeneficiariesTrackerImpl(this).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_SCREEN, accountCategoryName)
        // Replace swaps the list for the card, and the card is also put on the back stack.
        supportFragmentManager.beginTransaction()
            .replace(R.id.beneficiaries_root_layout, successCardFragment, SuccessCardFragment.Factory.logTag)
            .addToBackStack(SuccessCardFragment.Factory.logTag)
            .commit()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results for other request codes are ignored.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // A result with RESULT_OK must carry BENEFICIARIE_OBJECT as a BeneficiarieDataObject.
            val beneficiarieDataObject = data?.getSerializableExtra("BENEFICIARIE_OBJECT") as BeneficiarieDataObject
            val beneficiario = Beneficiario().apply {
                setFechaNacimiento(beneficiarieDataObject.beneficiariesItem.birthDate)
                setNombre(beneficiarieDataObject.beneficiariesItem.names)
                setApellidoMaterno(beneficiarieDataObject.beneficiariesItem.lastNames)
                setApellidoPaterno(beneficiarieDataObject.beneficiariesItem.fathersLastName)
                setRfc(beneficiarieDataObject.beneficiariesItem.rfc)
                // The sex value is stored as its string form.
                setSexo(beneficiarieDataObject.beneficiariesItem.sex.toString())
                setParentesco(beneficiarieDataObject.parentesco)
                setPorcentaje(beneficiarieDataObject.percentage)
            }
            beneficiarieDataObject.beneficiariesAddress?.let {
                beneficiario.apply {
                    setDomicilioId(it.direccionId)
                    setCalle(it.calle)
                    setNumeroExterior(it.numeroExterior)
                    setNumeroInterior(it.numeroInterior)
                    setCodigoPostalId(it.cp)
                    setColonia(it.colonia)
                    setMunicipio(it.municipio)
                }
            } ?: run {
                // No address was captured for the beneficiary: reuse the existing one
                beneficiario.apply {
                    // This branch needs the launch intent to have carried DOMICILIO. Here the
                    // postal code comes from codigoPostal, while the returned address uses cp.
                    setDomicilioId(domicilio!!.direccionId)
                    setCalle(domicilio!!.calle)
                    setNumeroExterior(domicilio!!.numeroExterior)
                    setNumeroInterior(domicilio!!.numeroInterior)
                    setCodigoPostalId(domicilio!!.codigoPostal)
                    setColonia(domicilio!!.colonia)
                    setMunicipio(domicilio!!.municipio)
                }
            }
            // An index of 0 or more comes from an edit; for example, index 2 overwrites the third
            // entry. A negative index appends a new beneficiary.
            if (beneficiarieDataObject.index >= 0) {
                beneficiariesFragment!!.replaceBeneficiary(beneficiario, beneficiarieDataObject.index)
            } else {
                beneficiariesFragment!!.addBeneficiary(beneficiario)
            }
        }
    }

    /** The list the fragment saves goes back to the caller under BENEFICIARIES. */
    override fun onSaveBeneficiaries(beneficiaries: ArrayList<Beneficiario>) {
        setResult(Activity.RESULT_OK, Intent().putExtra("BENEFICIARIES", beneficiaries))
        finish()
    }

    override fun onContinueClicked() {
        // The tap is tracked with the same category name as the success screen before the activity
        // closes.
        BeneficiariesTrackerImpl(this).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_BTN, accountCategoryName)
        finish()
    }

    override fun onBackPressed() {
        // While the success card shows, back closes the whole activity rather than popping back to
        // the edited list.
        if (supportFragmentManager.findFragmentById(R.id.beneficiaries_root_layout) is SuccessCardFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
