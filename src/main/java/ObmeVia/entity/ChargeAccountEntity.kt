package ObmeVia.entity

/**
 * Account the user picked for charges from the login screen, stored locally until the session
 * reads it. Fields copy the chosen account product.
 */
class ChargeAccountEntity {
    var id: Long = 0L
    var isDefault: Boolean = false
    var isVisible: Boolean = false
    var description: String? = null
    var uriImage: String? = null
    var accountNumber: String? = null
    var alias: String? = null
    var balance: String? = null
    var clabe: String? = null
    var currency: String? = null
    var productId: String? = null
    var productName: String? = null
    var productType: String? = null
    var status: String? = null
    var isActive: Boolean = false
    var subProduct: String? = null
    var accountType: String? = null
    var holderName: String? = null
    var bankName: String? = null
    var cardNumber: String? = null
}
