/*
 * Queries charge messages for each processing model in a list and gathers the parsed results into
 * one emission. For every model it builds a signed request and fetches it through the repository.
 * The replies go to a ChargeMessageResultCollector that shares one counter and one results list
 * with the others, so the combined list is sent when the last reply arrives. Flow errors go to
 * ChargeMessagesErrorHandler.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.charge2.ChargeMessageRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentTimestamp
import kotlin.jvm.internal.Ref

class ChargeMessagesFetcher(
    private val impl: ConsultMessageUseCaseImpl,
    private val list: List<CoDiProcessingResultModel>
) {
    suspend fun run(collector: FlowCollector<Resource<List<CoDiProcessingResultModel>>>) {
        // Starts at the number of models, and each collected reply lowers it by one.
        val counter = Ref.IntRef()
        counter.element = list.size

        val results = mutableListOf<CoDiProcessingResultModel>()

        // No requests run for an empty list, so the empty result is emitted here directly.
        if (list.isEmpty()) {
            collector.emit(Resource.Success(results))
        }

        for (model in list) {
            val rqLook = ChargeMessageRequest().apply {
                withNumReferencia(model.uniqueId)
                withTipoTransaccion(10)
                withTipoMensaje(1)
                withCadenaDigital(
                    impl.signRequest(
                        uniqueId = model.uniqueId,
                        notificationKey = impl.getCodiLocalData().notificationKey,
                        frequency = model.frequency,
                        referenceData = model.referenceData
                    )
                )
                withFrecuencia(model.frequency)
                withReferencia(model.referenceData)
                val integrantesReferencia =
                    if (model.uniqueId.length > 10) impl.getCodiLocalData().integrantesReferencia else "-1"
                withIntegrantesReferencia(integrantesReferencia)
                val importeMaximo =
                    if (model.uniqueId.length > 10) impl.getCodiLocalData().importeMaximo else "-1"
                withImporteMaximo(importeMaximo)
                withEnvio(currentTimestamp())
                withAplicacion(impl.getApplicationRp().application)
                withTokenCode(impl.getSessionDataRp().tokenCode)
            }

            // collect suspends until this flow finishes, so the requests run one after another in
            // list order.
            impl.getRepository().fetchChargeMessage(rqLook)
                .catch { e -> ChargeMessagesErrorHandler().create(this, e) }
                .collect(ChargeMessageResultCollector(model, impl, collector, counter, results))
        }
    }
}
