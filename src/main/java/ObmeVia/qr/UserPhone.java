package ObmeVia.qr;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Telefono del usuario
 */
public class UserPhone {
    /**
     * Read as received, with no decryption, unlike the fields in TransactionSummary.
     */
    @a_2
    @c("celular")
    private String cellPhone;

    public UserPhone() {
    }

    public String getCellPhone() {
        return cellPhone;
    }
}
