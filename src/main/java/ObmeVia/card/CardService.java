package ObmeVia.card;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.phonetransfer.PhoneTransferService;
import ObmeVia.phonetransfer.PhoneTransferServiceImpl;
import ObmeVia.session.SessionDataRepositoryImpl;

import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;

import rx.Observable;

/**
 * CardGateway over the phone-transfer service: builds the send-to-phone request the same way the
 * shortcut flow does (flow "3", clear values in the shortcut JSON, then amount, origin, destination
 * and token encrypted) and sends it.
 */
public class CardService implements CardGateway {

    /** The phone-transfer flow id, the same as SendPhonePresenter.submitSendPhone and the shortcuts use. */
    private static final String PHONE_FLOW_ID = "3";

    private final Context context;
    private final PhoneTransferService phoneTransferService;

    public CardService(Context context) {
        this.context = context;
        this.phoneTransferService = new PhoneTransferServiceImpl(new DefaultUserAgentProvider(), new SessionDataRepositoryImpl());
    }

    @Override
    public Observable<SendPhoneReceipt> submitOperation(String amount, ClsItemsDestination destination, CatalogoBancos bank,
                                                        String description, Double clearAmount, String codeOperation,
                                                        String date, AuthResult authResult, boolean isShortCut,
                                                        boolean frequent, String isSpei) {
        // The phone number is the destination of a send to phone; bank and isSpei are not part
        // of this request.
        String phone = destination != null ? destination.phone : null;
        List<String> destinations = new ArrayList<>();
        destinations.add(phone);
        SendMoneyRequest request = new SendMoneyRequest()
                .withAmount(TextFormatter.padTo16(amount))
                .withSourceAccount(codeOperation)
                .withDescription(description)
                .withDestinations(destinations)
                .withAlias(destination != null ? destination.alias : null)
                .withOperationDate(date)
                .withClearAmount(clearAmount)
                .withSaveFrequent(frequent)
                .withPhoto("");
        request.setFlowId(PHONE_FLOW_ID);
        request.setShortcut(isShortCut);
        if (isShortCut) {
            // Taken while amount, origin and destination are still clear, like the shortcut flow.
            request.setJsonShortcut(AesBase64Cipher.encryptClean(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request)));
        }
        request.setAmountText(AesBase64Cipher.encryptClean(TextFormatter.padTo16(amount)));
        request.setSourceAccount(AesBase64Cipher.encryptClean(codeOperation));
        destinations.set(0, AesBase64Cipher.encryptClean(phone));
        request.setToken(AesBase64Cipher.encryptClean(authResult.getToken()));
        request.setLatitude(ILocationObject.INSTANCE.getLatitude());
        request.setLongitude(ILocationObject.INSTANCE.getLongitude());
        return phoneTransferService.executeTransfer(request);
    }
}
