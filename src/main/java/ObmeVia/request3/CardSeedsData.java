package ObmeVia.request3;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response carrying card and account data. Only the card number is stored encrypted and decrypted
 * on read.
 */
public class CardSeedsData extends BaseResponse {
    @SerializationFlags
    @SerializedName("numTarjeta")
    private String cardNumber;
    @SerializationFlags
    @SerializedName("numClabe")
    private String clabe;
    @SerializationFlags
    @SerializedName("numCuenta")
    private String accountNumber;
    @SerializationFlags
    @SerializedName("seedToken")
    private String tokenSeed;
    @SerializationFlags
    @SerializedName("seedCVV")
    private String cvvSeed;

    /**
     * Decrypts on every call. The other getters return the stored values as they are.
     */
    public String getCardNumber() {
        return AesBase64Cipher.decryptTrimmed(cardNumber);
    }

    public String getClabe() {
        return clabe;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTokenSeed() {
        return tokenSeed;
    }
}
