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
}
