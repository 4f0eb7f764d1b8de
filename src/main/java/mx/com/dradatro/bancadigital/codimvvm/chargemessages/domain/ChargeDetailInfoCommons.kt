package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.format2.StringFormatter as AmountFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber as formatAccount

/**
 * The label/value rows every charge message's detail shows, in the order and with the labels of
 * the processing notifications' detail: folio, request time, amount, concept, tracking key and
 * reference, then the seller and (when given) the buyer, each bank named from [bankCatalog] by
 * its code. A row whose label is "isHeader" is a section title. [showCodiVersion] is the screen's
 * QR flag; the common rows are the same either way.
 */
@Suppress("UNUSED_PARAMETER")
fun arrangeChargeDetailInfoCommons(
    chargeMessage: CoDiProcessingResultModel,
    showCodiVersion: Boolean,
    bankCatalog: List<BankCatalogEntry>
): List<Pair<String, String>> {
    val rows = arrayListOf<Pair<String, String>>()
    with(chargeMessage) {
        rows.add(Pair("Folio", id))
        rows.add(Pair("Fecha y hora de solicitud", CoDiDateFormatter().formatDateTime(hs)))
        rows.add(Pair("Monto", AmountFormatter.formatUsdCurrency(mt)))
        rows.add(Pair("Concepto", if (cc.isBlank()) "Sin concepto" else cc))
        rows.add(Pair("Rastreo", if (cr.isBlank()) "-" else cr))
        rows.add(Pair("Referencia numérica", if (ref.isBlank()) "0" else ref))

        rows.add(Pair("isHeader", "INFORMACIÓN DEL VENDEDOR"))
        rows.add(Pair("Nombre", nbv))
        rows.add(Pair("Cuenta", formatAccount(cbv)))
        val sellerBankName = bankCatalog.firstOrNull { it.code == civ.toString() }?.name.orEmpty()
        if (sellerBankName.isNotBlank()) rows.add(Pair("Banco", sellerBankName))

        // The buyer section, with its header row, appears only when the buyer name or account is
        // given.
        if (nbc.isNotBlank() || cbc.isNotBlank()) {
            rows.add(Pair("isHeader", "INFORMACIÓN DEL COMPRADOR"))
            rows.add(Pair("Nombre", nbc))
            rows.add(Pair("Cuenta", formatAccount(cbc)))
            val buyerBankName = bankCatalog.firstOrNull { it.code == cic.toString() }?.name.orEmpty()
            if (buyerBankName.isNotBlank()) rows.add(Pair("Banco", buyerBankName))
        }
    }
    return rows.toList()
}
