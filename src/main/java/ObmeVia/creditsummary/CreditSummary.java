package ObmeVia.creditsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ObmeVia.model6.BaseResponse;

/**
 * The payment options of the customer's credits (the fast payment's destinations): the operation
 * code and description of every response, and one {@link CreditAccount} per payable credit.
 */
public class CreditSummary extends BaseResponse {

    @SerializedName("creditos")
    @Expose
    private List<CreditAccount> accounts;

    /** The payable credits; null or empty when the customer has none. */
    public List<CreditAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<CreditAccount> accounts) {
        this.accounts = accounts;
    }
}
