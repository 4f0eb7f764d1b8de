/*
 * Gson model of a response that adds two lists to BaseResponse: allowed accounts read from
 * "cuentas" and account products read from "tarjeta". getCards and getAccountAllowedsAux both
 * return that same cards list, and setCards replaces it for both.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.util.List;

import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public class AccountListResponse extends BaseResponse {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentas")
    List<AccountAllowed> accounts;

    /**
     * This field has no initializer, so it stays null when the JSON has no "tarjeta" key, and both
     * card getters then return null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tarjeta")
    List<AccountProduct> cards;

    public List<AccountAllowed> getAccounts() {
        return accounts;
    }

    public List<AccountProduct> getCards() {
        return cards;
    }

    /**
     * The allowed accounts converted to AccountProduct, as the account actions store them with
     * setCards (sorted by balance).
     */
    public List<AccountProduct> getAccountAllowedsAux() {
        return cards;
    }

    public void setCards(List<AccountProduct> cards) {
        this.cards = cards;
    }
}
