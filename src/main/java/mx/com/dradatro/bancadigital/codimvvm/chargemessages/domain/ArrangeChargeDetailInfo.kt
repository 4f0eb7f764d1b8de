/*
 * Builds the label/value rows of a charge detail screen and emits them once. The result model is
 * serialized with Gson and re-read as a JSON object, and its short keys are read into triples of
 * sort key, label and value. The triples are then sorted by ChargeDetailOrderComparator, and the
 * keys are dropped before emitting. Rows labeled "isHeader" carry section titles. QR charges get
 * only the request and seller rows. If the JSON cannot be read, an empty list is emitted.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as BankItem

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber as formatAccount
import mx.com.dradatro.bancadigital.common.util.toJsonObjectOrNull

internal suspend fun FlowCollector<List<Pair<String, String>>>.arrangeChargeDetailInfo(
    message: CoDiProcessingResultModel, banks: List<BankItem>, isQr: Boolean
) {
    // Sort keys run from 0 to 15 and do not follow insertion order, so the final sort places each
    // row; the status row, for example, is added late but has key 0.
    val triples = mutableListOf<Triple<Int, String, String>>()
    val jsonString = Gson().toJson(message)
    toJsonObjectOrNull(jsonString)?.let { jsonObject ->
        triples.add(Triple(1, "Folio", "${jsonObject["id"]}"))
        // Values are read as text and parsed, so a non-numeric value throws NumberFormatException.
        val timestamp = CoDiDateFormatter().format("${jsonObject["hs"]}".toLong())
        triples.add(Triple(2, "Fecha y hora de solicitud", timestamp))
        val formattedMonto = "${jsonObject["mt"]}".toDouble()
        val amount = String.format(
            StringFormatter.formatUsdCurrency(
                if (formattedMonto == -1.0) {
                    0.0
                } else {
                    formattedMonto
                }
            )
        )
        triples.add(Triple(4, "Monto", amount))
        // A blank concept is shown as "Sin concepto".
        val concept = if ("${jsonObject["cc"]}".isBlank()) {
            String.format("Sin concepto")
        } else {
            "${jsonObject["cc"]}"
        }
        triples.add(Triple(5, "Concepto", concept))
        // A blank reference is shown as "0".
        val trackInfo = if ("${jsonObject["ref"]}".isBlank()) {
            "0"
        } else {
            "${jsonObject["ref"]}"
        }
        triples.add(Triple(7, "Referencia numérica", trackInfo))
        triples.add(Triple(8, "isHeader", "INFORMACIÓN DEL VENDEDOR"))
        triples.add(Triple(9, "Nombre", "${jsonObject["nbv"]}"))
        triples.add(Triple(10, "Cuenta", formatAccount("${jsonObject["cbv"]}")))
        // The bank is found by comparing catalog codes as text with "civ"; the row is left out
        // when nothing matches or the name is blank.
        val bankVendedor =
            banks.firstOrNull { "${it.code}" == "${jsonObject["civ"]}" }?.name.orEmpty()
        if (bankVendedor.isNotBlank()) {
            triples.add(Triple(11, "Banco", bankVendedor))
        }
        // Buyer data and processing status are only shown for non-QR charges
        if (!isQr) {
            triples.add(
                Triple(
                    0,
                    "Estado de proceso",
                    CoDiRequestBuilder().statusDescription("${jsonObject["e"]}".toInt())
                )
            )
            // An "hp" of 0 falls back to the model's own timestamp.
            val hpText = if ("${jsonObject["hp"]}".toLong() == 0L) {
                CoDiDateFormatter().format(message.timestamp)
            } else {
                CoDiDateFormatter().format("${jsonObject["hp"]}".toLong())
            }
            triples.add(Triple(3, "Transacción realizada", hpText))
            // A blank tracking value is shown as "-".
            val trackInfoBuyNow = if ("${jsonObject["cr"]}".isBlank()) {
                "-"
            } else {
                "${jsonObject["cr"]}"
            }
            triples.add(Triple(6, "Rastreo", trackInfoBuyNow))
            triples.add(Triple(12, "isHeader", "INFORMACIÓN DEL COMPRADOR"))
            triples.add(Triple(13, "Nombre", "${jsonObject["nbc"]}"))
            triples.add(Triple(14, "Cuenta", formatAccount("${jsonObject["cbc"]}")))
            val bankBuyer =
                banks.firstOrNull { "${it.code}" == "${jsonObject["cic"]}" }?.name.orEmpty()
            if (bankBuyer.isNotBlank()) {
                triples.add(Triple(15, "Banco", bankBuyer))
            }
        }
    }
    // With zero or one row the order cannot change, so the sort is skipped.
    if (triples.size > 1) {
        triples.sortWith(ChargeDetailOrderComparator())
    }
    val formattedItems = triples.map { triple -> Pair(triple.second, triple.third) }.toMutableList()
    emit(formattedItems)
}
