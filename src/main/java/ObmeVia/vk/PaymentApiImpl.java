/*
 * Turns caller input into credit-card request objects, encrypts card, account and signature fields
 * with AesBase64Cipher, and attaches the user agent and session token code. Each request then goes
 * to CreditCardService, whose Observable is returned unchanged. The constructor builds its own
 * collaborators, and the service receives the same SessionDataRepository instance this class reads
 * token codes from. pay is the involved path. It decrypts the incoming card and amount and stores
 * a JSON snapshot of the request as a shortcut. Only after that does it replace fields with their
 * encrypted forms and add location data for sending.
 */
package ObmeVia.vk;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.creditcard.CreditCardService;
import ObmeVia.creditcard.CreditCardServiceImpl;
import ObmeVia.model6.BaseRequest;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenter;
import mx.com.dradatro.bancadigital.location.ILocationObject;

import rx.Observable;

public class PaymentApiImpl implements PaymentApi {
    private final String TAG = PaymentApiImpl.class.getCanonicalName();

    private final CreditCardService creditCardService;
    private final UserAgentProvider userAgentProvider;
    private final SessionDataRepository sessionDataRepository;
    private final AccountIdProvider accountIdProvider;

    public PaymentApiImpl(Context context) {
        sessionDataRepository = new SessionDataRepositoryImpl();
        userAgentProvider = new DefaultUserAgentProvider();
        // The service shares this session repository, so the token code added to each request
        // comes from the same repository the service was given.
        creditCardService = new CreditCardServiceImpl(sessionDataRepository);
        accountIdProvider = new AccountIdProviderImpl();
    }

    @Override
    public Observable<OperationDetail> pay(Destino destino, String destinationCard, String amount, String sourceAccount, String description, String operationDate, String digitalSignature, boolean fromShortcut, boolean ownCard) {
        // An empty decrypted card number is only reported to Crashlytics as a non-fatal exception.
        // The payment is still built and sent.
        if (AesBase64Cipher.decryptTrimmed(destinationCard.replace(" ", "")).isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("EmptyCardPayment"));
        }
        // At this point the card and amount hold decrypted values. The two shortcut snapshots
        // below serialize the request in this state, writing only fields annotated with @Expose.
        CardPaymentRequest cardPaymentRequest = new CardPaymentRequest()
                .withSourceAccount(sourceAccount)
                .withDestinationCard(AesBase64Cipher.decryptTrimmed(destinationCard.replace(" ", "")))
                .withDestination(destino)
                .withOperationDate(operationDate)
                .withAmount(AesBase64Cipher.decryptTrimmed(amount))
                .withDescription(description)
                .withOwnCard(ownCard);
        cardPaymentRequest.setShortcut(fromShortcut);
        // The saved shortcut key below also begins with the same literal "1".
        cardPaymentRequest.setFlowId("1");
        if (fromShortcut) {
            // The JSON is produced before setJsonShortcut runs, so the stored snapshot cannot
            // contain its own jsonShortcut value.
            cardPaymentRequest.setJsonShortcut(AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(cardPaymentRequest)));
        }
        ShortcutsPresenter shortcutsPresenter = new ShortcutsPresenter();
        // This shortcut is saved on every payment, whether or not fromShortcut is set. Its key is
        // "1" followed by Utils.getEncryptedUrl of the card exactly as received, spaces included.
        shortcutsPresenter.saveShortcut("1" + Utils.getEncryptedUrl(destinationCard), AesBase64Cipher.encryptClean(new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(cardPaymentRequest)), false, true);
        // The wire values are swapped in only after both snapshots are taken. Moving these lines
        // above the serialization would store encrypted fields in the shortcut.
        cardPaymentRequest.setSourceAccount(AesBase64Cipher.encryptClean(sourceAccount));
        // The card is re-encrypted from the decrypted value set earlier, with spaces stripped.
        cardPaymentRequest.setDestinationCard(AesBase64Cipher.encryptClean(cardPaymentRequest.getDestinationCard().replace(" ", "")));
        cardPaymentRequest.setDigitalSignature(AesBase64Cipher.encryptClean(digitalSignature));
        cardPaymentRequest.setImage("");
        // Double.parseDouble throws on a non-numeric or null coordinate string. That exception
        // escapes pay directly instead of arriving through the returned Observable.
        cardPaymentRequest.setLatitude(Double.parseDouble(ILocationObject.INSTANCE.getLatitude()));
        cardPaymentRequest.setLongitude(Double.parseDouble(ILocationObject.INSTANCE.getLongitude()));
        // The amount goes back to the encrypted argument, replacing the decrypted value used for
        // the snapshots.
        cardPaymentRequest.setAmount(amount);
        cardPaymentRequest.setAplicacion(userAgentProvider.getUserAgent());
        cardPaymentRequest.setTokenCode(sessionDataRepository.getTokenCode());
        return creditCardService.queryPaymentDetails(cardPaymentRequest);

    }

    @Override
    public Observable<FrequentCardsResponse> loadCards() {
        // This request carries only the user agent and the token code.
        BaseRequest baseRequest = new BaseRequest<BaseRequest<BaseRequest>>()
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.getTokenCode());
        return creditCardService.fetchPaymentStatus(baseRequest);
    }

    @Override
    public Observable<ConsultaComisionResponse> getCommission(String destinationCard, String sourceAccount) {
        // The amount is explicitly null for this query. Source account and card are encrypted as
        // given, without the space stripping that pay applies.
        CardTransferRequest cardTransferRequest = new CardTransferRequest()
                .withSourceAccount(AesBase64Cipher.encryptClean(sourceAccount))
                .withDestinationCard(AesBase64Cipher.encryptClean(destinationCard))
                .withAmount(null)
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.getTokenCode());
        return creditCardService.queryCommission(cardTransferRequest);

    }

    @Override
    public Observable<CreditCardPaymentResult> getPaymentQuote(Destino destino, String destinationCardNumber, String alias) {
        // The card is stripped of spaces before encryption. The digital-signature field holds the
        // encrypted account id from AccountIdProvider, not a caller-supplied signature. Bank, id,
        // name and type come from destino, so a null destino throws here.
        CardNotificationRequest cardNotificationRequest = (CardNotificationRequest) new CardNotificationRequest()
                .withCard(AesBase64Cipher.encryptClean(destinationCardNumber.replace(" ", "")))
                .withDigitalSignature(AesBase64Cipher.encryptClean(accountIdProvider.getAccountId()))
                .withAlias(alias)
                .withNotice(false)
                .withBank(destino.getBank())
                .withBankId(destino.getBankId())
                .withName(destino.getName())
                .withType(destino.getAccountType())
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionDataRepository.getTokenCode());
        return creditCardService.submitPayment(cardNotificationRequest);

    }


}
