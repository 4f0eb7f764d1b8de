/*
 * Two callbacks a screen implements to receive a RemesaEntity and a completion signal.
 */
package ObmeVia.remesa

import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

interface RemesaListView {
    fun onRemesaReady(remesa: RemesaEntity)
    fun onCompleted()
}
