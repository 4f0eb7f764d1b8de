/*
 * Declares four remote calls, each returning an RxJava Observable of its response model: phone
 * code, account info, transfer and device registration.
 */
package ObmeVia.remote3;

import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PersonInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.personal.TokenData;

import android.content.Context;

import rx.Observable;

public interface RemoteService {

    Observable<PlainRecord> requestPhoneCode(String requestBody);

    Observable<TokenData> requestAccountInfo(String accountNumber, boolean isPublicAccount);

    Observable<PersonInfo> requestTransfer(String origin, String destination, String amount);

    /**
     * The coordinates arrive as strings, and the Context is the only argument that is not request
     * data.
     */
    Observable<AccountInfo> requestDeviceRegistration(String number,
                                                      String phone,
                                                      String latitude,
                                                      String longitude,
                                                      String pushToken,
                                                      Context context);
}
