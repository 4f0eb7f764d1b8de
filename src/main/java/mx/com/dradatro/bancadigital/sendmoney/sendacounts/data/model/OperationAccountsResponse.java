package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Reply for operation-account lookups. Most lists start out empty, but institutions and
 * frequentDeposits start as null, so callers must null-check those two getters.
 */
public class OperationAccountsResponse {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("codigoOperacion")
    private int operationCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descripcion")
    private String description;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("folio")
    private String folio;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tokenCode")
    private String tokenCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuentas")
    private List<AccountAllowed> accounts = new ArrayList<>();
    /**
     * The alternate name lets this list be filled from either "frecuenteTransferenciaTOs" or
     * "frecuentes", so replies that use either key read the same way.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c(value = "frecuenteTransferenciaTOs", alternate = "frecuentes")
    private List<FrequentAccount> frequentTransfers = new ArrayList<>();
    /**
     * Likewise, either "bancos" or "bancosTef" fills the bank list.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c(value = "bancos", alternate = "bancosTef")
    private List<CatalogoBancos> banks = new ArrayList<>();
    /**
     * Starts as null, unlike the other lists, so it stays null when the reply omits it.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("instituciones")
    private List<InstitucionDepositoAzteca> institutions = null;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("frecuentesDepositoAzteca")
    private List<FrecuentesDepositoAzteca> frequentDeposits = null;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuentasPropias")
    private List<FrequentAccount> ownAccounts = new ArrayList<>();

    public int getOperationCode() {
        return operationCode;
    }

    public List<AccountAllowed> getAccounts() {
        return accounts;
    }

    public List<FrequentAccount> getOwnAccounts() {
        return ownAccounts;
    }

    public String getDescription() {
        return description;
    }

    public List<FrequentAccount> getFrequentTransfers() {
        return frequentTransfers;
    }

    public List<FrecuentesDepositoAzteca> getFrequentDeposits() {
        return frequentDeposits;
    }

    public List<InstitucionDepositoAzteca> getInstitutions() {
        return institutions;
    }

    public List<CatalogoBancos> getBanks() {
        return banks;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    /**
     * Replaces the list reference outright; passing null leaves getAccounts returning null.
     */
    public void setAccounts(List<AccountAllowed> accounts) {
        this.accounts = accounts;
    }
}
