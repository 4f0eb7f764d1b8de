/*
 * Runs the ADN scoring flow from a ThirtyInch presenter whose working code all sits in the
 * companion object, so callers reach it statically. checkMessageCenter reads every stored category
 * record on an IO thread. On the main thread, MessageCenterCheck looks for the ADN message
 * caption, and only when none matches does it read the login and send the ADN trigger request.
 * startLenddoApplication builds an application-id request, and ApplicationIdSubscriber either
 * opens the ADN home screen with the returned id or dismisses the view with a message. The
 * companion var showMessageCenter is shared by the check and the trigger's error path.
 */
package ObmeVia.pl

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.realmmodel.RealmRecord
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.repository14.CategoryRealmRepository
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.lenddo.AdnRepository
import ObmeVia.lenddo.AdnTriggerPresenter
import ObmeVia.account.AccountIdProviderImpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.model.LenddoModel
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository.ADNRepositoryImpl
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.ADNActivity
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.view.ADNBazMainView
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class AdnBazPresenter(context: Context) : TiPresenter<ADNBazMainView>() {

    private var context: Context? = null
    private val storage: SessionDataRepository
    private val service: AdnRepository
    private val lenddoModel: LenddoModel

    init {
        this.context = context
        // The trigger service is built on this same repository instance rather than a second one.
        this.storage = SessionDataRepositoryImpl()
        this.service = AdnTriggerPresenter(storage)
        this.lenddoModel = LenddoModel()
    }

    override fun onAttachView(view: ADNBazMainView) {
        super.onAttachView(view)
    }

    companion object {

        /**
         * Log tag used by every error path in the companion.
         */
        var tag = "ADNBazPresenter"
        var stage: String? = null
        /**
         * Set true just before a trigger is attempted, and reset to false only when the trigger
         * request itself fails; a login-stream failure leaves it true.
         */
        var showMessageCenter: Boolean = false

        /** Starts the scoring (ADN) flow: the trigger goes out unless its message is already stored. */
        fun start() = checkMessageCenter()

        /**
         * Each call runs a fresh query: findAll runs on Schedulers.io(), and the records reach
         * MessageCenterCheck on the main thread. A query error goes to LogErrorAction and sends no
         * trigger.
         */
        fun checkMessageCenter() {
            CategoryRealmRepository(RealmProvider.getRealm())
                    .findAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MessageCenterCheck, LogErrorAction)

        }

        /**
         * No schedulers are set here, so the login result arrives on whatever thread observeLogIn
         * emits on.
         */
        private fun fetchLoginAndTrigger() {
            val gateway = LogInGatewayImpl()
            gateway.observeLogIn().subscribe(TriggerCallback, TriggerErrorHandler)
        }

        fun startLenddoApplication(view: ADNBazMainView, activity: Activity) {

            val m = AccountIdProviderImpl()

            val r = LenddoApplicationIdRequest()
            val p = LenddoModel()

            // With no applicant, the !! throws NullPointerException here, before any request is
            // sent and without dismissing the view.
            r.deviceId = p.applicant!!.instanceID
            r.icu = p.applicant!!.userIcu
            val acountDataInMbRepo = SessionDataRepositoryImpl()
            val adnRepository = ADNRepositoryImpl(acountDataInMbRepo)
            val service = AdnTriggerPresenter(acountDataInMbRepo)


            r.tokenCode = acountDataInMbRepo.getTokenCode()
            // The token is built the same way as in the trigger request: the account id encrypted
            // by AesBase64Cipher.encryptClean.
            r.token = AesBase64Cipher.encryptClean(m.getAccountId())

            service.requestLenddoApplicationId(ApplicationIdSubscriber(view, activity), r)
        }


        /**
         * Every outcome that reaches onNext or onError dismisses the view; onCompleted does
         * nothing.
         */
        class ApplicationIdSubscriber(private val view: ADNBazMainView, private val activity: Activity) : Subscriber<LenddoApplicationIdResponse>() {
            override fun onCompleted() {

            }

            /**
             * Any failure of the request shows one fixed Spanish retry message instead of the
             * error's text.
             */
            override fun onError(e: Throwable) {
                view.showDisplayView(ADNBazMainView.DisplayView.DISMISS)
                view.showMessage("Ha habido un error, intenta de nuevo")
            }

            override fun onNext(lenddoApplicationIdResponse: LenddoApplicationIdResponse) {
                // Both checks are needed: a response with codigoOperacion 0 and an empty id falls
                // to the else branch and shows its descripcion.
                if (lenddoApplicationIdResponse.codigoOperacion == 0 && lenddoApplicationIdResponse.lenddoApplicationId.isNotEmpty()) {
                    val lenddoModel = LenddoModel()
                    // Kept in static LenddoModel fields as well as in the intent extras below.
                    LenddoModel.userNameForLenddoApp = lenddoModel.applicant!!.userName
                    LenddoModel.applicationIdForLenddoApp = lenddoApplicationIdResponse.lenddoApplicationId

                    val i = Intent("mx.com.dradatro.bancadigital.bancadigitalv2.bazlenddo.ADN_HOME")
                    i.putExtra("ADN_STAGE", "GRANTED")
                    i.putExtra("ADN_APPID", lenddoApplicationIdResponse.lenddoApplicationId)
                    i.putExtra("ADN_NAME", lenddoModel.applicant!!.userName)
                    // SINGLE_TOP reuses the target activity if it is already on top of its task,
                    // which then receives this intent through onNewIntent.
                    i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(i)

                    // The view is dismissed only after startActivity returns.
                    view.showDisplayView(ADNBazMainView.DisplayView.DISMISS)
                    view.onLenddoApplicationStarted()
                } else {

                    view.showDisplayView(ADNBazMainView.DisplayView.DISMISS)
                    view.showMessage(lenddoApplicationIdResponse.descripcion)
                }
            }
        }

        // Triggers the ADN message when the message center does not contain it yet
        object MessageCenterCheck : Action1<List<RealmRecord>> {
            /**
             * The scan stops at the first caption equal to ADN.messageCenterStringId. An empty
             * list leaves found false, so an empty database always leads to a trigger.
             */
            override fun call(records: List<RealmRecord>) {
                var found = false
                for (r in records) {
                    if (r.caption == ADN.messageCenterStringId) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    showMessageCenter = true
                    fetchLoginAndTrigger()
                }
            }
        }

        object LogErrorAction : Action1<Throwable> {
            override fun call(t: Throwable) {
                Log.e(tag, t.toString(), t)
            }
        }

        object TriggerCallback : Action1<LogIn> {
            /**
             * A null login does nothing, and a login whose tipoCliente is "N4" gets no trigger.
             */
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    if (logIn.tipoCliente != "N4") {
                        val r = AdnTriggerServiceRequest()
                        val acountDataInMbRepo = SessionDataRepositoryImpl()
                        val m = AccountIdProviderImpl()

                        val service = AdnTriggerPresenter(acountDataInMbRepo)

                        // The request combines the login's icu, the session token code and the
                        // encrypted account id.
                        r.icu = logIn.icu
                        r.tokenCode = acountDataInMbRepo.getTokenCode()
                        r.token = AesBase64Cipher.encryptClean(m.getAccountId())

                        service.triggerAdnMessage(TriggerSubscriber(), r)
                    } else {
                        val aTAG = tag

                    }
                }


            }

            /**
             * Only onError changes state: it clears showMessageCenter, so a later check can treat
             * the message as not yet shown.
             */
            class TriggerSubscriber : Subscriber<AdnTriggerServiceResponse>() {
                override fun onCompleted() {
                    val aTAG = tag

                }

                override fun onError(e: Throwable) {
                    val aTAG = tag
                    showMessageCenter = false
                    Log.e(aTAG, "ADN trigger request failed", e)
                }

                override fun onNext(adnTriggerServiceResponse: AdnTriggerServiceResponse) {
                    val aTAG = tag
                    "Codigo de operacion " + adnTriggerServiceResponse.codigoOperacion
                    adnTriggerServiceResponse.codigoOperacion
                }

            }
        }

        /**
         * Handles failures of the login stream; "" + t.message yields the text "null" when the
         * throwable has no message.
         */
        object TriggerErrorHandler : Action1<Throwable> {
            override fun call(t: Throwable) {
                val aTAG = tag
                Log.e(aTAG, "" + t.message, t)
            }
        }

        /**
         * Started from the application context, not an Activity, so Android requires
         * FLAG_ACTIVITY_NEW_TASK here.
         */
        fun openAdnActivity() {
            val intent = Intent(BadApplication.getAppContext(), ADNActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("ADN_STAGE", "AUTH")
            BadApplication.getAppContext().startActivity(intent)
        }

        /**
         * Asked by the ADN app through the AIDL service: opens the ADN screen on its token
         * (authentication) dialog, as openAdnActivity does.
         */
        fun showTokenDialog() {
            openAdnActivity()
        }

        /**
         * Reruns the whole check, so the trigger is sent again whenever the ADN message is still
         * missing from the stored records.
         */
        fun reloadMessageCenter(){
            checkMessageCenter()
        }
    }
}
