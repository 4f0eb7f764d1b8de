package ObmeVia.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Telefono del usuario
 */
public class UserPhone {
    /**
     * Read as received, with no decryption, unlike the fields in TransactionSummary.
     */
    @Expose
    @SerializedName("celular")
    private String cellPhone;

    public UserPhone() {
    }

    public String getCellPhone() {
        return cellPhone;
    }

    /** The phone, as the target's value of a transaction. */
    public String getValue() {
        return cellPhone;
    }
}
