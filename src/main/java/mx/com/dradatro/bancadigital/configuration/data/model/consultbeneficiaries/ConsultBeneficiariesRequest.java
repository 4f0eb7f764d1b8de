/*
 * Builds the body of the beneficiaries query. Chained with* calls set the account, its branch
 * account and the option, which Gson sends as "account", "brnacc" and "option". Each call returns
 * this request, and any field left unset stays null.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import ObmeVia.advisor2.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultBeneficiariesRequest extends BaseRequest {
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("brnacc")
    @Expose
    private String branchAccount;
    @SerializedName("option")
    @Expose
    private String option;

    public ConsultBeneficiariesRequest withAccount(String account) {
        this.account = account;
        return this;
    }

    public ConsultBeneficiariesRequest withBranchAccount(String sucCuenta) {
        this.branchAccount = sucCuenta;
        return this;
    }

    public ConsultBeneficiariesRequest withOption(String solicitud) {
        this.option = solicitud;
        return this;
    }
}
