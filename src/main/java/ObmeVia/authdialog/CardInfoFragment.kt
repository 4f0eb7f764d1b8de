/*
 * Shows the details of one card passed in the fragment arguments under SELECTED_CARD: a title bar,
 * the card number, expiry, holder name, address, an optional email and the phone. Everything is
 * bound in bindCardInfo once onViewCreated has the inflated layout, so the views exist before
 * requireView is used. The close icon pops the fragment back stack.
 */
package ObmeVia.authdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.EncryptWS

class CardInfoFragment : Fragment() {
    companion object {
        private val TAG = CardInfoFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance(): CardInfoFragment {
            return CardInfoFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info_card , container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCardInfo()
    }
    fun bindCardInfo(){
        // Throws if the fragment has no arguments or the entry is missing or of another type.
        // newInstance sets no arguments, so the caller must attach them before the fragment is
        // added.
        val selectedCard = arguments!!.getSerializable("SELECTED_CARD") as TarjetaValidaPayPalBean
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = selectedCard.tipoTarjeta
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            fragmentManager!!.popBackStack()
        }
        // expiration date comes as "year-month"; shown as "month / yy"
        val cardEndAndYear = selectedCard.fechaVencimiento.split("-")
        // The string must contain a hyphen and its first part must have at least two characters,
        // or this throws. substring(2) drops the first two digits of a four-digit year, leaving
        // its last two, which are then placed after the month.
        val year = cardEndAndYear[0].substring(2)
        val endDate = cardEndAndYear[1] + " / " + year;
        requireView().findViewById<TextView>(ViewIds.tvCardPersonNumber).text = Utils.formatCardNumber(EncryptWS.decryptSafeUrl(selectedCard.numeroTarjeta))
        requireView().findViewById<TextView>(ViewIds.tvCardExpirationDate).text = endDate
        requireView().findViewById<TextView>(ViewIds.tvCardPersonName).text = selectedCard.nombre
        requireView().findViewById<TextView>(ViewIds.tvCardPersonAddress).text = selectedCard.direccion
        // An empty email hides both the email row and its separator view instead of leaving a
        // blank line.
        if(selectedCard.correo.isEmpty()){
            requireView().findViewById<LinearLayout>(ViewIds.llPersonEmail).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.vvPersonEmail).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(ViewIds.tvCardPersonEmail).text = selectedCard.correo
        }
        requireView().findViewById<TextView>(ViewIds.tvCardPersonPhone).text = Utils.formatPhone(selectedCard.celular)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
