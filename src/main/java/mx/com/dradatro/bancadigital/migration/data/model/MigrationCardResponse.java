package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Account details returned after migration; only the card number is decrypted on read.
 */
public class MigrationCardResponse extends BaseResponse {
    @SerializedName("numTarjeta")
    @SerializationFlags()
    private String cardNumber;
    /**
     * Has no getter in this class.
     */
    @SerializedName("seedCVV")
    @SerializationFlags()
    private String seedCvv;
    @SerializedName("numClabe")
    @SerializationFlags()
    private String clabeNumber;
    @SerializedName("seedToken")
    @SerializationFlags()
    private String seedToken;
    @SerializedName("numCuenta")
    @SerializationFlags()
    private String accountNumber;
    @SerializedName("mensajeBienvenidaBienestar")
    @SerializationFlags()
    private String welcomeMessage;


    /**
     * Decrypts the stored value with AesBase64Cipher.decryptTrimmed on every call; the raw field
     * keeps the value as it was received.
     */
    public String getCardNumber() {
        return AesBase64Cipher.decryptTrimmed(cardNumber);
    }

    /**
     * Returned as received, without decryption, unlike getCardNumber.
     */
    public String getClabeNumber() {
        return clabeNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getSeedToken(){
        return seedToken;
    }


}
