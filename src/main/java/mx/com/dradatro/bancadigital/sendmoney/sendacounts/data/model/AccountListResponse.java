package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.util.List;

import ObmeVia.base.BaseResponse;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Both lists have no initializer and stay null when absent from the reply.
 */
public class AccountListResponse extends BaseResponse {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuentas")
    List<AccountAllowed> accounts;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tarjeta")
    List<AccountProduct> cards;

    public List<AccountAllowed> getAccounts() {
        return accounts;
    }

    public List<AccountProduct> getCards() {
        return cards;
    }

    public void setCards(List<AccountProduct> cards) {
        this.cards = cards;
    }
}
