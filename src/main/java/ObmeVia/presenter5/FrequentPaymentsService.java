/*
 * Declares what the frequent-payments screens can ask for: frequent companies, phone contacts,
 * frequency info, airtime recharges and account lists. Queries return RxJava Observables for the
 * caller to subscribe to, while account fetches take a Subscriber and start the request
 * themselves. The recharge and rechargeWithCard defaults forward their arguments unchanged to
 * sendTransfer and sendTransferWithDescription. Two fetch methods have empty defaults, so an
 * implementation that does not override them never calls back its subscriber.
 */
package ObmeVia.presenter5;

import java.util.List;

import ObmeVia.recharge3.RechargeResponse;
import ObmeVia.recharge3.ServicesTA;
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * contract between communication channel (service) and the frequent payments data.
 */
public interface FrequentPaymentsService {

    /**
     * Emits the frequent-company data as a single response object.
     */
    Observable<FrecuentAirtimeResponse> getFrequentCompanies();

    /**
     * Emits the contacts that have a phone number, with one entry per number.
     */
    Observable<List<ContactItem>> getContactsPhones();

    /**
     * Looks up frequent data for one company name.
     */
    Observable<FrecuentAirtimeResponse> getFrequentCompany(String company);

    Observable<ResponseFrequency> getFrequencyInfo();

    /**
     * Twelve String parameters sit next to each other, so a swapped pair still compiles; keep the
     * order exactly. In FrequentPaymentsRepository, a packageCode that is a single space is sent
     * as "0".
     */
    Observable<RechargeResponse> sendTransfer(String chargeAccount,
                                                      String amount,
                                                      int operatorId,
                                                      String dueDate,
                                                      boolean hologram,
                                                      String frequentId,
                                                      String phone,
                                                      String digitalSignature,
                                                      String sku,
                                                      String rechargeType,
                                                      String packageCode,
                                                      boolean saveFrequent,
                                                      String alias,
                                                      String company,
                                                      String reference,
                                                      ServicesTA servicesTA,
                                                      boolean shortcut);

    /**
     * Takes the same arguments as sendTransfer plus a card number, which
     * FrequentPaymentsRepository adds to the request without encryption.
     */
    Observable<RechargeResponse> sendTransferWithDescription(String chargeAccount,
                                                                     String amount,
                                                                     int operatorId,
                                                                     String dueDate,
                                                                     boolean hologram,
                                                                     String frequentId,
                                                                     String phone,
                                                                     String digitalSignature,
                                                                     String sku,
                                                                     String rechargeType,
                                                                     String packageCode,
                                                                     boolean saveFrequent,
                                                                     String alias,
                                                                     String company,
                                                                     String reference,
                                                                     ServicesTA servicesTA,
                                                                     boolean shortcut,
                                                                     String cartNumber);

    /** An airtime recharge, as the shortcuts send it: the same request as sendTransfer. */
    default Observable<RechargeResponse> recharge(String chargeAccount, String amount, int operatorId, String dueDate, boolean hologram,
            String frequentId, String phone, String digitalSignature, String sku, String rechargeType,
            String packageCode, boolean saveFrequent, String alias, String company, String reference,
            ServicesTA servicesTA, boolean shortcut) {
        // Passes every argument through in the same order, so any change to sendTransfer applies
        // here as well.
        return sendTransfer(chargeAccount, amount, operatorId, dueDate, hologram, frequentId, phone,
                digitalSignature, sku, rechargeType, packageCode, saveFrequent, alias, company, reference,
                servicesTA, shortcut);
    }

    /** An airtime recharge charged to a card: the same request as sendTransferWithDescription. */
    default Observable<RechargeResponse> rechargeWithCard(String chargeAccount, String amount, int operatorId, String dueDate, boolean hologram,
            String frequentId, String phone, String digitalSignature, String sku, String rechargeType,
            String packageCode, boolean saveFrequent, String alias, String company, String reference,
            ServicesTA servicesTA, boolean shortcut, String cardNumber) {
        // Forwards unchanged, including the trailing card number, to sendTransferWithDescription.
        return sendTransferWithDescription(chargeAccount, amount, operatorId, dueDate, hologram, frequentId, phone,
                digitalSignature, sku, rechargeType, packageCode, saveFrequent, alias, company, reference,
                servicesTA, shortcut, cardNumber);
    }

    /**
     * Empty default: unless it is overridden, the listener receives no item, error or completion.
     */
    default void fetchAccountsByAmount(Subscriber listener, double amount, String[] ids) {
    }

    /**
     * In FrequentPaymentsRepository, keeps accounts from the given product ids whose balance is at
     * least the amount.
     */
    void fetchAccountsFiltered(Subscriber subscriber, double amount, String[] ids);

    /**
     * Like fetchAccountsFiltered, but the implementation chooses the product ids.
     */
    void fetchAccountsAbove(Subscriber subscriber, double amount);

    /**
     * Lists every account without a balance filter; isCard goes to the account query.
     */
    void fetchAllAccounts(Subscriber subscriber, Boolean isCard);

    /**
     * Also does nothing by default; the subscriber hears nothing unless the method is overridden.
     */
    default void fetchPaymentAccounts(Subscriber subscriber, double amount) {
    }

}
