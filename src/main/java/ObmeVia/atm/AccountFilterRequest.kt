package ObmeVia.atm

import ObmeVia.model6.BaseRequest
import com.google.android.gms.maps.model.LatLng

/**
 * Sends money to be withdrawn at an ATM without a card: from [accountNumber], identified by
 * [reference] and [concept], authorised with [token], at the user's position.
 */
class AccountFilterRequest(
    var accountNumber: String?,
    var reference: String?,
    location: LatLng?,
    var token: String?,
    var concept: String?
) : BaseRequest<AccountFilterRequest>() {
    var latitude: String? = location?.latitude?.toString()
    var longitude: String? = location?.longitude?.toString()
}
