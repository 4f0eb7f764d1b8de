package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import ObmeVia.personalcredit2.AmountsView
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.SeekBar
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import net.grandcentrix.thirtyinch.e

class CreditInsuranceFragment: e<PersonalCreditPresenter4, AmountsView>(), AmountsView, SeekBar.OnSeekBarChangeListener, DialogActionListener, CompoundButton.OnCheckedChangeListener {

    companion object Factory {

        /**
         * Tag for fragment transactions, taken from the class's simple name.
         */
        val fragmentTag: String = CreditInsuranceFragment::class.java.simpleName

        /**
         * Factory that packs the flow flags into arguments; each key string must match the one
         * used when reading it back.
         */
        fun newInstance(amountsResponse: AmountsResponse, haveVidaMax: Boolean,
                origen: Int, textoSeguro: String, mensajeOrigen: Int, monto: Int,
                        amountMoney: AmountMoney?, isRescate: Boolean, isCreditPersonalByTOR: Boolean, idPeriodo: Int) =
            CreditInsuranceFragment().apply {
                // The response goes in through a setter rather than the Bundle, so it is not among
                // the saved arguments and is lost if the system recreates the fragment from its
                // arguments alone.
                setAmountsResponse(amountsResponse)
                arguments = Bundle().apply {
                    putBoolean("haveVidamax", haveVidaMax)
                    putInt("origen", origen)
                    putString("textoSeguro", textoSeguro)
                    putInt("mensajeOrigen", mensajeOrigen)
                    putInt("monto", monto)
                    // amountMoney may be null; the key is still written, so readers must handle a
                    // null value.
                    putSerializable("amountMoney", amountMoney)
                    putBoolean("isRescate", isRescate)
                    putBoolean("isCreditPersonalByTOR", isCreditPersonalByTOR)
                    // The period is only passed on when one was chosen
                    if(idPeriodo > 0)
                        putInt("idPeriodo", idPeriodo)
                }
            }
    }

}
