/*
 * Runs a screen that, once created, asks the view model to load rated articles and then places a
 * web view fragment holding those articles into the root layout. LiveData observers drive the
 * flow. Loading states show a progress indicator. A successful load stores the articles on the
 * view model and opens the product sheet, and a failure goes to handleError. Ratings entered in
 * the web view come back through a listener to the view model, and the evaluation result opens a
 * confirmation dialog. onCreate registers the observers before it starts the load.
 */
package mx.com.dradatro.bancadigital.lifeplan.presentation.ui

import ObmeVia.lifeplan2.LifePlanService
import ObmeVia.base2.BaseActivity
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.holder.CachedValueHolder
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.lifeplan.LifePlanViewModelFactory
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.result.ApiResult
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.viewModels
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedInformationFragment
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTracker
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTrackerImpl
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.repository.LifePlanRepository
import mx.com.dradatro.bancadigital.lifeplan.data.repository.LifePlanRespositoryImpl
import mx.com.dradatro.bancadigital.lifeplan.presentation.viewmodel.LifePlanViewModel
import mx.com.dradatro.bazdigitalmovil.R

class LifePlanActivity : BaseActivity() {

    private val sharedPreference: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
    }

    /**
     * The factory is used only when no view model exists yet for this activity, so starRepository
     * runs only then. The same view model instance backs both observers and the web view listener.
     */
    private val lifePlanViewModel: LifePlanViewModel by viewModels {
        LifePlanViewModelFactory(starRepository())
    }

    /**
     * Listener handed to the web view fragment. Its callbacks route back navigation, screen
     * requests, ratings and analytics from the fragment into this activity and its view model.
     */
    private val webViewCallback = object : WebViewFragmentLifePlan.Listener {
        // Goes through the overridden onBackPressed, which finishes the activity while the web
        // view fragment is shown.
        override fun onBackAction() = onBackPressed()

        override fun onPrimaryAction() { showScreen("CATEGORIES_FLOW") }
        // Starts the rating request. Its outcome arrives through the evaluation observer
        // registered in observeResponseCategoriesAndQuestions.
        override fun onSaveRating(idArticulo: String, rating: Double) {
            lifePlanViewModel.evaluateArticles(idArticulo, rating)
        }

        // A new tracker bound to this activity is created for every event.
        override fun onTagEvent(origin: String, event: String, step: String, categoria: String) {
            LifePlanTrackerImpl(this@LifePlanActivity).trackStep(origin, event, step, categoria)
        }
    }

    /**
     * Builds the repository by hand. The lazy local delegate yields one session repository
     * instance, which is given to both the service builder and the repository, together with a
     * default user agent provider.
     */
    private fun starRepository(): LifePlanRepository {
        val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
        val bankingAccessApi = LifePlanService.LifePlanServiceBuilder(sessionDataRepository)
            .build()
        val application: UserAgentProvider by lazy { DefaultUserAgentProvider() }
        return LifePlanRespositoryImpl(bankingAccessApi, sessionDataRepository, application)
    }

    /**
     * DialogErrorException gets the service error dialog and tracking; any other Throwable gets
     * a simple dialog with its message.
     */
    fun handleError(exception: Throwable) {
        when (exception) {
            // Error simple (Layout Sencillo con Detalle de Error, Folio y Aceptar un solo botón)
            is DialogErrorException -> {
                LifePlanTrackerImpl(this).trackEvent(
                    event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN,
                    description = exception.descriptions
                )
                Utils.showServiceErrorFragment(
                    supportFragmentManager,
                    false,
                    exception.title,
                    exception.descriptions,
                    exception.folio,
                    true,
                    "ACEPTAR",
                    false,
                    "",
                    object : DialogCallbacks {
                        // Dismisses the service error dialog and records the error screen button
                        // event.
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            LifePlanTrackerImpl(this@LifePlanActivity).trackEvent(
                                event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN_BUTTON
                            )
                        }

                        override fun onShow(dialog: DialogInterface) {
                            dialog.dismiss()
                            LifePlanTrackerImpl(this@LifePlanActivity).trackEvent(
                                event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN_BUTTON
                            )
                        }
                    })
            }
            else -> {
                // The message uses GenericErrorException.descriptions first, then the throwable's
                // localized message, and finally an empty string when both are null. For example,
                // a plain exception with message "timeout" shows "timeout".
                showSimpleDialog(
                    getString(R.string.app_name),
                    (exception as? GenericErrorException)?.descriptions
                        ?: exception.localizedMessage ?: "",
                    textBtnNegative = null,
                    listenerPositive = { dialog, _ ->
                        dialog.dismiss()
                    },
                    cancelable = false
                )
            }
        }
    }

    fun showScreen(tag: String) {
        // Only the FICHA_PRODUCTO tag has a branch. Any other tag, such as the one sent by
        // onPrimaryAction, leaves the screen unchanged.
        when (tag) {
            "FICHA_PRODUCTO" -> {
                // Replaces whatever is in root_layout with a new web view fragment built from the
                // current article list and the shared listener. It also adds the transaction to
                // the back stack.
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.root_layout,
                        WebViewFragmentLifePlan.newInstance(
                            "Plan de Vida",
                            lifePlanViewModel.articles, webViewCallback
                        ),
                        WebViewFragmentLifePlan.getTag()
                    )
                    .addToBackStack(ExtendedInformationFragment.Companion.getFragmentTag())
                    .commit()
            }
        }
    }

    /**
     * Registers both observers against this activity's lifecycle. It is called once from onCreate,
     * and each further call would add another pair of observers.
     */
    fun observeResponseCategoriesAndQuestions() {
        lifePlanViewModel.calificaciones.observe(this) { result ->
            when (result) {
                is ApiResult.Idle -> showProgress()
                is ApiResult.Success -> {
                    hideProgress()
                    // A null article list in the response becomes an empty list, so the fragment
                    // gets a non-null list. This assignment must happen before showScreen reads
                    // the articles.
                    lifePlanViewModel.articles =
                        result.data.articulos ?: ArrayList()
                    showScreen("FICHA_PRODUCTO")
                }
                is ApiResult.Failure -> {
                    hideProgress()
                    handleError(result.exception)
                }
            }
        }

        // Observes the outcome of ratings sent through onSaveRating.
        lifePlanViewModel.evaluation.observe(this) { result ->
            when (result) {
                is ApiResult.Idle -> showProgress()
                is ApiResult.Success -> {
                    showSimpleDialog(
                        getString(R.string.app_name),
                        getString(R.string.lbl_info_save_calification),
                        textBtnNegative = null,
                        listenerPositive = { dialog, _ ->
                            dialog.dismiss()
                        },
                        cancelable = false
                    )
                    hideProgress()
                }
                is ApiResult.Failure -> {
                    hideProgress()
                    // Only GenericErrorException failures are tracked here, and a null description
                    // is sent as an empty string. This branch shows no dialog for any failure.
                    when (val exception = result.exception) {
                        is GenericErrorException -> {
                            LifePlanTrackerImpl(this).trackEvent(
                                event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN,
                                description = exception.descriptions ?: ""
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * While the web view fragment occupies root_layout, back closes the whole activity instead of
     * popping the back stack entry added by showScreen. Otherwise the default behaviour applies.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (currentFragment is WebViewFragmentLifePlan) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reapplies the theme helper after a configuration change delivered to this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.setUp(this)
        setContentView(R.layout.activity_main)
        // Order matters here: the observers are attached and the cached value is set before
        // loadCalificaciones starts the request.
        observeResponseCategoriesAndQuestions()
        // Stores this literal value in the shared holder before the load request is made.
        CachedValueHolder.setValue("BN")
        lifePlanViewModel.loadCalificaciones()

    }
}
