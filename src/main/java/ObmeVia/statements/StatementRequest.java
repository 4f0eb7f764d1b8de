/*
 * Fluent Gson request body holding an account, a list of year-month strings and a list of emails;
 * each setter returns this for chaining.
 */
package ObmeVia.statements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import java.util.List;

public class StatementRequest extends BaseRequest<StatementRequest> {

    @SerializedName("acc")
    @Expose
    private String account;
    /**
     * Unlike emails this field has no explicit initializer, but both start null and stay out of
     * the JSON until set, under default Gson settings.
     */
    @SerializedName("aniomes")
    @Expose
    private List<String> yearMonths;
    @SerializedName("emails")
    @Expose
    private List<String> emails = null;

    public StatementRequest setEmails(final List<String> poEmails) {
        this.emails = poEmails;
        return this;
    }

    public StatementRequest setYearMonths(final List<String> poYearMonths) {
        this.yearMonths = poYearMonths;
        return this;
    }

    public StatementRequest setAccount(final String psAccount) {
        this.account = psAccount;
        return this;
    }

}
