/*
 * Maps a get-categories response to its entity. It passes the four common fields, then fotoAsesor,
 * nombreAsesor and categories, all by position, so the argument order must follow the entity
 * constructor's parameters.
 */
package ObmeVia.mapper4

import ObmeVia.advisor.GetCategoriesEntity
import ObmeVia.creditadvisor.GetCategoriesResponse
import ObmeVia.generic.TypedHolder

class TransferMapper : TypedHolder<GetCategoriesResponse, GetCategoriesEntity>() {
    override fun map(from: GetCategoriesResponse): GetCategoriesEntity {
        return GetCategoriesEntity(
            from.operationCode,
            from.description,
            from.folio,
            from.tokenCode,
            from.fotoAsesor,
            from.nombreAsesor,
            from.categories
        )
    }
}
