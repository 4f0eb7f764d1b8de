/*
 * Requests a QR code for a quotation folio and shows it on the view. requestQr builds an encrypted
 * request with a random user id. createQrObserver shows loading at once, caches the reply in
 * qrResponse through onNext and acts on it in onCompleted. Code "0" turns the reply's QR text into
 * a bitmap using the logo and color prepared at construction; other codes and transport errors
 * show a dialog that closes the screen.
 */
package ObmeVia.cashdollar.presenter

import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import kotlin.random.Random as RandomCore
import ObmeVia.crypto.CipherHelper
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.ui.QrView

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.content.ContextCompat

import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class QrCodePresenter(
    val mContext: Activity,
    val view: QrView
) : TiPresenter<QrView>() {

    /**
     * Written by onNext and read in onCompleted; if the stream completes without emitting, the !!
     * calls there throw.
     */
    private var qrResponse: QrExchangeResponse? = null
    private val requestExecutor: SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private val appInfo: DefaultUserAgentProvider = DefaultUserAgentProvider()
    private val transport: CashDollarApi = CashDollarApiImpl(requestExecutor)

    /**
     * Decoded once when the presenter is created and reused for every code it generates.
     */
    val mBp: Bitmap = BitmapFactory.decodeResource(
        mContext.resources,
        R.drawable.logo_baz_qr)
    val mColor = ContextCompat.getColor(mContext, R.color.sds_color_text1)

    /**
     * The folio is encrypted and sent as the quotation id; the observer created at this call
     * handles the reply.
     */
    fun requestQr(folio: String) {
        // user id: fixed prefix followed by ten random digits
        var deviceId = ""
        val random = RandomCore.Default
        for (i in 0..9) {
            deviceId += random.nextInt(0, 10)
        }

        val request = QrRequest().apply {
            setUserId(CipherHelper.encrypt("010010100$deviceId"))
            setCountryId("01")
            description = "DIV"
            quotationId = CipherHelper.encrypt(folio)
            aplicacion = appInfo.userAgent
            tokenCode = requestExecutor.tokenCode
        }

        transport.fetchSummary(createQrObserver(), request)
    }

    /**
     * Loading is shown when the observer is built, just before fetchSummary is called, and it is
     * hidden on either completion or error.
     */
    private fun createQrObserver(): Subscriber<QrExchangeResponse> {
        view.showLoading()
        return object : Subscriber<QrExchangeResponse>() {
            override fun onCompleted() {
                view.hideLoading()
                // The code is compared as a string, so only the exact text "0" counts as success.
                if (qrResponse!!.operationCode == "0") {

                    val bitmap = BarcodeImageUtil.generateCode(
                        qrResponse!!.qrCode,
                        mColor,
                        mBp,
                        120,
                        600)
                    view.showQrCode(bitmap)
                } else {
                    // A non-zero code shows the server's description. Accepting it sets RESULT_OK
                    // and closes the screen.
                    Utils.showAlertDialog(mContext, "", qrResponse!!.description, "ACEPTAR", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            mContext.setResult(Activity.RESULT_OK)
                            mContext.finish()
                        }
                    }, "", null, null)
                }
            }
            // A transport failure shows the generic service message, and accepting it closes the
            // screen with RESULT_OK.
            override fun onError(throwable: Throwable?) {
                view.hideLoading()
                Utils.showAlertDialog(mContext, "", mContext.getString(R.string.general_error_service), "ACEPTAR", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        mContext.setResult(Activity.RESULT_OK)
                        mContext.finish()
                    }
                }, "", null, null)
            }
            override fun onNext(response: QrExchangeResponse?) {
                qrResponse = response
            }
        }
    }
}
