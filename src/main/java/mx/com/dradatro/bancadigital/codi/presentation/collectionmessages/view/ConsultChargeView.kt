/*
 * Declares what a presenter can ask the charge-consultation screen to do: switch between a form
 * state and a loading state, and show a charge detail built from a processed result. Callers
 * choose the detail's type, title and whether it came from a QR code.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view

import java.lang.reflect.InvocationTargetException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

import net.grandcentrix.thirtyinch.TiView

import org.json.JSONException

interface ConsultChargeView: TiView {
    fun showDisplay(view: DisplayView)
    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    fun showChargeDetail(type: String, title: String, result: CoDiProcessingResultModel, isQr: Boolean)
    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
