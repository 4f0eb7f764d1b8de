/*
 * Drives an adviser-rating screen. It loads survey options and the adviser's rating categories,
 * then submits a star rating or a comment, reporting each outcome to a RemittanceContract view.
 * Every request carries the app identifier from DefaultUserAgentProvider. The three calls made
 * after a login lookup also send the session token code and the user's icu read from
 * LogInGatewayImpl. Responses are fetched on an IO thread and handled on the main thread:
 * operation code 0 updates the view or shows a thanks dialog, while any other code or an error
 * dismisses the view and shows an error dialog. attachView must be called before any other method,
 * and loadAdviserRating starts the location lookup whose coordinates submitRating later sends.
 */
package ObmeVia.rating

import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.CreditAdvisorEvaluationEntity
import ObmeVia.advisor.EvaluateAdvisorEntity
import ObmeVia.advisor.GetCategoriesEntity
import rx.functions.Action1
import ObmeVia.domain.TransferService
import ObmeVia.contracts.RemittanceContract
import org.apache.commons.lang3.text.WordUtils
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.advisor3.AdvisorRepository
import ObmeVia.creditservice.CreditApiService

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The context must be a FragmentActivity, because both dialogs cast it to reach its support
 * fragment manager and then finish it.
 */
class RatingPresenter(val context: Context) {

    private val applicationRepository = DefaultUserAgentProvider()
    private val sessionRepository = SessionDataRepositoryImpl()
    /**
     * Every survey request goes through this TransferService, backed by an AdvisorRepository over
     * a CreditApiService built with the same session repository used for token codes.
     */
    private val surveyApi: TransferService = AdvisorRepository(CreditApiService.Builder(sessionRepository).build())

    /**
     * Every response handler calls into the view, so attachView must run before any request
     * completes, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var view: RemittanceContract

    /**
     * These stay empty strings until updateLocation delivers a fix, and submitRating sends
     * whatever values they hold at that moment.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * Written only by sendComment, from the logged-in user's icu.
     */
    private var customerId: String = ""

    /**
     * A null message shows nothing, so after a failed response with no description the view is
     * dismissed and the activity stays open.
     */
    private fun showErrorDialog(message: String?){

        if (message != null) {
            val fragmentManager: androidx.fragment.app.FragmentManager = (context as FragmentActivity).supportFragmentManager

            // The activity is finished once the error dialog is cancelled, so any
            // error ends the rating flow.
            Utils.showServiceErrorFragment(fragmentManager, "¡Oh no!", message, "", false, "", true, "", object: DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                }

                override fun onCancel(dialog: Dialog) {
                    context.finish()
                }
            })
        }
    }

    /**
     * The title capitalizes each word of the user name, e.g. "nombre APELLIDO" becomes "Nombre
     * Apellido, calificaste a tu asesor".
     */
    private fun showThanksDialog(user: String){

        val fragmentManager: androidx.fragment.app.FragmentManager = (context as FragmentActivity).supportFragmentManager

        val title = WordUtils.capitalizeFully(user) + ", calificaste a tu asesor"
        val message = context.resources.getString(R.string.adviser_thanks_message)


        // Both callbacks set RESULT_OK and finish the activity, so the caller receives OK as soon
        // as the dialog is shown.
        Utils.showResultDialog(fragmentManager, true, title, message, "", true, "Listo", false, "", object: DialogCallbacks {
            override fun onShow(di: DialogInterface?) {
                context.setResult(Activity.RESULT_OK)
                context.finish()
            }

            override fun onStart(dialog: Dialog?) {
                context.setResult(Activity.RESULT_OK)
                context.finish()
            }
        })

    }

    fun attachView(view: RemittanceContract) {
        this.view = view
    }

    /**
     * Alias of attachView.
     */
    fun setView(view: RemittanceContract) = attachView(view)

    /**
     * A null or non-numeric operation code throws inside the success callback.
     */
    fun loadSurveyOptions(employeeNumber: String){
        // Unlike the other requests, this one is sent with an empty first argument instead of the
        // session token code, and with 0 as the last argument.
        surveyApi.fetchRates(
            "",
            applicationRepository.app,
            employeeNumber,
            0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Action1<ConsultInformationEntity> {
                override fun call(response: ConsultInformationEntity) {
                    val code = response.getOperationCode()
                    val responseCode: Int = Integer.parseInt(code!!);
                    // For example, code "0" parses to 0 and fills the view's filter, while "12"
                    // shows the response description as an error.
                    if(responseCode == 0){
                        view.dismiss()
                        view.setFilter(response)
                        view.showEmpty()
                    }else{
                        view.dismiss()
                        showErrorDialog(response.getDescription())
                    }
                }
            }, object : Action1<Throwable> {
                // Transport or parsing failures show a generic localized message rather than a
                // server description.
                override fun call(throwable: Throwable) {
                    view.dismiss()
                    showErrorDialog(context.getString(R.string.lbl_message_error_opening))
                }
            })
    }

    /**
     * The login lookup runs first, and its icu and telefono are sent together with these arguments
     * and the cached latitude and longitude, in the order fetchTransferDetails expects.
     */
    fun submitRating(
        employeeNumber: String,
        rating: Int,
        points: Float,
        categories: List<String>,
        descriptionCalification: String,
        descriptionStars: String
    ){
        val logInGateway = LogInGatewayImpl()
        logInGateway.observeLogIn().subscribe(object : Action1<LogIn> {

            override fun call(logIn: LogIn?) {
                if(logIn!=null){
                    // The subscription is kept only so the check below can tell that a request was
                    // started.
                    val inquiry = surveyApi.fetchTransferDetails(
                        sessionRepository.tokenCode,
                        applicationRepository.app,
                        logIn.icu,
                        employeeNumber,
                        rating,
                        points,
                        categories,
                        descriptionCalification,
                        descriptionStars,
                        logIn.telefono,
                        latitude,
                        longitude
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<CreditAdvisorEvaluationEntity> {
                            override fun call(response: CreditAdvisorEvaluationEntity) {

                                val code = response.getOperationCode()
                                val responseCode: Int = Integer.parseInt(code!!);
                                if(responseCode == 0) {
                                    view.dismiss()
                                    // On success, the thanks dialog greets the user by the login's
                                    // nombre and ends the activity with RESULT_OK.
                                    showThanksDialog(logIn.nombre)
                                }else{
                                    view.dismiss()
                                    showErrorDialog(response.getDescription())
                                }

                            }

                        }, object : Action1<Throwable> {
                            override fun call(throwable: Throwable) {
                                view.dismiss()
                                showErrorDialog(context.getString(R.string.lbl_message_error_opening))
                            }
                        })

                    // Returning here skips the generic error below. That error is reached only
                    // when logIn is null or subscribe returned null.
                    if (inquiry != null){ return }
                }
                view.dismiss()
                showErrorDialog(context.getString(R.string.lbl_message_error_opening))
            }
        })
    }

    fun submitComment(rating: Int, idMessage: String, comentarios: String ){
        sendComment(rating, idMessage, comentarios)
    }

    /**
     * The location lookup starts before the login lookup so that coordinates may already be cached
     * by the time submitRating runs.
     */
    fun loadAdviserRating(employeeNumber: String){

        updateLocation()

        val logInGateway = LogInGatewayImpl()
        logInGateway.observeLogIn().subscribe(object : Action1<LogIn> {

            override fun call(logIn: LogIn?) {
                if(logIn!=null){
                    // The last two arguments are sent as empty strings.
                    surveyApi.fetchQuote(
                        sessionRepository.tokenCode,
                        applicationRepository.app,
                        logIn.icu,
                        logIn.telefono,
                        employeeNumber,"","")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<GetCategoriesEntity> {
                            override fun call(response: GetCategoriesEntity) {
                                val code = response.getOperationCode()
                                val responseCode: Int = Integer.parseInt(code!!);
                                if(responseCode == 0){
                                    view.dismiss()
                                    view.showResult(response)
                                }else{
                                    view.dismiss()
                                    showErrorDialog(response.getDescription())
                                }
                            }
                        }, object : Action1<Throwable> {
                            override fun call(throwable: Throwable) {
                                view.dismiss()
                                showErrorDialog(context.getString(R.string.lbl_message_error_opening))
                            }
                        })
                }else{
                    // Without a logged-in user no request is made, and the generic error is shown
                    // immediately.
                    view.dismiss()
                    showErrorDialog(context.getString(R.string.lbl_message_error_opening))
                }
            }
        })

    }

    /**
     * Each call creates a fresh LocationCache and provider. Every emitted location overwrites both
     * coordinates, and a failure leaves them as they were.
     */
    fun updateLocation() {
        val cache = LocationCache()
        CombinedLocationProvider(this.context, cache)
            .observeLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Action1<SimpleLocation> {
                    override fun call(location: SimpleLocation) {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                    }
                },
                ErrorLogCallback
            )
    }

    /**
     * Sends the session's token, the customer id, rating, the push's idMessage and the comment.
     */
    fun sendComment(rating: Int, idMessage: String, comentarios: String) {
        // The view is refreshed before the login lookup, and every later path ends with
        // view.dismiss.
        this.view.refresh()
        val logInGateway = LogInGatewayImpl()
        logInGateway.observeLogIn().subscribe(object : Action1<LogIn> {

            override fun call(logIn: LogIn?) {
                if(logIn!=null){
                    // The icu is kept in customerId before being sent, so it stays available after
                    // this call returns.
                    customerId = logIn.icu
                    val inquiry = surveyApi.fetchLimits(
                        sessionRepository.tokenCode,
                        applicationRepository.app,
                        customerId,
                        rating,
                        idMessage,
                        comentarios)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<EvaluateAdvisorEntity> {
                            override fun call(response: EvaluateAdvisorEntity) {
                                val code = response.getOperationCode()
                                val responseCode: Int = Integer.parseInt(code!!);
                                if(responseCode == 0) {
                                    view.dismiss()
                                    showThanksDialog(logIn.nombre)
                                }else{
                                    view.dismiss()
                                    showErrorDialog(response.getDescription())
                                }

                            }

                        }, object : Action1<Throwable> {
                            override fun call(throwable: Throwable) {
                                view.dismiss()
                                showErrorDialog(context.getString(R.string.lbl_message_error_opening))
                            }
                        })

                    // Same flow as in submitRating: a started request returns here, and only a
                    // null login or subscription reaches the generic error.
                    if (inquiry != null){ return }
                }
                view.dismiss()
                showErrorDialog(context.getString(R.string.lbl_message_error_opening))

            }
        })
    }


    /**
     * Swallows location errors.
     */
    private object ErrorLogCallback : Action1<Throwable> {
        /**
         * The message is read and discarded, so a location failure neither reaches the view nor
         * changes the stored coordinates.
         */
        override fun call(throwable: Throwable) {
            throwable.message
        }
    }
}
