/*
 * Mutable holder of movement-query parameters with no behavior. Numbers start at 0 and strings at
 * null, except label, which starts empty.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService

class MovementsQuery {
    var requestId: Long = 0 //Request Id
    var startDate: String? = null               //fecha Inicial
    var endDate: String? = null                 //fecha final
    var accountNumber :String? = null
    var productCode :String? = null
    var branchCode :String? = null
    var periodKey :String? = null
    var currency :String? = null
    var description :String? = null
    var detail :String? = null
    var pageIndex :Int = 0
    var pageSize :Int = 0
    var totalCount :Int = 0
    var movementType :Int = 0
    var channel :String? = null
    var sortOrder :String? = null
    var operation :String? = null
    var filterType :Int = 0
    var status :Int = 0
    /**
     * Unlike the other counters, count is nullable, so readers must handle null even though it
     * starts at 0.
     */
    var count: Int? = 0
    var label = ""

}
