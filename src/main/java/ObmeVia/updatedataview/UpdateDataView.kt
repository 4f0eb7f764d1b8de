/*
 * View contract for updating client data: shows a RejectionResult on success, or the
 * PersonalDataRequest back on failure, and lists ValuePair items.
 */
package ObmeVia.updatedataview

import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult

import ObmeVia.creditcatalog.ValuePair

import net.grandcentrix.thirtyinch.TiView

interface UpdateDataView : TiView{
    fun showUpdateData(updateResponse: RejectionResult)
    fun showUpdateError(requestData: PersonalDataRequest)
    fun showItems(items: List<ValuePair>)
    fun hideProgress()
}
