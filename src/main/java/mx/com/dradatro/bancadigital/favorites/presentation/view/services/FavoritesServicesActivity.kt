/*
 * Hosts the favorites services flow in one container, starting with the favorites list and
 * swapping in the next screen as each listener callback fires. Each navigation callback packs its
 * data into a Bundle, sets it as the next fragment's arguments and replaces the content of
 * R.id.root_layout, adding that screen to the back stack. Confirming a direct-debit deactivation
 * first opens an authentication dialog, and only on success is a presenter built to send the
 * deactivation with the returned token. The presenter reports back through setProgressState, which
 * shows or hides a single loading dialog.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.CreditOthersConfirmFragment as CreateServiceFragment
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.FavoritesServicesFragment
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.FavoritesServicesUpdateFragment
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.presenter.DirectDebitTotalplayPresenter
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view.DirectDebitTotalplayActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view.DirectDebitTotalplayView
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.EmitterListener
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.NewServiceFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.ServiceEmitterFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.ServiceReferenceFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

class FavoritesServicesActivity : AppCompatActivity(),
    FavoritesServicesListener,
    EmitterListener,
    ServiceEmitterFragment.Listener,
    FavoritesServicesUpdateFragment.Listener,
        DirectDebitTotalplayView {

    /**
     * Holds at most one loading dialog at a time, and setProgressState replaces it on each show.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * The lazy fragments are built once per activity instance and reused, so each later navigation
     * to them overwrites the arguments of the same object.
     */
    private val favServiceFragment by lazy { buildFavoritesFragment() }
    private val newServiceFragment by lazy { buildNewServiceFragment() }
    private val createNewServiceFragment by lazy { buildCreateServiceFragment() }
    /**
     * Stays null until an authentication succeeds in onDirectDebitConfirmed, and each success
     * builds a new one.
     */
    private var presenter:DirectDebitTotalplayPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // Runs only on a fresh start, because after recreation the FragmentManager restores the
        // back stack itself and adding the list again would duplicate it.
        if (savedInstanceState == null) {
            showFragment(favServiceFragment, FavoritesServicesFragment.tag!!)
        }
    }

    /**
     * Display a new destination fragment and hold it on activity stack
     */
    private fun showFragment(destination: Fragment, tag: String) {
        // The tag doubles as the back stack entry name, so each shown screen can be popped back to
        // the one before it.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, destination, tag)
                .addToBackStack(tag).commit()
    }

    /**
     * Override back pressed event to sync with the fragment stack control
     */
    override fun onBackPressed() {
        // If the container is empty, back does nothing. The favorites list is the first stack
        // entry, so back on it closes the activity instead of popping to an empty container.
        supportFragmentManager.findFragmentById(R.id.root_layout)?.let {
            if (it is FavoritesServicesFragment) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only when the activity handles the configuration change itself rather than being
        // recreated, so the theme must be refreshed here.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    private fun buildNewServiceFragment() = NewServiceFragment.newInstance()

    private fun buildFavoritesFragment() = FavoritesServicesFragment()

    private fun buildCreateServiceFragment() = CreateServiceFragment()

    override fun showServiceCategories(emittersTop: ArrayList<Emitter>,
                                       categories: ArrayList<Emitter>,
                                       emitters: ArrayList<Emitter>) {
        // The boolean marks that the new-service screens were reached from favorites services, and
        // the three lists are passed as parcelables under fixed keys.
        val bundle = Bundle()
        bundle.putBoolean("COME_FROM_FAV_SERVICES", true)
        bundle.putParcelableArrayList("LIST_CATEGORIES", categories)
        bundle.putParcelableArrayList("LIST_ALL_EMITTERS", emitters)
        bundle.putParcelableArrayList("LIST_TOPS", emittersTop)

        newServiceFragment.arguments = bundle
        showFragment(newServiceFragment, NewServiceFragment.TAG)
    }

    /**
     * Only delegates to the inherited default implementation of the interface.
     */
    override fun showEmitters(objectsCategory: ArrayList<Emitter>, objectsEmitters: java.util.ArrayList<Emitter>, objectsTops: java.util.ArrayList<Emitter>) {
        super.showEmitters(objectsCategory, objectsEmitters, objectsTops)
    }

    // setup fragment with next emitter to confirm it
    override fun onEmitterSet(emitter: Emitter, titleService: String) {
        // The chosen emitter is wrapped in EmitterFreq before being passed to the reference
        // screen, together with the favorites-origin flag under the key "comeFormFav".
        val bundle = Bundle()
        bundle.putParcelable("serviceSelected", EmitterFreq(emitter))
        bundle.putBoolean("comeFormFav", true)

        val fragment = ServiceReferenceFragment.newInstance()
        fragment.arguments = bundle
        showFragment(fragment, ServiceReferenceFragment.getTag())
    }

    override fun confirmReference(emitterFrequent: EmitterFreq,
                                  validateReferenceResponse: ValidateReferenceResponse) {
        // The confirmation screen receives both the emitter and the reference validation result,
        // and the lazily built fragment instance is reused.
        val bundle = Bundle()
        bundle.putParcelable("emitter", emitterFrequent)
        bundle.putParcelable("reference", validateReferenceResponse)

        createNewServiceFragment.arguments = bundle
        showFragment(createNewServiceFragment, CreateServiceFragment.tag)
    }

    override fun onDirectDebitRequest(request: SendDirectDebitTotalplayRequest) {
        // The request travels as the "info_emitter" extra, and this activity stays underneath the
        // one it starts.
        val i = Intent(this, DirectDebitTotalplayActivity::class.java).apply {
            putExtra("info_emitter", request)
        }
        startActivity(i)
    }

    override fun onDirectDebitConfirmed(reference: String, idEmitterEncrypted: String) {
        val fm = supportFragmentManager
        // The holder lets the callback object, built inside apply, reach the dialog instance that
        // is assigned only after apply returns.
        val authDialogFragment = Ref.ObjectRef<AuthenticateDialogFragment>()
        authDialogFragment.element =
                fm.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        // Any authentication dialog already showing under the same tag is dismissed first, so only
        // one is visible.
        authDialogFragment.element?.dismissFromParent()
        authDialogFragment.element = AuthenticateDialogFragment().apply {
            stage = AuthenticateDialogFragment.Stage.HOTWORD
            fragmentTag = FavoritesServicesActivity::class.java.canonicalName!!
            dialogInterface = object : AuthenticateCallback {
                override fun onDialogDismissed() {

                }

                override fun onAuthenticateResult(
                        status: AuthenticateDialogFragment.Status?,
                        authResult: AuthTokenContracts.AuthResult?
                ) {
                    // FAIL, SUCCESS and CANCEL all dismiss the dialog, while a null or any other
                    // status leaves it as it is.
                    when (status) {
                        AuthenticateDialogFragment.Status.FAIL -> {
                            authDialogFragment.element?.dismissFromParent()
                        }
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            authDialogFragment.element?.dismissFromParent()
                            // The activity serves as the presenter's view, so its progress updates
                            // come back through setProgressState, and the token from the
                            // authentication result goes into deactivate.
                            presenter = DirectDebitTotalplayPresenter(requireContext(),this@FavoritesServicesActivity)
                            presenter?.deactivate(reference, idEmitterEncrypted, authResult!!.token)

                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            authDialogFragment.element?.dismissFromParent()
                        }
                        else -> {}
                    }
                }
            }
        }

        authDialogFragment.element.show(fm, AuthenticateDialogFragment.tag)
    }

    override fun showFrequentUpdate(frequent: Frequent?) {
        val bundle = Bundle()
        // A null frequent is still stored, so the update screen receives the key with no value.
        bundle.putParcelable("frequent", frequent)
        bundle.putBoolean("is_flow_favorites", true)

        val fragment = FavoritesServicesUpdateFragment.newInstance()
        fragment.arguments = bundle
        showFragment(fragment, FavoritesServicesUpdateFragment.getTag()!!)
    }

    // 1 shows the loading dialog, 0 hides it
    @Suppress("DEPRECATION")
    override fun setProgressState(state: Int) {
        // For 1, any existing dialog is dismissed before a new one is created, so repeated calls
        // never stack dialogs. For 0, the dialog is only hidden, and any other value is ignored.
        if (state == 1) {
            dialog?.dismiss()
            dialog = LoadingDialogFragment()
            dialog!!.show(supportFragmentManager, null)
        } else if (state == 0) {
            dialog?.dismiss()
        }
    }
}
