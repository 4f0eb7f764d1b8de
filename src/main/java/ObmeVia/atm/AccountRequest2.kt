package ObmeVia.atm

import ObmeVia.model6.BaseRequest

/**
 * Withdraws [amount] (in cents, as text) at an ATM from [accountNumber] / [card], authorised with
 * [token]. [location] holds latitude and longitude; [qr] is the code read from the ATM screen and
 * [freeFlag] the ATM's free-withdrawal flag, both as the ATM gave them.
 */
class AccountRequest2(
    var accountNumber: String?,
    var card: String?,
    var amount: String?,
    location: DoubleArray,
    var token: String?,
    var qr: String?,
    var freeFlag: String?
) : BaseRequest<AccountRequest2>() {
    var latitude: String? = location.getOrNull(0)?.toString()
    var longitude: String? = location.getOrNull(1)?.toString()
}
