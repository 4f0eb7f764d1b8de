/*
 * Runs a step-by-step client data update inside one container, R.id.container_personal_credit,
 * starting with IneBCreditFragment. Each listener callback and public show method adds the next
 * screen on top with a back-stack entry, so Back walks the screens in reverse. onCicValidated
 * either jumps to AboutYouUpdateFragment or adds IneKeyFragment; after that, onClaveIneSubmitted,
 * onNumberConfirmed and onDataReady add EmissionNumberFragment, IneNumberFragment and
 * AboutYouUpdateFragment in turn. The flags read in onCreate and the shared fragmentArgs bundle
 * carry state into later steps, so onCreate has to run before any of them.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient

import android.content.Intent
import android.content.res.Configuration
import android.location.Address
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.AboutYouUpdateFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.AddressUpdateFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IfeBYearFragment as EmissionNumberFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IncomeFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IneBCreditFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IneKeyFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IfeBNumberFragment as IneNumberFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.PersonalReferencesFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.UpdateMapFragment
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bazdigitalmovil.R

class UpdateCreditClient : AppCompatActivity(), IneBCreditFragment.ValidateCicAlternative,
    IneKeyFragment.IneKeyListener, EmissionNumberFragment.ValidateYearAlternative, IneNumberFragment.ValidateAllAlternative {

    /**
     * Set to true in onCreate, so showIncomeFragment and showDomicilioFragment pass true once the
     * activity exists.
     */
    private var isUpdateFlow: Boolean = false
    private var isTorCapta: Boolean = false
    /**
     * Created along with the activity. On recreation the fragment manager keeps its restored
     * instance, and this one is not added.
     */
    private var personalCreditFragment: IneBCreditFragment = IneBCreditFragment.newInstance()
    /**
     * One Bundle that onCreate and the four callbacks write into before handing it to the next
     * fragment, so keys accumulate. For example, after onClaveIneSubmitted and then
     * onNumberConfirmed it holds both keyElektor and emissionElektor along with the onCreate
     * values.
     */
    private var fragmentArgs: Bundle = Bundle()
    /**
     * Defaults to true, matching the extra's default in onCreate. It gates the analytics calls and
     * is forwarded to the later screens.
     */
    private var isCreditPersonal: Boolean = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_credit_personal)

        val baseLayout = findViewById<ConstraintLayout>(R.id.container_personal_credit)
        // rootView is the top of the view hierarchy, so the colour covers the whole content area
        // rather than just the container.
        baseLayout.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.flash_white))

        this.isCreditPersonal = intent.getBooleanExtra("isCreditPersonal", true)
        // Missing int extras become 0, and isCredit is always true for screens started here.
        fragmentArgs.putInt("typeCredit", intent.getIntExtra("typeCredit", 0))
        fragmentArgs.putInt("origen", intent.getIntExtra("origen", 0))
        fragmentArgs.putInt("mensajeOrigen", intent.getIntExtra("mensajeOrigen", 0))
        fragmentArgs.putBoolean("isCredit", true)
        fragmentArgs.putBoolean("isCreditPersonal", this.isCreditPersonal)
        this.isTorCapta = intent.getBooleanExtra("is_Tor_Capta", false)
        fragmentArgs.putBoolean("is_Tor_Capta", this.isTorCapta)
        isUpdateFlow = true

        // Only personal-credit entries log the start event. Its origin label is the origen extra
        // as text, so origen 3 gives "3".
        if (this.isCreditPersonal) {
            CreditPersonalAnalytics(applicationContext).trackAbExperiment(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_IFE,
                "inicio_credito_capturaINE",
                intent.getIntExtra("origen", 0).toString(), "CP"
            )
        }
        personalCreditFragment.arguments = fragmentArgs

        // As in ScheduleVisitActivity, this runs only on the first onCreate, not on recreation.
        if (savedInstanceState == null) {
            // The first screen also gets a back-stack entry, but onBackPressed finishes the
            // activity while this fragment is showing, so Back never pops it into an empty
            // container.
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container_personal_credit,
                    personalCreditFragment,
                    IneBCreditFragment.getScreenTag()
                )
                .addToBackStack(IneBCreditFragment.getScreenTag())
                .commit()
        }
    }

    /**
     * Stores keyElektor in the shared bundle and adds EmissionNumberFragment above the current
     * screen. Because add is used rather than replace, earlier fragments stay in the container
     * beneath it.
     */
    override fun onClaveIneSubmitted(keyElektor: String) {
        val fragment = EmissionNumberFragment.newInstance()
        fragmentArgs.putString("keyElektor", keyElektor)
        fragmentArgs.putBoolean("is_Tor_Capta", isTorCapta)
        fragment.arguments = fragmentArgs
        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, fragment, IneKeyFragment.TAG)
            .addToBackStack(
                AboutYouUpdateFragment.className
            )
            .commit()
    }

    /**
     * The same pattern one step later: it records emissionElektor and shows IneNumberFragment,
     * whose bundle still carries keyElektor.
     */
    override fun onNumberConfirmed(emissionElektor: String) {
        val fragment = IneNumberFragment.newInstance()
        fragmentArgs.putString("emissionElektor", emissionElektor)
        fragmentArgs.putBoolean("is_Tor_Capta", isTorCapta)
        fragment.arguments = fragmentArgs
        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, fragment, IneKeyFragment.TAG)
            .addToBackStack(
                AboutYouUpdateFragment.className
            )
            .commit()
    }

    /**
     * Puts the three values under ocr, clave and emission, taken from the parameters rather than
     * read back from the bundle, then opens AboutYouUpdateFragment.
     */
    override fun onDataReady(numberElektor: String, clave: String, emission: String) {
        val fragment = AboutYouUpdateFragment.newInstance()
        fragmentArgs.putString("ocr", numberElektor)
        fragmentArgs.putString("clave", clave)
        fragmentArgs.putString("emission", emission)
        fragmentArgs.putBoolean("isCreditPersonal", isCreditPersonal)
        fragmentArgs.putBoolean("is_Tor_Capta", isTorCapta)
        fragment.arguments = fragmentArgs
        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, fragment, AboutYouUpdateFragment.className)
            .addToBackStack(AboutYouUpdateFragment.className)
            .commit()
    }

    /**
     * When forwardCiC is true, it stores cic and goes straight to AboutYouUpdateFragment. When
     * false, it starts the key, emission and number chain at IneKeyFragment without storing cic.
     */
    override fun onCicValidated(cic: String, forwardCiC: Boolean) {
        if (forwardCiC) {
            val fragment = AboutYouUpdateFragment.newInstance()
            fragmentArgs.putString("cic", cic)
            fragmentArgs.putBoolean("isCreditPersonal", isCreditPersonal)
            fragmentArgs.putBoolean("is_Tor_Capta", isTorCapta)
            fragment.arguments = fragmentArgs
            supportFragmentManager.beginTransaction()
                .add(R.id.container_personal_credit, fragment, AboutYouUpdateFragment.className)
                .addToBackStack(AboutYouUpdateFragment.className)
                .commit()
        } else {
            val fragment = IneKeyFragment.newInstance()
            fragment.arguments = fragmentArgs
            fragmentArgs.putBoolean("is_Tor_Capta", isTorCapta)
            supportFragmentManager.beginTransaction()
                .add(R.id.container_personal_credit, fragment, IneKeyFragment.TAG)
                .addToBackStack(
                    AboutYouUpdateFragment.className
                )
                .commit()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 is handled. RESULT_OK logs analytics for personal credit and then
        // finishes; result 0, which is RESULT_CANCELED, finishes without logging. Any other result
        // leaves the activity open.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (isCreditPersonal) {
                CreditPersonalAnalytics(applicationContext).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_10,
                    "personal_2",
                    intent.getIntExtra("origen", 0).toString(),
                    ""
                )
            }
            finish()
        } else if (resultCode == 0 && requestCode == 10) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back finishes the activity only while IneBCreditFragment is what the container shows.
        // From later screens, super pops the last added fragment, since every transaction here
        // records a back-stack entry.
        if (supportFragmentManager.findFragmentById(R.id.container_personal_credit) is IneBCreditFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adds IncomeFragment with an open transition. It passes the request, the origin values and
     * the three flags through the factory instead of fragmentArgs, so keys collected earlier are
     * not passed along.
     */
    fun showIncomeFragment(
        v: View,
        updateDatasRequest: UpdateDatasRequest,
        origen: Int,
        mensajeOrigen: Int
    ) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val incomeFragment: Fragment = IncomeFragment.newInstance(
            updateDatasRequest,
            origen,
            mensajeOrigen,
            isCreditPersonal,
            isUpdateFlow,
            isTorCapta
        )

        fragmentTransaction
            .add(R.id.container_personal_credit, incomeFragment, AddressUpdateFragment.TAG)
            .addToBackStack(AddressUpdateFragment.TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * address is nullable and is passed as-is together with location. Unlike
     * showDomicilioFragment, this variant does not pass isUpdateFlow.
     */
    fun showAddressFragment(
        address: Address?,
        location: LatLng,
        updateDatasRequest: UpdateDatasRequest,
        origen: Int,
        mensajeOrigen: Int
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val addressUpdateFragment = AddressUpdateFragment.newInstanceFromAddress(
            address,
            location,
            updateDatasRequest,
            origen,
            mensajeOrigen,
            isCreditPersonal,
            isTorCapta
        )

        fragmentTransaction
            .add(R.id.container_personal_credit, addressUpdateFragment, AddressUpdateFragment.TAG)
            .addToBackStack(AddressUpdateFragment.TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * Builds the same AddressUpdateFragment from the Address2 held in consultDataResponse instead
     * of an android.location.Address, and also passes isUpdateFlow.
     */
    fun showDomicilioFragment(
        v: View,
        updateDatasRequest: UpdateDatasRequest,
        consultDataResponse: PersonalDataRequest,
        origen: Int,
        mensajeOrigen: Int
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val domicilio: Address2 = consultDataResponse.address
        val addressUpdateFragment = AddressUpdateFragment.newInstanceFromDomicilio(
            domicilio,
            updateDatasRequest,
            origen,
            mensajeOrigen,
            isCreditPersonal,
            isUpdateFlow,
            isTorCapta
        )

        fragmentTransaction
            .add(R.id.container_personal_credit, addressUpdateFragment, AddressUpdateFragment.TAG)
            .addToBackStack(AddressUpdateFragment.TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * Builds a fresh Bundle, so UpdateMapFragment receives only origen, mensajeOrigen and the
     * request under datasUpdate, without the activity flags. putSerializable compiles only because
     * UpdateDatasRequest is Serializable.
     */
    fun showEditFragment(
        v: View,
        updateDatasRequest: UpdateDatasRequest,
        origen: Int,
        mensajeOrigen: Int
    ) {
        val bundle = Bundle()
        bundle.putInt("origen", origen)
        bundle.putInt("mensajeOrigen", mensajeOrigen)
        bundle.putSerializable("datasUpdate", updateDatasRequest)

        val fragment: Fragment = UpdateMapFragment.newInstance()
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, fragment, UpdateMapFragment.TAG)
            .addToBackStack(UpdateMapFragment.TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * Adds PersonalReferencesFragment under its own tag with the request, origin values,
     * isCreditPersonal and isTorCapta. Because it adds rather than replaces, Back returns to the
     * calling screen.
     */
    fun showUpdateFragment(
        v: View,
        updateDatasRequest: UpdateDatasRequest,
        origen: Int,
        mensajeOrigen: Int
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction
            .add(
                R.id.container_personal_credit,
                PersonalReferencesFragment.newInstance(
                    updateDatasRequest,
                    origen,
                    mensajeOrigen,
                    isCreditPersonal,
                    isTorCapta
                ),
                PersonalReferencesFragment.getTag()
            )
            .addToBackStack(PersonalReferencesFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }
}
