/*
 * Supplies the frequent-payments screens with account lists filtered or sorted by balance, the
 * phone's contacts, frequent companies, frequency info and airtime recharges. Each account fetch
 * takes a chain from AccountRepository, transforms it with a Func1 action from this package, runs
 * it on the computation scheduler and delivers it to the caller's Subscriber on the Android main
 * thread. The recharge methods build a RechargeParams, save it as a shortcut, encrypt the
 * sensitive fields and hand it to PurchaseDataSource. All fetch methods share one Subscription
 * field, which holds the most recent chain.
 */
package ObmeVia.presenter5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenter;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails;
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.card.ProductCodeLists;
import ObmeVia.purchase.PurchaseDataSource;
import ObmeVia.purchase.PurchaseDataSourceImpl;
import ObmeVia.recharge3.RechargeParams;
import ObmeVia.recharge3.RechargeResponse;
import ObmeVia.recharge3.ServicesTA;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Frequent payments data: accounts, phone contacts, frequent companies and recharges.
 */
public class FrequentPaymentsRepository implements FrequentPaymentsService {

    /**
     * Supplies the user-agent string sent as the aplicacion field of the frequency and recharge
     * requests; it is also given to the purchase data source.
     */
    private final UserAgentProvider frequentRepository;
    /**
     * Read for the token code. It is a different instance from the session repository given to the
     * data source and the account repository.
     */
    private final SessionDataRepository networkConfig;
    private final PurchaseDataSource transferUseCase;
    private final AccountRepository accountsService;
    private final LocationProvider locationProvider;
    /**
     * Starts as an empty subscription so it is never null; each fetch method overwrites it with
     * the chain it starts.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    Context context;

    /**
     * Builds every collaborator itself; the context is kept for the contacts query and is also
     * passed to the location provider.
     */
    public FrequentPaymentsRepository(Context context) {
        this.context = context;
        frequentRepository = new DefaultUserAgentProvider();
        networkConfig = new SessionDataRepositoryImpl();
        final SessionDataRepository networkConfigA = new SessionDataRepositoryImpl();

        transferUseCase = new PurchaseDataSourceImpl(frequentRepository, networkConfigA);
        accountsService = new AccountRepository(networkConfigA);
        final LocationCache cache = new LocationCache();
        locationProvider = new CombinedLocationProvider(context, cache);
    }

    @Override
    public void fetchAccountsAbove(Subscriber listener, double amount) {
        // Fixed product codes for this list. Compare fetchAccountsFiltered, where the caller
        // supplies the codes.
        final String[] productCodes = {"1", "3", "6"};
        // A fresh response for each call; the map step fills it and emits it.
        final AccountListResponse response = new AccountListResponse();

        // The request starts only when subscribe(listener) runs. Items, errors and completion all
        // reach the listener on the main thread.
        subscription = accountsService.getAccountsByIds(productCodes, false)
                .map(new FilterAccountsAbove(amount, response))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public rx.Observable<FrecuentAirtimeResponse> getFrequentCompanies() {
        return transferUseCase.getFrequentCompanies();
    }

    @Override
    public Observable<List<ContactItem>> getContactsPhones() {


        // Built eagerly: the contacts query runs on the calling thread when this method is called,
        // not when the returned Observable is subscribed.
        List<ContactItem> arregloDeContactos = new ArrayList<>();
        String[] projection = new String[]{

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        // On Android, reading this provider needs the READ_CONTACTS permission. A null cursor is
        // handled below and yields an empty list.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                null);


        if (cursor != null) {
            try {

                // Column indexes are looked up once before the loop. CONTACT_ID is in the
                // projection but is not read.
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    String phoneNumber = cursor.getString(numberIndex);
                    if (phoneNumber != null) {
                        phoneNumber = phoneNumber.replace("-", "");
                        phoneNumber = phoneNumber.replace(" ", "");
                        // Keeps digits only. For example, "+52 55 1234-5678" becomes
                        // "525512345678".
                        phoneNumber = phoneNumber.replaceAll("[^0-9]", "");


                        // Numbers with fewer than ten digits are dropped, so the substring calls
                        // below never get a negative start index.
                        if (phoneNumber.trim().length() >= 10) {

                            boolean contactoExiste = false;

                            // skip numbers whose last 10 digits are already listed
                            for (ContactItem contact : arregloDeContactos) {
                                // Compares only the last ten digits, so "525512345678" and
                                // "5512345678" count as the same entry and the first name seen is
                                // kept. Each row scans the whole list, so the pass is quadratic in
                                // the number of contacts.
                                if (phoneNumber.substring(phoneNumber.length() - 10).equals(contact.getPhone())) {
                                    contactoExiste = true;
                                    break;
                                }
                            }

                            if (!contactoExiste) {
                                ContactItem contactos = new ContactItem();
                                contactos.setName(name);
                                // Stores just the last ten digits, such as "5512345678" from
                                // "525512345678", as both the phone and the display number.
                                contactos.setPhone(phoneNumber.substring(phoneNumber.length() - 10));
                                contactos.setDisplayNumber(phoneNumber.substring(phoneNumber.length() - 10));
                                arregloDeContactos.add(contactos);
                            }

                        }
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        // Sorts by name with a null name treated as empty, so such entries come first. The
        // comparison is case-sensitive String order, and the stable sort keeps cursor order for
        // equal names.
        Collections.sort(arregloDeContactos, (lhs, rhs) -> (lhs.getName() == null ? "" : lhs.getName()).compareTo(rhs.getName() == null ? "" : rhs.getName()));
        // Emits the finished list once; no contacts or a null cursor give an empty list.
        return rx.Observable.just(arregloDeContactos);
    }

    @Override
    public rx.Observable<FrecuentAirtimeResponse> getFrequentCompany(final String company) {
        return transferUseCase.getFrequentCompany(company);
    }

    @Override
    public void fetchAccountsFiltered(Subscriber listener, double amount, String[] ids) {
        final AccountListResponse response = new AccountListResponse();
        // Same chain as fetchAccountsAbove, except that the caller chooses the product ids and
        // FilterAccountsAboveAlt does the filtering.
        subscription = accountsService.getAccountsByIds(ids, false)
                .map(new FilterAccountsAboveAlt(amount, response))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public Observable<ResponseFrequency> getFrequencyInfo() {
        // The request carries only the session token code and the user agent.
        final FrequencyResult result = new FrequencyResult();
        result.setTokenCode(networkConfig.getTokenCode());
        result.setAplicacion(frequentRepository.getUserAgent());
        return transferUseCase.getFrequencyInfo(result);
    }

    @Override
    public void fetchAccountsByAmount(Subscriber listener, double amount, String[] ids) {

        // No map step here: the repository's getPaymentAccounts applies the amount itself, and the
        // listener receives exactly what it emits.
        subscription = accountsService.getPaymentAccounts(ids, amount)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);

    }

    @Override
    public Observable<RechargeResponse> sendTransfer(String chargeAccount, String amount, int operatorId, String dueDate, boolean hologram, String organization, String phone, String digitalSignature, String sku, String operationType, String paymentReference, boolean saveAsFrequent, String name, String operatorName, String secret, ServicesTA servicesTA, boolean isShortcut) {
        final RechargeParams params = new RechargeParams();
        params.setChargeAccount(chargeAccount);
        params.setAmount(amount);
        params.setOperatorId(operatorId);
        params.setDueDate(dueDate);
        params.setHologram(hologram);
        params.setFrequentId(organization);
        // The operation type is fixed; the operationType argument fills the recharge type instead.
        params.setOperationType("1"); // default value
        params.setPhone(phone);
        params.setSku(sku);
        // Only a single-space reference is sent as package code "0"; any other value, including
        // empty or null, passes through unchanged.
        if (" ".equals(paymentReference))
            params.setPackageCode("0");
        else
            params.setPackageCode(paymentReference);
        params.setRechargeType(operationType);
        params.setNotificationDate("");
        params.setSaveFrequent(saveAsFrequent);
        params.setAlias(name);
        params.setCompany(operatorName);

        params.setFlowId("17");
        params.setShortcut(isShortcut);

        // The padded plain phone is set first and is replaced by its encrypted form once the
        // shortcut has been saved.
        params.setEncryptedPhone(phone + "          ");

        if (isShortcut) {
            // Gson writes only @Expose fields. The JSON is taken before the account, phone and
            // signature are encrypted and before location and token are set, so moving those steps
            // above this line would change what the shortcut holds.
            params.setJsonShortcut(AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(params)));
        }
        ShortcutsPresenter shortcutsPresenter = new ShortcutsPresenter();
        // Saved whether or not isShortcut is set, under a key of "17" followed by the formatted
        // phone. The params are serialized again here, after jsonShortcut may have been set.
        shortcutsPresenter.saveShortcut("17" + Utils.companion.formatPhone(phone), AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(params)), false, true);

        // From here on, the request carries encrypted forms of the charge account, the padded
        // phone and the digital signature.
        params.setChargeAccount(AesBase64Cipher.encryptClean(chargeAccount));
        params.setEncryptedPhone(AesBase64Cipher.encryptClean(phone + "          "));
        params.setDigitalSignature(AesBase64Cipher.encryptClean(digitalSignature));


        final double[] coordinates = new double[2];
        // Longitude comes first, then latitude. parseDouble throws if the stored strings are null
        // or not numeric, which aborts the call after the shortcut has already been saved.
        coordinates[0] = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        coordinates[1] = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        params.setLocation(coordinates);

        params.setServicesTA(servicesTA);
        params.setTokenCode(networkConfig.getTokenCode());
        params.setAplicacion(frequentRepository.getUserAgent());

        // The data source sends the finished params, and the caller subscribes to the returned
        // Observable.
        return transferUseCase.sendRecharge(params);
    }

    @Override
    public void fetchPaymentAccounts(Subscriber listener, double amount) {

        // One fixed product code. The amount goes to the repository, and SetPaymentDataAction then
        // adds the stored user's details to the emitted payment.
        final String[] ids = {"2"};
        final PaymentDetails payment = new PaymentDetails();
        subscription = accountsService.getTarjetaAztecaPayment(ids, amount)
                .map(new SetPaymentDataAction(payment))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public Observable<RechargeResponse> sendTransferWithDescription(String chargeAccount, String amount, int operatorId, String dueDate, boolean hologram, String organization, String phone, String digitalSignature, String sku, String operationType, String paymentReference, boolean saveAsFrequent, String name, String operatorName, String secret, ServicesTA servicesTA, boolean isShortcut,String tarjeta) {
        // Builds the same request as sendTransfer step for step, then adds the card number at the
        // end.
        final RechargeParams params = new RechargeParams();
        params.setChargeAccount(chargeAccount);
        params.setAmount(amount);
        params.setOperatorId(operatorId);
        params.setDueDate(dueDate);
        params.setHologram(hologram);
        params.setFrequentId(organization);
        params.setOperationType("1"); // default value
        params.setPhone(phone);
        params.setSku(sku);
        if (" ".equals(paymentReference))
            params.setPackageCode("0");
        else
            params.setPackageCode(paymentReference);
        params.setRechargeType(operationType);
        params.setNotificationDate("");
        params.setSaveFrequent(saveAsFrequent);
        params.setAlias(name);
        params.setCompany(operatorName);

        params.setFlowId("17");
        params.setShortcut(isShortcut);

        params.setEncryptedPhone(phone + "          ");

        if (isShortcut) {
            params.setJsonShortcut(AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(params)));
        }
        ShortcutsPresenter shortcutsPresenter = new ShortcutsPresenter();
        shortcutsPresenter.saveShortcut("17" + Utils.companion.formatPhone(phone), AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(params)), false, true);

        params.setChargeAccount(AesBase64Cipher.encryptClean(chargeAccount));
        params.setEncryptedPhone(AesBase64Cipher.encryptClean(phone + "          "));
        params.setDigitalSignature(AesBase64Cipher.encryptClean(digitalSignature));


        final double[] coordinates = new double[2];
        coordinates[0] = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        coordinates[1] = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        params.setLocation(coordinates);

        params.setServicesTA(servicesTA);
        params.setTokenCode(networkConfig.getTokenCode());
        params.setAplicacion(frequentRepository.getUserAgent());
        // Set last and left unencrypted, after both shortcut serializations, so the saved shortcut
        // payload does not contain it.
        params.setCardNumber(tarjeta);

        return transferUseCase.sendRecharge(params);
    }

    @Override
    public void fetchAllAccounts(Subscriber listener, Boolean isCard) {

        // Uses every code in the shared set, passes isCard through to the repository and applies
        // no balance filter.
        final String[] productCodes = ProductCodeLists.codeSetB;
        final AccountListResponse response = new AccountListResponse();

        subscription = accountsService.getAccountsByIds(productCodes, isCard)
                .map(new SortAllAccountsAction(response))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

}
