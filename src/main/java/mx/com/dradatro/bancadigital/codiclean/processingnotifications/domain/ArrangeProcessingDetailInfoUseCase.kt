/*
 * Builds the label and value rows for a CoDi processing detail screen. The mapper combines the
 * processing result with the local data, and the result is serialized with Gson and reparsed into
 * a JSON object so its fields can be read by short keys. Each row gets a position key, and seller
 * and buyer sections are added only when their data is present. The rows are then sorted by key
 * and emitted once as label/value pairs on the injected dispatcher. Rows labelled "isHeader" carry
 * a section title as their value.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain

import ObmeVia.banks.BankData
import ObmeVia.formatting.formatUsdCurrency
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.toJSONObject

class ArrangeProcessingDetailInfoUseCase(
    private val setProcessingResultModelUseCase: CoDiProcessingResultMapper,
    private val defaultDispatcher: CoroutineDispatcher
) {
    suspend fun arrangeDetailInfo(
        model: CoDiProcessingResultModel,
        banks: List<BankData>,
        codiLocalData: CoDiDataLocalModel2
    ): Flow<List<Pair<String, String>>> {
        return flow {
            // Each Triple holds a position key, a label and a display value. The key decides the
            // final order after sorting.
            val rta = ArrayList<Triple<Int, String, String>>()
            val obj = setProcessingResultModelUseCase.mapProcessingResult(model, codiLocalData)
            // Round-tripping the mapped object through JSON lets its fields be read by key names
            // such as "e", "hs" and "mt".
            val query = Gson().toJson(obj)
            val json = query.toJSONObject()
            // If parsing yields null, no rows are added and an empty list is emitted.
            json?.let {
                // The "e" value must parse as an Int, otherwise toInt throws inside the flow.
                val data = CoDiMessageBuilder().describeCode(it["e"].toString().toInt())
                rta.add(Triple(0, "Estado de proceso", data))
                rta.add(Triple(1, "Folio", it["id"].toString()))
                rta.add(
                    Triple(
                        2,
                        "Fecha y hora de solicitud",
                        CodiFormatUtils().formatDateTime(it["hs"].toString().toLong())
                    )
                )
                // An "hp" value of 0 falls back to model.historyStart, so a zero time is never
                // formatted as the transaction time.
                rta.add(
                    Triple(
                        3,
                        "Transacción realizada",
                        if (it["hp"].toString().toLong() == 0L) {
                            CodiFormatUtils().formatDateTime(model.historyStart)
                        } else {
                            CodiFormatUtils().formatDateTime(it["hp"].toString().toLong())
                        }
                    )
                )
                rta.add(Triple(4, "Monto", it["mt"].toString().toDouble().formatUsdCurrency()))
                // Only the blank check has an effect here, because toString never returns null. An
                // empty concept shows as "Sin concepto".
                rta.add(
                    Triple(
                        5,
                        "Concepto",
                        if (it["cc"].toString().isNullOrBlank()) "Sin concepto"
                        else it["cc"].toString()
                    )
                )
                rta.add(
                    Triple(
                        6,
                        "Rastreo",
                        if (it["cr"].toString().isNullOrBlank()) "-"
                        else it["cr"].toString()
                    )
                )
                rta.add(
                    Triple(
                        7,
                        "Referencia numérica",
                        if (it["ref"].toString().isNullOrBlank()) "0"
                        else it["ref"].toString()
                    )
                )
                rta.add(Triple(8, "isHeader", "INFORMACIÓN DEL VENDEDOR"))
                rta.add(Triple(9, "Nombre", it["nbv"].toString()))
                rta.add(Triple(10, "Cuenta", it["cbv"].toString().maskAccountNumber()))
                // The bank is matched by comparing institutionCode as text with "civ". With no
                // match, sellerBank is empty and row 11 is skipped.
                val sellerBank = banks.firstOrNull {bank->
                    bank.institutionCode.toString() == it["civ"].toString()
                }?.shortName.orEmpty()
                if (!sellerBank.isBlank()) {
                    rta.add(Triple(11, "Banco", sellerBank))
                }
                // The buyer section needs a non-blank name or account. For example, with "nbc" and
                // "cbc" both blank, rows 12 to 15 are all absent.
                if (!it["nbc"].toString().isNullOrBlank() || !it["cbc"].toString().isNullOrBlank()) {
                    rta.add(Triple(12, "isHeader", "INFORMACIÓN DEL COMPRADOR"))
                    rta.add(Triple(13, "Nombre", it["nbc"].toString()))
                    rta.add(Triple(14, "Cuenta", it["cbc"].toString().maskAccountNumber()))
                    val buyerBank = banks.firstOrNull {bank ->
                        bank.institutionCode.toString() == it["cic"].toString()
                    }?.shortName.orEmpty()
                    if (!buyerBank.isBlank()) {
                        rta.add(Triple(15, "Banco", buyerBank))
                    }
                }
            }
            // Entries are ordered by their position key, lowest first
            if (rta.size > 1) {
                // Rows are already appended in ascending key order, so this sort changes the
                // result only if additions are reordered.
                rta.sortWith { o1: Triple<Int, String, String>, o2: Triple<Int, String, String> ->
                    o1.first.compareTo(o2.first)
                }
            }
            // Position keys are dropped here, and collectors receive only label and value pairs.
            emit(rta.map { it.second to it.third }.toList())
        }.flowOn(defaultDispatcher)
    }
}
