package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response carrying the beneficiaries, the relationship catalog and option. There are no setters
 * here.
 */
public class ConsultBeneficiariesResponse extends BaseResponse {
    @SerializedName("beneficiarios")
    @Expose
    private List<Beneficiario> beneficiaries;
    @SerializedName("catRelat")
    @Expose
    private List<CatRelat> relationshipCatalog;
    @SerializedName("option")
    @Expose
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

    /** The beneficiaries under the name the socio response also uses. */
    public List<Beneficiario> getListBeneficiaries() {
        return this.beneficiaries;
    }

    /** The relationship catalog under the name the socio response also uses. */
    public List<CatRelat> getListRelationship() {
        return this.relationshipCatalog;
    }
}
