/*
 * Request body that holds the beneficiary list under "lisBeneficiarios". Three setters and one
 * getter all reach that single field, and of these only withBeneficiarios returns the request for
 * chaining.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;
import java.util.List;

public class SavingsBoxRequest extends BaseRequest<SavingsBoxRequest> {

    @Expose
    @SerializedName("lisBeneficiarios")
    private List<BeneficiaryRequest> lisBeneficiarios = null;


    public void setLisBeneficiarios(List<BeneficiaryRequest> lisBeneficiarios) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list change
        // what gets sent.
        this.lisBeneficiarios = lisBeneficiarios;
    }

    public SavingsBoxRequest withBeneficiarios(List<BeneficiaryRequest> lisBeneficiarios) {
        this.lisBeneficiarios = lisBeneficiarios;
        return this;
    }

    /** The beneficiaries sent (lisBeneficiarios), under the socio plus service's name. */
    public List<BeneficiaryRequest> getBeneficiaries() {
        return lisBeneficiarios;
    }

    public void setBeneficiaries(List<BeneficiaryRequest> beneficiaries) {
        this.lisBeneficiarios = beneficiaries;
    }
}
