/*
 * Copies a consult-information response into a ConsultInformationEntity by passing fifteen of its
 * fields, in order, to the entity constructor. The mapping is positional, so the argument order
 * must match the entity constructor's parameter order. If either side is reordered, fields of
 * matching types would swap values without a compile error.
 */
package ObmeVia.mapper4

import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.generic.TypedHolder
import ObmeVia.model2.ConsultInformationResponse

class ProfileMapper : TypedHolder<ConsultInformationResponse, ConsultInformationEntity>() {
    override fun map(from: ConsultInformationResponse): ConsultInformationEntity {
        return ConsultInformationEntity(
            from.operationCode,
            from.description,
            from.folio,
            from.tokenCode,
            from.employeeNumber,
            from.name,
            from.lastNameFather,
            from.lastNameMother,
            from.funtionSap,
            from.icu,
            from.email,
            from.photo,
            from.costCenter,
            from.financial,
            from.cellPhone
        )
    }
}
