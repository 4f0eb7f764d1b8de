package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.base.BaseRequest;

/**
 * Extends the raw BaseRequest type, unlike SendMoneyRequest, which passes itself as the type
 * argument.
 */
public class DestinationAccountRequest extends BaseRequest {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("origen")
    private String originAccount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idBanco")
    private String bankId;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destino")
    private String destinationAccount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destinoFinacle")
    private String finacleDestinationAccount;
    /**
     * Primitive int, so an unset account type is 0 rather than null.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoCuenta")
    private int accountType;

    public String getFinacleDestinationAccount() {
        return finacleDestinationAccount;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    /**
     * The destination and the Finacle destination are independent fields; setting one does not
     * clear the other.
     */
    public DestinationAccountRequest withDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
        return this;
    }

    public DestinationAccountRequest withFinacleDestinationAccount(String finacleDestinationAccount) {
        this.finacleDestinationAccount = finacleDestinationAccount;
        return this;
    }

    public DestinationAccountRequest withOriginAccount(String originAccount) {
        this.originAccount = originAccount;
        return this;
    }

    public DestinationAccountRequest withAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }
}
