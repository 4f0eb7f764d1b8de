/*
 * Builds the label and value rows for a charge detail screen. The message is serialized with Gson
 * into a JSON object, and its fields are read by short keys. Each row is tagged with a display
 * index, and the rows are sorted by that index and emitted once on the injected dispatcher. Rows
 * labelled "isHeader" carry section titles instead of data.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import ObmeVia.banks.BankData
import ObmeVia.format2.StringFormatter
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.toJSONObject

class ArrangeChargeDetailInfoUseCase(
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Emits exactly one list. When isQr is true, the process state, transaction time, tracking and
     * buyer rows are left out, so only indices 1, 2, 4, 5 and 7 to 11 can appear.
     */
    suspend operator fun invoke(
        message: CoDiProcessingResultModel,
        banks: List<BankData>,
        isQr: Boolean
    ): Flow<List<Pair<String, String>>> =
        flow {
            // Each Triple holds a sort index, a label and a value, and the index alone decides
            // screen order because rows are added out of order.
            val triples = mutableListOf<Triple<Int, String, String>>()
            // If the conversion yields null, no rows are added and an empty list is emitted.
            val modelJson = Gson().toJson(message).toJSONObject()
            modelJson?.let {
                triples.add(Triple(1, "Folio", "${it["id"]}"))
                triples.add(
                    Triple(
                        2,
                        "Fecha y hora de solicitud",
                        CodiFormatUtils().formatDateTime("${it["hs"]}".toLong())
                    )
                )
                triples.add(
                    Triple(
                        4,
                        "Monto",
                        StringFormatter.formatUsdCurrency(
                            "${it["mt"]}".toDouble().let { amount ->
                                if (amount == -1.0) 0.0 else amount
                            }
                        ).format()
                    )
                )
                triples.add(
                    Triple(
                        5,
                        "Concepto",
                        if ("${it["cc"]}".isBlank()) {
                            "Sin concepto".format()
                        } else {
                            "${it["cc"]}"
                        }
                    )
                )
                triples.add(
                    Triple(
                        7,
                        "Referencia numérica",
                        if ("${it["ref"]}".isBlank()) "0" else "${it["ref"]}"
                    )
                )
                triples.add(Triple(8, "isHeader", "INFORMACIÓN DEL VENDEDOR"))
                triples.add(Triple(9, "Nombre", "${it["nbv"]}"))
                triples.add(Triple(10, "Cuenta", "${it["cbv"]}".maskAccountNumber()))
                // Codes are compared as text, so a numeric institutionCode matches a civ with the
                // same digits. The first match wins.
                val bankV = banks.firstOrNull { bank -> "${bank.institutionCode}" == "${it["civ"]}" }
                val bankVName = bankV?.shortName ?: ""
                // The Banco row is omitted when no bank matches or its shortName is blank, so
                // index 11 is then absent.
                if (bankVName.isNotBlank())
                    triples.add(Triple(11, "Banco", bankVName))
                if (!isQr) {
                    triples.add(
                        Triple(
                            0,
                            "Estado de proceso",
                            CoDiMessageBuilder().describeCode("${it["e"]}".toInt())
                        )
                    )
                    triples.add(
                        Triple(
                            3,
                            "Transacción realizada",
                            if ("${it["hp"]}".toLong() == 0L) {
                                CodiFormatUtils().formatDateTime(message.historyStart)
                            } else {
                                CodiFormatUtils().formatDateTime("${it["hp"]}".toLong())
                            }
                        )
                    )
                    triples.add(
                        Triple(
                            6,
                            "Rastreo",
                            if ("${it["cr"]}".isBlank()) "-" else "${it["cr"]}"
                        )
                    )
                    triples.add(Triple(12, "isHeader", "INFORMACIÓN DEL COMPRADOR"))
                    triples.add(
                        Triple(
                            13,
                            "Nombre",
                            if ("${it["nbc"]}".isBlank()) "NA" else "${it["nbc"]}"
                        )
                    )
                    // The buyer account row is added only when cbc is not blank.
                    if (!"${it["cbc"]}".isBlank())
                        triples.add(
                            Triple(
                                14,
                                "Cuenta",
                                "${it["cbc"]}".maskAccountNumber()
                            )
                        )
                    val bankC = banks.firstOrNull { bank -> "${bank.institutionCode}" == "${it["cic"]}" }
                    val bankName = bankC?.shortName ?: ""
                    if (bankName.isNotBlank())
                        triples.add(Triple(15, "Banco", bankName))
                }
            }
            // After sorting, the rows run from index 0 up to 15, e.g. "Estado de proceso" first and
            // the buyer bank last.
            if (triples.size > 1)
                // Rows are sorted in ascending order of index, and sortBy keeps equal indices in
                // insertion order.
                triples.sortBy { it.first }
            // The indices are dropped, so the caller receives only label and value pairs.
            emit(triples.map { Pair(it.second, it.third) }.toList())
        }.flowOn(defaultDispatcher)
}
