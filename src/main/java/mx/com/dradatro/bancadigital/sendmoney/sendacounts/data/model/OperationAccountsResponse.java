/*
 * Gson model of a response listing origin accounts, frequent and own destination accounts, bank
 * catalogues and deposit institutions, plus an operation code, description, folio and token code.
 * Each getter returns the stored list itself rather than a copy, so any change a caller makes is
 * seen by every later reader. getAllowedAccounts, getThirdPartyAccounts and getFrequentAccounts
 * are aliases that delegate to getAccounts and getFrequentTransfers.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public class OperationAccountsResponse {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoOperacion")
    private int operationCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descripcion")
    private String description;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("folio")
    private String folio;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tokenCode")
    private String tokenCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentas")
    private List<AccountAllowed> accounts = new ArrayList<>();
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "frecuenteTransferenciaTOs", alternate = "frecuentes")
    private List<FrequentAccount> frequentTransfers = new ArrayList<>();
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "bancos", alternate = "bancosTef")
    private List<CatalogoBancos> banks = new ArrayList<>();
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("instituciones")
    private List<InstitucionDepositoAzteca> institutions = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("frecuentesDepositoAzteca")
    private List<FrecuentesDepositoAzteca> frequentDeposits = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentasPropias")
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

    public void setAccounts(List<AccountAllowed> accounts) {
        this.accounts = accounts;
    }

    /** The origin accounts (cuentas), under the name the account lists use. */
    public List<AccountAllowed> getAllowedAccounts() {
        return getAccounts();
    }

    /**
     * The frequent destinations of other people (frecuenteTransferenciaTOs, or frecuentes), under
     * the names the account lists use.
     */
    public List<FrequentAccount> getThirdPartyAccounts() {
        return getFrequentTransfers();
    }

    public List<FrequentAccount> getFrequentAccounts() {
        return getFrequentTransfers();
    }
}
