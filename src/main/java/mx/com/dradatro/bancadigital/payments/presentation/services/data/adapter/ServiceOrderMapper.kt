/*
 * Turns a validate-reference response into service orders by parsing the comma-separated payments
 * string in its additional detail. Each order is tagged with the response's emitter id.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AdditionalValidateReference
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServiceOrderClass
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse

class ServiceOrderMapper {

    fun parseServiceOrders(valiRef: ValidateReferenceResponse): List<ServiceOrderClass> {

        val serviceOrderList: MutableList<ServiceOrderClass> = ArrayList()
        val additionalDetail: AdditionalValidateReference? = valiRef.additionalDetail
        // A missing detail, missing client payments or missing payments string all fall back to
        // empty, and an empty string yields an empty list.
        val payments: String = additionalDetail?.clientPayments?.getPayments() ?: ""

        if (payments.isNotEmpty()) {
            val serviceOrderArray = if (payments.contains(",")) {
                payments.split(",")
            } else listOf(payments)

            for (serviceOrder in serviceOrderArray) {
                val serviceOrderDetail: List<String> = serviceOrder.split("|")
                val serviceOrderClass = ServiceOrderClass(
                    idEmisor = valiRef.emitterId,
                    referenceorder = serviceOrderDetail[0],
                    amount = serviceOrderDetail[1].toDouble(),
                    date = serviceOrderDetail[2]
                )
                serviceOrderList.add(serviceOrderClass)
            }
        }

        return serviceOrderList
    }

}
