/*
 * Fluent Gson request body for ordering statements: an account number, a list of Period2 entries,
 * an email and a coordinate pair. Each setter returns this, so the whole request is built in one
 * chain before it is sent.
 */
package ObmeVia.statements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import java.util.List;

public class StatementOrderRequest extends BaseRequest<StatementOrderRequest> {

    @SerializedName("numeroCuenta")
    @Expose
    private String accountNumber;

    /**
     * Each Period2 in the list serializes as an object with "anio" and "periodo". The list is kept
     * by reference, and if it is left null default Gson omits it.
     */
    @SerializedName("estadosCtaSolicitud")
    @Expose
    private List<Period2> statementStatuses = null;

    @SerializedName("correoElectronico")
    @Expose
    private String email;

    /**
     * Coordinates are strings, so whatever formatting the caller applies is sent as is.
     */
    @SerializedName("latitud")
    @Expose
    private String latitude;

    @SerializedName("longitud")
    @Expose
    private String longitude;

    public StatementOrderRequest setEmail(final String psEmail) {
        this.email = psEmail;
        return this;
    }

    public StatementOrderRequest setStatementStatuses(final List<Period2> poStatementStatuses) {
        this.statementStatuses = poStatementStatuses;
        return this;
    }

    public StatementOrderRequest setLatitude(final String psLatitude) {
        this.latitude = psLatitude;
        return this;
    }

    public StatementOrderRequest setLongitude(final String psLongitude) {
        this.longitude = psLongitude;
        return this;
    }

    public StatementOrderRequest setAccountNumber(final String psAccountNumber) {
        this.accountNumber = psAccountNumber;
        return this;
    }
}
