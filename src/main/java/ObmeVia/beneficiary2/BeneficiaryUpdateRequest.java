/*
 * Gson request body for updating a beneficiary list on an account. It extends BaseRequest with
 * itself as the type argument. Its option, branch account and account fields sit beside the list
 * of Beneficiary2 entries, and each is written under its @SerializedName key. Setters return this
 * for chaining.
 */
package ObmeVia.beneficiary2;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeneficiaryUpdateRequest extends BaseRequest<BeneficiaryUpdateRequest> {

    @Expose
    @SerializedName("option")
    private String option;

    @Expose
    @SerializedName("brnacc")
    private String branchAccount;

    @Expose
    @SerializedName("account")
    private String account;

    /**
     * Serialized as a JSON array of Beneficiary2 objects under "beneficiarios", each using its own
     * short keys.
     */
    @Expose
    @SerializedName("beneficiarios")
    private List<Beneficiary2> beneficiaries;

    public BeneficiaryUpdateRequest setOption(String option) {
        this.option = option;
        return this;
    }

    public BeneficiaryUpdateRequest setBeneficiaries(List<Beneficiary2> beneficiaries) {
        this.beneficiaries = beneficiaries;
        return this;
    }

    public BeneficiaryUpdateRequest setBranchAccount(String branchAccount) {
        this.branchAccount = branchAccount;
        return this;
    }

    public BeneficiaryUpdateRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
