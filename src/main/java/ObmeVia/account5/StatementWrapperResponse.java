/*
 * Parses a statement answer whose content sits inside one "edoCuenta" object. The nested
 * StatementDetails holds lists of months and e-mails, and getEdoCuenta returns it, or null when
 * the key is absent.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class StatementWrapperResponse extends BaseResponse {

    public class StatementDetails {

        /**
         * Months arrive as plain strings, with no order or format enforced here.
         */
        @SerializedName("meses")
        @Expose
        private List<String> meses;

        @SerializedName("emails")
        @Expose
        private List<String> emails;

        public List<String> getEmails() {
            return emails;
        }

        public List<String> getMeses() {
            return meses;
        }
    }

    @SerializedName("edoCuenta")
    @Expose
    private StatementDetails edoCuenta = null;


    public StatementDetails getEdoCuenta() {
        return edoCuenta;
    }

}
