/*
 * Drives the screen that sends a CoDi collection request to a mobile number. If the user is
 * enrolled, init loads the first stored CoDi record from Realm and decrypts its fields in place.
 * On each view attach, one subscription stores the formatted mobile number and another turns valid
 * Continue clicks into sendCollectionRequest. That method builds the cobro JSON from the
 * collection model in the view arguments, combines it with the decrypted enrollment into a payment
 * request and calls sendCollection. The outcome is a success dialog, an error dialog or a service
 * error fragment. accountNumber is the state shared between typing and sending, so input must
 * arrive before a click.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import ObmeVia.payment5.PetitionStateResponse
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.SendCollectionView
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter for the send collection screen.
 * Handles the business logic for validating input and sending the collection request.
 */
class SendCollectionPresenter(
    private val context: Context,
    private val view: SendCollectionView
) : TiPresenter<SendCollectionView>() {

    private var subscriptionManager: SubscriptionManager = SubscriptionManager(this)
    private var apiService: CoDiService = CoDiServiceImpl()
    /**
     * This stays null until the first input event, and the click filter asserts it with !!, so a
     * click before any typing throws.
     */
    private var accountNumber: String? = null
    private var realm: Realm = RealmProvider.getInstance()
    /**
     * This holds an empty model until init replaces it; when the user is not enrolled,
     * sendCollectionRequest uses the empty model.
     */
    private var batchEnrollmentModel: CoDiDataLocalModel2 = CoDiDataLocalModel2()


    /**
     * The decryption below works on whatever batchEnrollmentModel holds when getFirstCoDiData
     * returns.
     */
    init {
        if (CoDiUtils().isEnrolled()){
            val coDiDataLocalModel = CoDiDataLocalModel(realm)
            coDiDataLocalModel.getFirstCoDiData { mModelResult ->
                batchEnrollmentModel = mModelResult
            }

            batchEnrollmentModel.apply {
                // The order matters: operationId is base64-decoded first and then decrypts
                // sourceAccount, and the two are then the keys for the remaining three fields.
                // Each line reads values assigned by the lines before it.
                operationId = CodiCrypto().base64Decode(operationId)
                sourceAccount = CodiCrypto().decryptMessage(operationId, sourceAccount)
                payeeName = CodiCrypto().decryptWithKeys(operationId, sourceAccount,payeeName)
                bankName = CodiCrypto().decryptWithKeys(operationId, sourceAccount,bankName)
                payerName = CodiCrypto().decryptWithKeys(operationId, sourceAccount,payerName)
            }

        }


    }

    /**
     * Keeps the formatted mobile number typed by the user.
     */
    private fun observeAccountInput() {
        // deliverLatestToView holds events until a view is attached and delivers only the latest.
        // The managed view subscription ends on detach, which is why onAttachView subscribes
        // again.
        subscriptionManager.manageViewSubscription(view.mobileInputChanges()
            .compose<CharSequence>(LifecycleTransformers.deliverLatestToView(this))
            .map(CharSequenceMapper.mapper)
            .subscribe(object : Action1<String> {
                override fun call(mobile: String) {
                    // The value stored here is already formatted by CharSequenceMapper, and both
                    // isValidMobile and the request use that formatted text.
                    accountNumber = mobile
                }
            }))
    }

    /**
     * Observes the "Continue" button click and validates the content.
     */
    private fun observeViewReady() {
        subscriptionManager.manageViewSubscription(view.continueClicks()
            .compose<Any>(LifecycleTransformers.deliverLatestToView(this))
            .filter(object : Func1<Any?, Boolean> {
                override fun call(aVoid: Any?): Boolean {
                    // Clicks made while the number is invalid are dropped, so no request is sent.
                    return view.isValidMobile(accountNumber!!)
                }
            })
            .subscribe(object : Action1<Any?> {
                override fun call(aVoid: Any?) {
                    sendCollectionRequest()
                }
            }))
    }

    /**
     * Sends the collection request to the CoDi service.
     * Shows appropriate loading and result views based on success or failure.
     */
    private fun sendCollectionRequest() {
        // Show loading view
        view.showDisplay(SendCollectionView.DisplayView.LOADING_VIEW)

        // Extract arguments
        val argumentsBundle = view.getArguments2()

        // If the arguments have no "COLLECTION_MODEL" entry, the let block below is skipped, and
        // the casts in buildPaymentRequest then throw.
        val coDiCollectionData = argumentsBundle?.getParcelable<CoDiCollectionData>("COLLECTION_MODEL")

        // This Gson instance serializes only fields annotated with @Expose.
        coDiCollectionData?.collectionModel?.let { mCollectionModel ->

            val gson = com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

            // Process vendor information
            val messageBuilder = CoDiMessageBuilder()
            val vendorData = messageBuilder.createVendorInfo(
                batchEnrollmentModel.payeeName,
                batchEnrollmentModel.bankName.toInt(),
                mCollectionModel.nbvValue,
                mCollectionModel.cbvValue,
                40127,
                40
            )

            // Generate cobro string and parse QR value
            coDiCollectionData.cobroStr = when {
                // The amount picks the message type. An amount of 150 gives a timed payment that
                // carries the amount; 0 or less gives a timed request without one. reference must
                // parse as a Long in both cases.
                mCollectionModel.amount > 0 -> {
                    val mCunimkRequest = messageBuilder.createTimedPayment(
                        mCollectionModel.cardCode,
                        mCollectionModel.amount,
                        mCollectionModel.reference.toLong(),
                        1, 20,
                        mCollectionModel.transactionId,
                        10,
                        vendorData
                    )
                    gson.toJson(mCunimkRequest)
                }
                else -> {
                    val mCunimkRequest = messageBuilder.createTimedRequest(
                        mCollectionModel.cardCode,
                        mCollectionModel.reference.toLong(),
                        1, 20,
                        mCollectionModel.transactionId,
                        10,
                        vendorData
                    )
                    gson.toJson(mCunimkRequest)
                }
            }

            val qrValue = CodiFormatUtils()
                .parseJson(mCollectionModel.qrString)
            // mIdMessage reuses the transaction id, and mSerialMessage is read from the "SER" value
            // under "ic" in the QR JSON and must be a number.
            coDiCollectionData.mIdMessage = mCollectionModel.transactionId
            coDiCollectionData.mSerialMessage = CoDiNotificationParser()
                .getNestedValue(qrValue.toString(), "ic", "SER")
                .toInt()
        }

        // Process bank code and request data
        val bankCode = CoDiMessageBuilder().padWithZeros(batchEnrollmentModel.bankName, 3)
        // Encrypt request data using the message builder
        val messageBuilder = CoDiMessageBuilder()

        // The request uses the cobro JSON, the serial and id taken from the QR, the decrypted
        // sourceAccount and payee, the padded bank code and the typed number. Each cast throws if
        // its value was never set.
        val requestData = messageBuilder.buildPaymentRequest(
            coDiCollectionData?.cobroStr as String,
            coDiCollectionData.mSerialMessage as Int,
            batchEnrollmentModel.sourceAccount,
            coDiCollectionData.mIdMessage as String,
            batchEnrollmentModel.payeeName,
            bankCode,
            accountNumber as String,
            20
        )

        // Send request to CoDi service
        subscriptionManager.manageSubscription(
            apiService.sendCollection(
                accountNumber!!, batchEnrollmentModel.payeeName, batchEnrollmentModel.bankName.toInt(),
                requestData.cryptogram, coDiCollectionData.mIdMessage as String, coDiCollectionData.mSerialMessage.toString()
                , requestData.clientInfo.serialize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<PetitionStateResponse>(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                    object : Action1<PetitionStateResponse> {
                        // The form view comes back before the dialog. Success needs both codes to
                        // be 0; for example, codigoOperacion 0 with petState 1 leads to the error
                        // dialog.
                        override fun call(petitionStateResponse: PetitionStateResponse) {
                            view.showDisplay(SendCollectionView.DisplayView.FORM_VIEW)

                            val isSuccess = (petitionStateResponse.codigoOperacion == 0) && (petitionStateResponse.petState == 0)


                            if (isSuccess) {
                                showSuccessDialog()
                            } else {
                                // When descripcion is null, showErrorDialog shows nothing and the
                                // user stays on the form.
                                showErrorDialog(petitionStateResponse.descripcion)
                            }
                        }
                    },
                    object : Action1<Throwable?> {
                        override fun call(throwable: Throwable?) {
                            // On a network error the form is shown with the typed data kept and
                            // the user is told the operation was not completed.
                            view.showDisplay(SendCollectionView.DisplayView.FORM_VIEW)
                            // The constructor's context must be a FragmentActivity, or this cast
                            // throws ClassCastException.
                            val vFragmentManager = (context as FragmentActivity).supportFragmentManager
                            Utils.showServiceErrorFragment(vFragmentManager, "Operación no realizada", throwable?.message ?: "", "", true, "REINTENTAR", true, "", object:
                                DialogCallbacks {
                                override fun onShow(di: DialogInterface?) {
                                    di?.dismiss()
                                }
                                // Besides dismissing, onStart hides the loading indicator; none of
                                // these callbacks leave the screen, so the form stays available
                                // for another try.
                                override fun onStart(dialog: Dialog?) {
                                    dialog?.dismiss()
                                    view.hideLoading()
                                }
                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            })
                        }
                    })
        )
    }

    /**
     * Unlike the network error case, this dialog leaves the screen: onShow finishes the activity
     * with RESULT_OK, and onCancel pops the fragment back stack instead.
     */
    private fun showErrorDialog(description: String?){
        description?.let {
            val vFragmentManager = (context as FragmentActivity).supportFragmentManager

            Utils.showServiceErrorFragment(vFragmentManager, "Operación no realizada", it,"",true,"REINTENTAR",true,"",object:
                DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    ActivityUtils.reset(context as Activity)
                    // setResult and finish compile because context is a stable val that was
                    // smart-cast by the cast just above.
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    view.hideLoading()
                }
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    ActivityUtils.reset(context as Activity)
                    // supportFragmentManager resolves through the earlier FragmentActivity cast of
                    // the same stable context val.
                    context.supportFragmentManager.popBackStack()

                }

            }
            )

        }


    }

    /**
     * The message greets the user by the decrypted payerName. Both onShow and onCancel close the
     * activity with RESULT_OK, and onStart only hides the loading indicator.
     */
    private fun showSuccessDialog(){
        val vFragmentManager = (context as FragmentActivity).supportFragmentManager
        Utils.showResultDialogInternal(vFragmentManager,true,
            "${batchEnrollmentModel.payerName}, tu solicitud de cobro se envió con éxito","","",
            true,"VOLVER A ENVIAR",true,"SALIR",
            object: DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                   di?.dismiss()
                    // Calling setResult here depends on the smart cast of context to
                    // FragmentActivity made when the fragment manager was read.
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    view.hideLoading()
                }
                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }
            })
    }

    /**
     *  Override onAttachView to set up observers when the view is attached to the internal
     *  lifecycle.
     *
     * @param view View to be attached.
     */
    override fun onAttachView(view: SendCollectionView) {
        // super runs first so that the view is attached before the two view subscriptions are
        // created again for this attach.
        super.onAttachView(view)
        observeAccountInput()
        observeViewReady()
    }

    /**
     * Maps the text of the mobile field through the phone number formatter.
     */
    private class CharSequenceMapper : Func1<CharSequence, String> {
        override fun call(charSequence: CharSequence): String {
            // formatPhone receives the full field text on each change, not only the character that
            // changed.
            return PhoneNumberTextWatcher.Factory.formatPhone(charSequence.toString())
        }

        companion object {
            /**
             * One shared instance is enough, because the mapper keeps no state.
             */
            val mapper = CharSequenceMapper()
        }
    }

}
