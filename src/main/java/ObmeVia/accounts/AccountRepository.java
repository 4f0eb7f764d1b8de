package ObmeVia.accounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditCapacity;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.session.SessionDataRepository;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails;

import rx.Observable;

/**
 * Payment origins read from the balances stored at login (AccountResponse): the cards of the
 * credit balance (saldoCredito) that the payment screens offer, in the form CreditCardPresenter
 * shows them (lcr status, subproduct description, card number). Each query opens its own realm,
 * so neither constructor keeps what it is given.
 */
public class AccountRepository {

    /** The subproduct paid with the card, as CreditCardPresenter compares it. */
    private static final String TARJETA_AZTECA = "Tarjeta Azteca";
    /** Card status of a usable card, as CreditCardPresenter checks it. */
    private static final String ACTIVE_CARD = "T. Activa";

    public AccountRepository(SessionDataRepository session) {
    }

    /** The form CreditCardPresenter builds. */
    public AccountRepository(Realm realm) {
    }

    /** The stored balances, detached from Realm; null before any login stored them. */
    private static AccountResponse storedResponse() {
        Realm realm = RealmProvider.getRealm();
        try {
            AccountResponse managed = realm.where(AccountResponse.class).findFirst();
            return managed == null ? null : realm.copyFromRealm(managed);
        } finally {
            realm.close();
        }
    }

    public Observable<AccountResponse> getAccountBalances() {
        return Observable.fromCallable(AccountRepository::storedResponse);
    }

    /**
     * One PaymentDetails per active card of the stored credit products whose product id is one of
     * ids (all products when ids is empty). The amount is not checked against the stored values.
     */
    public Observable<List<PaymentDetails>> getPaymentAccounts(String[] ids, double amount) {
        return getAccountBalances().map(response -> paymentCards(response, ids, false));
    }

    /**
     * The active "Tarjeta Azteca" card of the stored credit products of ids, or an empty
     * PaymentDetails when there is none.
     */
    public Observable<PaymentDetails> getTarjetaAztecaPayment(String[] ids, double amount) {
        return getAccountBalances().map(response -> {
            List<PaymentDetails> cards = paymentCards(response, ids, true);
            return cards.isEmpty() ? new PaymentDetails() : cards.get(0);
        });
    }

    private static List<PaymentDetails> paymentCards(AccountResponse response, String[] ids, boolean tarjetaAztecaOnly) {
        List<PaymentDetails> cards = new ArrayList<>();
        CreditCapacity credit = response != null ? response.getSaldoCredito() : null;
        if (credit == null || credit.getProductList() == null) {
            return cards;
        }
        List<String> productIds = ids != null ? Arrays.asList(ids) : new ArrayList<>();
        for (CreditPlan product : credit.getProductList()) {
            if (!productIds.isEmpty() && (product.getProductId() == null || !productIds.contains(String.valueOf(product.getProductId())))) {
                continue;
            }
            for (PaymentPlan subproduct : product.getSubproducts()) {
                if (subproduct.getStatusTarjeta() == null || !subproduct.getStatusTarjeta().contains(ACTIVE_CARD)) {
                    continue;
                }
                if (tarjetaAztecaOnly && !TARJETA_AZTECA.equals(subproduct.getSubproductDescription())) {
                    continue;
                }
                PaymentDetails card = new PaymentDetails();
                card.setFrequencyId((int) credit.getLcrStatus());
                card.setCode(subproduct.getSubproductDescription());
                card.setDescription(subproduct.getCardNumber());
                cards.add(card);
            }
        }
        return cards;
    }
}
