package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import ObmeVia.base.BaseResponse;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

/**
 * Response carrying the beneficiaries, the relationship catalog and option. There are no setters
 * here.
 */
public class ConsultBeneficiariesResponse extends BaseResponse {
    @c("beneficiarios")
    @a_2
    private List<Beneficiario> beneficiaries;
    @c("catRelat")
    @a_2
    private List<CatRelat> relationshipCatalog;
    @c("option")
    @a_2
    private String option;

    /**
     * Returns the held list itself, so changes made by the caller affect this response. Returns
     * null if the list was never filled.
     */
    public List<Beneficiario> getBeneficiaries() {
        return this.beneficiaries;
    }

    public List<CatRelat> getRelationshipCatalog() {
        return this.relationshipCatalog;
    }
}
