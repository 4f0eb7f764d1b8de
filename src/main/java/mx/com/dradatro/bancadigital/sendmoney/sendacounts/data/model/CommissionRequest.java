package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Commission query of a quick transfer (SendAccountsPresenter2.submitQuickTransfer): encrypted
 * source, destination and account numbers, the payment mode ("C"/"V", "PC"/"PV" within the same
 * bank) and the caller's id. JSON names follow the transfer requests' vocabulary
 * (DestinationAccountRequest, SendMoneyRequest).
 */
public class CommissionRequest extends BaseRequest<CommissionRequest> {

    @Expose
    @SerializedName("origen")
    private String sourceAccount;

    @Expose
    @SerializedName("destino")
    private String targetAccount;

    @Expose
    @SerializedName("numeroCuenta")
    private String accountNumber;

    @Expose
    @SerializedName("clave")
    private String operationType;

    @Expose
    @SerializedName("idProveedor")
    private String providerId;

    @Expose
    @SerializedName("mismoBanco")
    private boolean sameBank;

    public CommissionRequest sourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
        return this;
    }

    public CommissionRequest targetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
        return this;
    }

    public CommissionRequest accountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public CommissionRequest operationType(String operationType) {
        this.operationType = operationType;
        return this;
    }

    public CommissionRequest providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public CommissionRequest sameBank(boolean sameBank) {
        this.sameBank = sameBank;
        return this;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getProviderId() {
        return providerId;
    }

    public boolean isSameBank() {
        return sameBank;
    }
}
