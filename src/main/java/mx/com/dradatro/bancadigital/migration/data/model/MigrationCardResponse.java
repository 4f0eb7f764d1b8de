/*
 * Holds the card, account and customer data returned for a migration, filled by Gson from the keys
 * named on each field. Every getter returns its stored string unchanged except getCardNumber,
 * which runs the stored numTarjeta value through AesBase64Cipher.decryptTrimmed on each call. The
 * field itself keeps the value as received.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class MigrationCardResponse extends BaseResponse {
    @SerializedName("numTarjeta")
    @Expose()
    private String cardNumber;
    @SerializedName("seedCVV")
    @Expose()
    private String seedCvv;
    @SerializedName("numClabe")
    @Expose()
    private String clabeNumber;
    @SerializedName("seedToken")
    @Expose()
    private String seedToken;
    @SerializedName("numCuenta")
    @Expose()
    private String accountNumber;
    /**
     * Filled from mensajeBienvenidaBienestar and returned as received.
     */
    @SerializedName("mensajeBienvenidaBienestar")
    @Expose()
    private String welcomeMessage;


    @SerializedName("nombre")
    @Expose()
    private String name;
    @SerializedName("apellidoPaterno")
    @Expose()
    private String paternalSurname;
    @SerializedName("apellidoMaterno")
    @Expose()
    private String maternalSurname;
    @SerializedName("fechaNacimiento")
    @Expose()
    private String birthDate;
    @SerializedName("correo")
    @Expose()
    private String email;

    public String getName() { return name; }

    public String getPaternalSurname() { return paternalSurname; }

    public String getMaternalSurname() { return maternalSurname; }

    public String getBirthDate() { return birthDate; }

    public String getEmail() { return email; }

    public String getCardNumber() {
        // Decryption runs on every call and the result is not cached, so each read repeats the
        // work and the field keeps the encrypted form.
        return AesBase64Cipher.decryptTrimmed(cardNumber);
    }

    public String getClabeNumber() {
        // Returned as received, with no decryption, unlike the card number.
        return clabeNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getSeedToken(){
        // Returned exactly as parsed from seedToken, with no decryption.
        return seedToken;
    }


}
