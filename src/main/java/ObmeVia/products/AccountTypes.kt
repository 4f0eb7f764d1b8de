package ObmeVia.products

import mx.com.dradatro.bancadigital.newsendmoney.util.AccNotValidForProximity

/** Product and subproduct codes of the account kinds the screens look for among the client's accounts. */
object AccountTypes {

    /** The Socio Plus (plus partner) account: product and subproduct. */
    @JvmField
    val plusPartnerAccount: Pair<String, String> =
        Pair(AccNotValidForProximity.SOCIO_PLUS.idProd, AccNotValidForProximity.SOCIO_PLUS.idSubProd)
}
