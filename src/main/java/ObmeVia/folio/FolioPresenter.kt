/*
 * Builds a CancelRequest from a folio, an auth token and the cached location, sends it through
 * fetchBalance, and reports the reply through the view or an error dialog. requestLocation fills
 * the latitude and longitude strings that sendFolio copies into the request, so the coordinates
 * are null unless a location arrived first. The response subscriber keeps the emitted response in
 * onNext and acts on it only in onCompleted. The forceSend flag that sendFolio records is read
 * later, at completion, to decide whether the amount is shown.
 */
package ObmeVia.folio

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.ReleaseAmountResponse
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.Cipher2 as CryptoEncoder
import ObmeVia.crypto.encryptClean
import ObmeVia.dialog.DialogCallbacks
import kotlin.random.Random as RandomCore
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber

class FolioPresenter(
  val context: Activity,
  val mView: FolioView
) : TiPresenter<FolioView?>() {
  private val folioService: CashDollarApi
  private val appInfoRepository: DefaultUserAgentProvider
  private val tokenCodeProvider: SessionDataRepositoryImpl
  /**
   * Shared with the subscriber: onNext writes it and onCompleted reads it, so the outcome is
   * decided from the last response emitted.
   */
  private var response: ReleaseAmountResponse? = null
  private var forceSend = false
  private var latitude: String? = null
  private var longitude: String? = null

  /**
   * Progress is shown as soon as the subscriber is built, before the request is issued, and only
   * onCompleted and onError hide it; errors hide it and leave response and the view untouched.
   */
  private fun createResponseSubscriber(): Subscriber<ReleaseAmountResponse> {
    mView.showProgress()
    return object : Subscriber<ReleaseAmountResponse>() {
      override fun onCompleted() {
        mView.hideProgress()
        if (response != null) {
          // Only operation code "0" counts as success; any other code, including an empty one,
          // goes to the error dialog.
          if (response!!.operationCode == "0") {
            // For example, with forceSend true this shows the alternate account number and an
            // empty string in place of the release amount.
            mView.showOperationResult(
                response!!.getAccountNumberAlt(),
                if (forceSend) "" else response!!.getReleaseAmount()
            )
          } else {
            // All three callbacks set RESULT_OK, finish the activity and dismiss the dialog, so
            // the caller receives OK on this failure path too.
            Utils.showServiceErrorFragment(
                (context as FragmentActivity).supportFragmentManager,
                OPERATION_NOT_DONE_MESSAGE,
                response!!.description,
                response!!.folio,
                false,
                "",
                true,
                CANCELAR_MESSAGE,
                object : DialogCallbacks {
                  override fun onStart(dialog: Dialog) {
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                    dialog.dismiss()
                  }

                  override fun onCancel(dialog: Dialog) {
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                    dialog.dismiss()
                  }

                  override fun onShow(dialogInterface: DialogInterface?) {
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                    dialogInterface!!.dismiss()
                  }
                })
          }
        }
      }

      override fun onError(e: Throwable) {
        mView.hideProgress()
      }

      override fun onNext(releaseAmountResponse: ReleaseAmountResponse) {
        response = releaseAmountResponse
      }
    }
  }

  /**
   * The location is gathered on the io scheduler and delivered on the main thread. Each emission
   * overwrites both cached strings, and errors are ignored, so earlier values are kept.
   */
  fun requestLocation() {
    CombinedLocationProvider(
            context)
        .observeLocation()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<SimpleLocation>() {
          override fun onCompleted() {}
          override fun onError(e: Throwable) {}
          override fun onNext(simpleLocation: SimpleLocation) {
            latitude = simpleLocation.latitude.toString()
            longitude = simpleLocation.longitude.toString()
          }
        })
  }

  fun sendFolio(token: AuthResult, folio: String, forceSend: Boolean) {
    this.forceSend = forceSend
    // Ten random digits appended to the fixed user id prefix
    var number = ""
    // The range 0..9 runs ten times and nextInt(0, 10) yields 0 to 9, so number is always ten
    // characters long. Because the digits are joined as a string, leading zeros are kept, as in
    // "0071934520".
    for (i in 0..9) {
      number += RandomCore.Default.nextInt(0, 10)
    }
    val cancelRequest = CancelRequest()
    val cipher = CryptoEncoder
    cancelRequest.setQuotationId(cipher.encrypt(folio))
    cancelRequest.setBusinessId("DIV")
    cancelRequest.setCountryId("01")
    cancelRequest.setUserId(cipher.encrypt("010010100$number"))
    cancelRequest.setLatitude(latitude)
    cancelRequest.setLongitude(longitude)
    // The token goes through encryptClean rather than the cipher used for the folio and the user
    // id.
    cancelRequest.setToken(encryptClean(token.token))
    cancelRequest.aplicacion = appInfoRepository.app
    cancelRequest.tokenCode = tokenCodeProvider.tokenCode
    // createResponseSubscriber runs while the argument is evaluated, so progress is shown before
    // fetchBalance is called.
    folioService.fetchBalance(createResponseSubscriber(), cancelRequest)
  }

  companion object {
    private const val CANCELAR_MESSAGE: String = "CANCELAR"
    private const val OPERATION_NOT_DONE_MESSAGE: String = "Operación no realizada"
  }

  /**
   * tokenCodeProvider is assigned first because the same instance is handed to CashDollarApiImpl
   * and also supplies tokenCode in sendFolio.
   */
  init {
    tokenCodeProvider = SessionDataRepositoryImpl()
    appInfoRepository = DefaultUserAgentProvider()
    folioService = CashDollarApiImpl(tokenCodeProvider)
  }
}
