/*
 * Gson-mapped response holding card, CLABE and account numbers, token and CVV seeds, and an
 * address, under the JSON keys given by SerializedName. Each getter returns the stored text as
 * received, except getCardNumber.
 */
package ObmeVia.request3;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class CardSeedsData extends BaseResponse {
    /**
     * Every field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation still reads it.
     */
    @Expose
    @SerializedName("numTarjeta")
    private String cardNumber;
    @Expose
    @SerializedName("numClabe")
    private String clabe;
    @Expose
    @SerializedName("numCuenta")
    private String accountNumber;
    @Expose
    @SerializedName("seedToken")
    private String tokenSeed;
    @Expose
    @SerializedName("seedCVV")
    private String cvvSeed;
    @Expose
    @SerializedName("direccion")
    private String address;
    @Expose
    @SerializedName("estado")
    private String state;
    @Expose
    @SerializedName("ciudad")
    private String city;
    @Expose
    @SerializedName("codigoPostal")
    private String postalCode;

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * numTarjeta arrives encrypted and is decrypted on every call through
     * AesBase64Cipher.decryptTrimmed; the field itself keeps the encrypted text.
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
