package ObmeVia.transfer3

/**
 * Plain holder of transfer summary values. Every field is a required, non-null string.
 */
class TransferRequest(
    var nameAccount: String,
    var numberAccount: String,
    var amountAccount: String,
    var name: String,
    var reason: String,
    var relation: String,
    var country: String,
    var amountSend: String,
    var mtcn: String,
    var folio: String,
    var commission: String,
    var iva: String
) {
    /** The beneficiary's name (name), as the national summary steps show it. */
    val beneficiaryName: String
        get() = name
}
