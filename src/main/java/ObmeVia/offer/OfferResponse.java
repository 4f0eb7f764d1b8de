package ObmeVia.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

/**
 * Answer to the account-creation request of the sign-up flows (ApiService.submitLocationRequest):
 * the new card, account and CLABE (encrypted, as the callers decrypt them with
 * AesBase64Cipher.decryptTrimmed), the account's token and ids, and whether the credentials must
 * be created again.
 */
public class OfferResponse extends BaseResponse {

    @Expose
    @SerializedName("numTarjeta")
    private String cardNumber;

    @Expose
    @SerializedName("numCuenta")
    private String accountNumber;

    @Expose
    @SerializedName("numClabe")
    private String clabe;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("idCuenta")
    private String accountId;

    @Expose
    @SerializedName("idCliente")
    private String clientId;

    @Expose
    @SerializedName("renovarCredenciales")
    private boolean needRenew;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getClabe() {
        return clabe;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isNeedRenew() {
        return needRenew;
    }
}
