package ObmeVia.account2

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Fields default to empty strings rather than null, so a missing key reads as "".
 */
class QrExchangeResponse {

    @a_2
    @c("codigoOperacion")
    val operationCode: String = ""

    @a_2
    @c("descripcion")
    val description: String = ""

    @a_2
    @c("folio")
    private val folio: String = ""

    @a_2
    @c("tokenCode")
    private val tokenCode: String = ""

    @a_2
    @c("codigo")
    val code: String = ""

    @a_2
    @c("resultado")
    private val result: String = ""

    /**
     * QR payload is exposed as received, with no decryption step.
     */
    @a_2
    @c("qr")
    val qrCode: String = ""

    @a_2
    @c("mensaje")
    private val message: String = ""

    @a_2
    @c("compra")
    val purchase: String = ""

    @a_2
    @c("venta")
    val sale: String = ""

    @a_2
    @c("compraMenor")
    val lowerPurchase: String = ""

    @a_2
    @c("ventaMenor")
    val lowerSale: String = ""
}
