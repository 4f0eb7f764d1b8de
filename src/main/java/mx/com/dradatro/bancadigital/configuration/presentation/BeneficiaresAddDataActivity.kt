/*
 * Collects one beneficiary in two steps and returns it to the caller. onCreate restores or creates
 * a BeneficiarieDataObject, reads the relationship catalog, maximum percentage and
 * existing-address flag from the intent, and starts BeneficiariesDataPersonFragment with them.
 * That fragment calls back onBeneficiaryAdded, which stores the person, phone and email and then
 * either finishes or pushes BeneficiariesDataAddressFragment. Its callback onAddressSelected
 * stores the address and finishes. finishWithResult hands the filled object back under
 * BENEFICIARIE_OBJECT with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiarieDataObject
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesAddress
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesItem
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.configuration.presentation.BeneficiariesDataAddressFragment as BeneficiaryAddressFragment

class BeneficiaresAddDataActivity : AppCompatActivity(),
    BeneficiariesDataPersonFragment.SucessBeneficiariesDataPerson,
    BeneficiaryAddressFragment.SucessBeneficiariesDataAddress {

    private var relationshipCatalog: ArrayList<ClsItemsAdapter>? = null
    /**
     * Accumulates the data from both steps and is saved and restored so that the person data
     * survives recreation before the address step.
     */
    private var beneficiarieObject: BeneficiarieDataObject? = null
    private var domicileExistingIsSelect = false
    private var maxPercentage = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("BENEFICIARIE_OBJECT", beneficiarieObject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_beneficiaries_add_data_activity)
        // Restored from the saved state on recreation, otherwise built fresh.
        beneficiarieObject = savedInstanceState?.getSerializable("BENEFICIARIE_OBJECT") as? BeneficiarieDataObject
            ?: BeneficiarieDataObject()
        // Read again from the intent on every creation, since the intent outlives recreation while
        // these fields do not.
        relationshipCatalog = intent.getParcelableArrayListExtra("CATALOGO_PARENTESCO")
        // Defaults to 0 when the caller omits the extra.
        maxPercentage = intent.getIntExtra("MAX_PERCENTAJE", 0)
        domicileExistingIsSelect = intent.getBooleanExtra("IS_DOMICIOLIO_EXISTENTE", false)

        val bundle = Bundle().apply {
            putParcelableArrayList("CATALOGO_PARENTESCO", relationshipCatalog)
            putInt("MAX_PERCENTAJE", maxPercentage)
            putBoolean("IS_DOMICIOLIO_EXISTENTE", domicileExistingIsSelect)
            putBoolean("IS_SAVINGS_BOX", intent.getBooleanExtra("IS_SAVINGS_BOX", false))
            putString(
                "NAME_ACCOUNT_AS_CATEGORY",
                intent.getStringExtra("NAME_ACCOUNT_AS_CATEGORY")
            )
        }

        // Built on every onCreate but committed only on first creation; on recreation the fragment
        // manager restores the earlier instance with its own arguments and this one is discarded.
        val fragmenta: Fragment = BeneficiariesDataPersonFragment.getInstance()
        fragmenta.arguments = bundle

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout, fragmenta, BeneficiariesDataPersonFragment.getLogTag())
                .commit()
        }
    }

    override fun onBeneficiaryAdded(
        beneficiariesDataPerson: BeneficiariesItem,
        finishImmediately: Boolean,
        phoneNumber: String,
        email: String
    ) {
        // Non-null here because onCreate assigns either the restored object or a new one.
        beneficiarieObject!!.setBeneficiary(beneficiariesDataPerson)
        beneficiarieObject!!.setPhoneNumber(phoneNumber)
        beneficiarieObject!!.setEmail(email)

        // Skips the address step; this activity then sets no address on the object.
        if (finishImmediately) {
            finishWithResult()
            return
        }

        // The address step receives only the existing-address flag and the category name, not the
        // catalog or the percentage.
        val fragment: Fragment = BeneficiaryAddressFragment.factory.newInstance()
        val bundle = Bundle().apply {
            putBoolean("IS_DOMICIOLIO_EXISTENTE", domicileExistingIsSelect)
            putString(
                "NAME_ACCOUNT_AS_CATEGORY",
                intent.getStringExtra("NAME_ACCOUNT_AS_CATEGORY")
            )
        }
        fragment.arguments = bundle

        // The back stack entry lets Back return to the person fragment, and a later submit from it
        // overwrites the stored person, phone and email.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, BeneficiaryAddressFragment.factory.getTag())
            .addToBackStack(BeneficiariesDataPersonFragment.getLogTag())
            .commit()
    }

    /**
     * A null address is stored as given.
     */
    override fun onAddressSelected(address: BeneficiariesAddress?) {
        beneficiarieObject!!.setAddress(address)
        finishWithResult()
    }
    fun finishWithResult() {
        val returnIntent = Intent().apply {
            val bundle = Bundle().apply {
                putSerializable("BENEFICIARIE_OBJECT", beneficiarieObject)
            }
            // The caller reads the object from the BENEFICIARIE_OBJECT extra of the result intent.
            putExtra("BENEFICIARIE_OBJECT", beneficiarieObject)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
