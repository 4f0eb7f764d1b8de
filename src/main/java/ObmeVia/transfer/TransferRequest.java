package ObmeVia.transfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A transfer from an investment's origin account to a recipient account or CLABE, sent with the
 * session token and the application; the amount and the destinations arrive encrypted.
 */
public class TransferRequest {

    @SerializedName("tokenCode")
    @Expose
    private final String tokenCode;

    @SerializedName("aplicacion")
    @Expose
    private final String application;

    @SerializedName("cuentaOrigen")
    @Expose
    private final String originAccount;

    @SerializedName("divisa")
    @Expose
    private final String originCurrencySymbol;

    @SerializedName("monto")
    @Expose
    private final String amount;

    @SerializedName("cuentaDestino")
    @Expose
    private final String recipientAccount;

    @SerializedName("cuentaClabe")
    @Expose
    private final String clabeAccount;

    @SerializedName("mensaje")
    @Expose
    private final String message;

    @SerializedName("concepto")
    @Expose
    private final String concept;

    public TransferRequest(String tokenCode, String application, String originAccount, String originCurrencySymbol,
                           String amount, String recipientAccount, String clabeAccount, String message, String concept) {
        this.tokenCode = tokenCode;
        this.application = application;
        this.originAccount = originAccount;
        this.originCurrencySymbol = originCurrencySymbol;
        this.amount = amount;
        this.recipientAccount = recipientAccount;
        this.clabeAccount = clabeAccount;
        this.message = message;
        this.concept = concept;
    }
}
