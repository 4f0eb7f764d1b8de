package ObmeVia.dapp;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment of a travel package with the customer's credit line ("fincadoTaz"): the Dapp code of the
 * package, its destination account and reference, the amount and the origin account. Each field
 * carries its wire key in SerializedName.
 */
public class TravelPayRequest extends BaseRequest<TravelPayRequest> {

    /** The signing token, encrypted. */
    @Expose @SerializedName("tokenCifrado") private String encryptedToken;
    /** Origin account, as the account list gives it. */
    @Expose @SerializedName("cuentaOrigen") private String accountOrigin;
    /** Destination account (QR field 1), encrypted. */
    @Expose @SerializedName("cuentaDestinoCifrada") private String encryptedAccount;
    /** Amount in pesos, in clear. */
    @Expose @SerializedName("monto") private String amount;
    /** The merchant's Dapp code (QR field 6). */
    @Expose @SerializedName("codigoComercio") private String commerceCode;
    /** Payment reference (QR field 3). */
    @Expose @SerializedName("referencia") private String reference;
    @Expose @SerializedName("descripcion") private String description;
    /** Amount in cents, encrypted. */
    @Expose @SerializedName("montoCifrado") private String encryptedAmount;
    @Expose @SerializedName("latitud") private double latitude;
    @Expose @SerializedName("longitud") private double longitude;
    /** Amount in pesos, encrypted with the fixed key. */
    @Expose @SerializedName("montoDecimalCifrado") private String encryptedAmountDecimal;
    /** Origin account in clear, encrypted with the fixed key. */
    @Expose @SerializedName("cuentaOrigenCifrada") private String encryptedAccountOrigin;

    public String getEncryptedToken() {
        return encryptedToken;
    }

    public void setEncryptedToken(String encryptedToken) {
        this.encryptedToken = encryptedToken;
    }

    public String getAccountOrigin() {
        return accountOrigin;
    }

    public void setAccountOrigin(String accountOrigin) {
        this.accountOrigin = accountOrigin;
    }

    public String getEncryptedAccount() {
        return encryptedAccount;
    }

    public void setEncryptedAccount(String encryptedAccount) {
        this.encryptedAccount = encryptedAccount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommerceCode() {
        return commerceCode;
    }

    public void setCommerceCode(String commerceCode) {
        this.commerceCode = commerceCode;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEncryptedAmount() {
        return encryptedAmount;
    }

    public void setEncryptedAmount(String encryptedAmount) {
        this.encryptedAmount = encryptedAmount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getEncryptedAmountDecimal() {
        return encryptedAmountDecimal;
    }

    public void setEncryptedAmountDecimal(String encryptedAmountDecimal) {
        this.encryptedAmountDecimal = encryptedAmountDecimal;
    }

    public String getEncryptedAccountOrigin() {
        return encryptedAccountOrigin;
    }

    public void setEncryptedAccountOrigin(String encryptedAccountOrigin) {
        this.encryptedAccountOrigin = encryptedAccountOrigin;
    }
}
