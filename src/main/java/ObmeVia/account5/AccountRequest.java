package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;
import com.google.android.gms.maps.model.LatLng;

/**
 * Request carrying an account number; the setter returns this for chaining.
 */
public class AccountRequest extends BaseRequest<AccountRequest> {

    @SerializedName("numeroCuenta")
    @Expose
    private String numeroCuenta;

    private String amount;
    private String affiliationNumber;
    private String latitude;
    private String longitude;
    private String token;
    private String messageId;

    public AccountRequest() {
    }

    /**
     * Cancels an ATM withdrawal sent earlier: the sent {@code amount}, the {@code
     * affiliationNumber} it got, the user's position (may be null), the authentication token and
     * the {@code messageId} of the sending.
     */
    public AccountRequest(String amount, String affiliationNumber, LatLng location, String token, String messageId) {
        this.amount = amount;
        this.affiliationNumber = affiliationNumber;
        if (location != null) {
            this.latitude = String.valueOf(location.latitude);
            this.longitude = String.valueOf(location.longitude);
        }
        this.token = token;
        this.messageId = messageId;
    }

    public AccountRequest setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
        return this;
    }

    /* The account lookup by id that ApiServiceImpl.fetchAddress sends (through CachedAccountDataSource). */

    @SerializedName("idCuenta")
    @Expose
    private String accountId;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("idDispositivo")
    @Expose
    private String deviceId;

    public AccountRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public AccountRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /** The session token of the lookup (the same field the ATM cancellation's token uses). */
    public AccountRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public AccountRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public AccountRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /** The key a lookup's answer is kept under on the device: the account id looked up. */
    public String getKey() {
        return accountId;
    }
}
