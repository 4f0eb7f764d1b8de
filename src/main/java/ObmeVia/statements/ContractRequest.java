/*
 * Fluent Gson request body holding a contract number, cutoff dates, an email and a password. Each
 * setter returns this, so a request is built in one chain.
 */
package ObmeVia.statements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import java.util.List;

public class ContractRequest extends BaseRequest<ContractRequest> {

    @SerializedName("numeroContrato")
    @Expose
    private String contractNumber;
    /**
     * The list is stored by reference, so later changes to the caller's list show up in the
     * serialized body; left null, default Gson omits the key.
     */
    @SerializedName("fechaCorte")
    @Expose
    private List<String> cutoffDates = null;
    @SerializedName("correo")
    @Expose
    private String email;
    @SerializedName("contrasena")
    @Expose
    private String password;

    /**
     * Setters can be called in any order and any number of times; the last value wins.
     */
    public ContractRequest setPassword(final String psPassword) {
        this.password = psPassword;
        return this;
    }

    public ContractRequest setEmail(final String psEmail) {
        this.email = psEmail;
        return this;
    }

    public ContractRequest setCutoffDates(final List<String> poCutOffDates) {
        this.cutoffDates = poCutOffDates;
        return this;
    }

    public ContractRequest setContractNumber(final String psContractNumber) {
        this.contractNumber = psContractNumber;
        return this;
    }

}
