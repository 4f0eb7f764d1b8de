/*
 * Runs the screen for editing one beneficiary and returning the edited record to whoever launched
 * it. It reads the beneficiary, a percentage cap, an optional address, a relationship catalog and
 * two flags from the launching intent, and passes them to a BeneficiariesEditFragment as
 * arguments. It keeps its own `beneficiarie` object as the working record. The person and address
 * editor callbacks copy their fields into that record, then refresh the matching tab of the
 * fragment. Pressing back while the edit fragment is on top, or a save reported by the fragment,
 * packs the record into a BeneficiarieDataObject and finishes with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiarieDataObject
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesAddress
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesItem
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.configuration.presentation.EditAddresBeneficiarieFragment as BeneficiaryAddressEditFragment

class BeneficiariesEditActivity : AppCompatActivity(),
    EditDataPersonBeneficiarieFragment.SucessBeneficiariesEditDataPerson,
    BeneficiaryAddressEditFragment.BeneficiaryAddressListener,
    BeneficiariesEditFragment.SucessBeneficiariesEditForSave {

    private lateinit var fragment: BeneficiariesEditFragment
    private lateinit var beneficiarie: Beneficiario
    /**
     * Only forwarded to the fragment under MAX_PERCENTAJE; 0 when the intent lacks that extra.
     */
    private var maxPercentaje: Int = 0
    /**
     * Stays null when the intent carries no DOMICILIO, and that null is passed on to the fragment
     * unchanged.
     */
    private var domicilio: Domicilio? = null
    private var parentescoCatalog: ArrayList<ClsItemsAdapter>? = null
    private lateinit var beneficiarieData: BeneficiarieDataObject
    /**
     * Defaults to -1 when INDICE_BENEFICIARIO is absent and is copied as-is into the returned
     * object's index.
     */
    private var beneficiaryIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_beneficiaries_edit_data)
        // The launcher must supply BENEFICIARIO; if it is missing, this non-null cast throws and
        // the screen never opens.
        beneficiarie = intent.getSerializableExtra("BENEFICIARIO") as Beneficiario
        maxPercentaje = intent.getIntExtra("MAX_PERCENTAJE", 0)
        if (intent.getSerializableExtra("DOMICILIO") != null) {
            domicilio = intent.getSerializableExtra("DOMICILIO") as Domicilio;
        }
        parentescoCatalog =
            intent.getParcelableArrayListExtra<ClsItemsAdapter>("CATALOGO_PARENTESCO")
        beneficiaryIndex = intent.getIntExtra("INDICE_BENEFICIARIO", -1)
        val bundle = Bundle()
        bundle.putSerializable(
            "BENEFICIARIO",
            beneficiarie
        )
        bundle.putInt("MAX_PERCENTAJE", maxPercentaje)
        bundle.putSerializable("DOMICILIO", domicilio)
        bundle.putParcelableArrayList("CATALOGO_PARENTESCO", parentescoCatalog)
        bundle.putBoolean(
            "IS_SAVINGS_BOX",
            intent.getBooleanExtra("IS_SAVINGS_BOX", false)
        )
        bundle.putBoolean(
            "IS_PLUS_PARTNER_MOVEMENTS",
            intent.getBooleanExtra("IS_PLUS_PARTNER_MOVEMENTS", false)
        )
        // A fresh instance is built even on recreation, so it can serve as the fallback when no
        // fragment is found under the tag.
        fragment = BeneficiariesEditFragment.newInstance()
        fragment.setArguments(bundle)
        // On recreation the framework restores the fragment already added under FRAGMENT_TAG, so
        // adding again would stack a second copy; the field is pointed at that restored instance
        // instead.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.root_layout, fragment,
                    BeneficiariesEditFragment.fragmentTag
                )
                .commit()
        } else {
            fragment = supportFragmentManager.findFragmentByTag(
                BeneficiariesEditFragment.fragmentTag
            ) as? BeneficiariesEditFragment ?: fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.applyConfiguration(this)
    }

    override fun onBackPressed() {
        // The flag lets back press either save and close the screen or fall through to the default
        // handling, never both.
        var flag = true
        val topFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Only the edit fragment sitting in root_layout turns back into a save; any other fragment
        // there gets the normal back behaviour.
        if (topFragment is BeneficiariesEditFragment) {
            saveAndFinish()
            flag = false
        }
        if (flag) {
            super.onBackPressed()
        }
    }

    private fun saveAndFinish() {
        // A new object is built on every call, so the result reflects the record's current values,
        // including any edits from the callbacks below.
        beneficiarieData = BeneficiarieDataObject()
        beneficiarieData.index = beneficiaryIndex
        beneficiarieData.identificador = beneficiarie.identificador
        beneficiarieData.fechaNacimiento = beneficiarie.fechaNacimiento
        val beneficiariesItem = BeneficiariesItem().apply {
            numero = beneficiarie.numero
            nombre = beneficiarie.nombre
            apellidoPaterno = beneficiarie.apellidoPaterno
            apellidoMaterno = beneficiarie.apellidoMaterno
            parentescoId = beneficiarie.parentescoId
            // BeneficiariesItem holds the percentage as an Int, so the record's value is converted
            // here.
            porcentaje = beneficiarie.porcentaje.toInt()
        }
        beneficiarieData.beneficiariesItem = beneficiariesItem
        val beneficiariesAddress = BeneficiariesAddress().apply {
            calle = beneficiarie.calle
            numeroExterior = beneficiarie.numeroExterior
            numeroInterior = beneficiarie.numeroInterior
            colonia = beneficiarie.colonia
            codigoPostal = beneficiarie.codigoPostal
            estado = beneficiarie.estado
            poblacion = beneficiarie.poblacion
            // The country is always set to "MX", whatever the record holds.
            pais = "MX"
        }
        beneficiarieData.beneficiariesAddress = beneficiariesAddress
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("BENEFICIARIE_OBJECT", beneficiarieData)
        // The caller reads the result under the key BENEFICIARIE_OBJECT.
        intent.putExtra("BENEFICIARIE_OBJECT", beneficiarieData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A save reported by the fragment takes the same path as back press, so both return an
     * identical result.
     */
    override fun onSaveSucceeded() {
        saveAndFinish()
    }

    /**
     * Hides the soft keyboard first. It then copies only identity, name, relationship and
     * percentage fields, so any earlier address edits on the record survive.
     */
    override fun onBeneficiarioEdited(beneficiarie: Beneficiario) {
        if (currentFocus != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
        // The parameter shadows the field, so the qualified `this@` is needed to write to the
        // working record rather than to the incoming object.
        this@BeneficiariesEditActivity.beneficiarie.identificador =
            beneficiarie.identificador
        this@BeneficiariesEditActivity.beneficiarie.fechaNacimiento =
            beneficiarie.fechaNacimiento
        this@BeneficiariesEditActivity.beneficiarie.numero = beneficiarie.numero
        this@BeneficiariesEditActivity.beneficiarie.nombre = beneficiarie.nombre
        this@BeneficiariesEditActivity.beneficiarie.apellidoPaterno =
            beneficiarie.apellidoPaterno
        this@BeneficiariesEditActivity.beneficiarie.apellidoMaterno =
            beneficiarie.apellidoMaterno
        this@BeneficiariesEditActivity.beneficiarie.parentescoId =
            beneficiarie.parentescoId
        this@BeneficiariesEditActivity.beneficiarie.porcentaje =
            beneficiarie.porcentaje
        // The person tab is refreshed from the incoming object, not from the working record.
        fragment.populatePersonTab(beneficiarie)
    }

    /**
     * Copies only the street, number, neighbourhood, postal code, state and town fields, leaving
     * the person fields set by onBeneficiarioEdited untouched.
     */
    override fun onAddressSaved(beneficiarie: Beneficiario) {
        if (currentFocus != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
        this@BeneficiariesEditActivity.beneficiarie.calle = beneficiarie.calle
        this@BeneficiariesEditActivity.beneficiarie.numeroExterior =
            beneficiarie.numeroExterior
        this@BeneficiariesEditActivity.beneficiarie.numeroInterior =
            beneficiarie.numeroInterior
        this@BeneficiariesEditActivity.beneficiarie.colonia = beneficiarie.colonia
        this@BeneficiariesEditActivity.beneficiarie.codigoPostal =
            beneficiarie.codigoPostal
        this@BeneficiariesEditActivity.beneficiarie.estado = beneficiarie.estado
        this@BeneficiariesEditActivity.beneficiarie.poblacion = beneficiarie.poblacion
        // The address tab is refreshed from the incoming object, mirroring how
        // onBeneficiarioEdited refreshes the person tab.
        fragment.populateAddressTab(beneficiarie)
    }
}
