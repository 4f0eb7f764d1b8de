package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseRequest
import com.google.android.gms.maps.model.LatLng

/**
 * Pays an Azteca deposit from [accountNumber] with the references and validations obtained in the
 * previous steps. [token] is the one the authentication dialog returned; with [isFrequent] the
 * contract is saved as a frequent payment under [alias].
 */
class DepositRequest(
    var accountNumber: String,
    var amountText: String,
    var amount: Double,
    var token: String?,
    location: LatLng,
    var institucion: Instituciones,
    var referencias: ArrayList<Referencia>,
    var validaciones: List<Validaciones>,
    var isFrequent: Boolean,
    var alias: String
) : BaseRequest<DepositRequest>() {
    var latitude: String = location.latitude.toString()
    var longitude: String = location.longitude.toString()
}
