/*
 * Request body for a payroll update that extends BaseRequest with account, token, portability,
 * opening date and coordinate fields. Three setters return void and the rest return this, so a
 * chain must use the fluent setters, and setClabeAccount, setPayrollAccount and setAdvisorNumber
 * must be called as separate statements.
 */
package ObmeVia.payroll10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class PayrollUpdateRequest extends BaseRequest<PayrollUpdateRequest> {
    @Expose
    @SerializedName("timeStamp")
    private Object timeStamp;
    @Expose
    @SerializedName("tarjetaOclabe")
    private String cardOclabe;
    @Expose
    @SerializedName("cuentaNomina")
    private Object payrollAccount;
    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Because it is a primitive long, openingDate is always serialized, as 0 if setOpeningDate was
     * never called. Unset reference fields stay null and are left out unless the Gson in use
     * serializes nulls.
     */
    @Expose
    @SerializedName("apertura")
    private long openingDate;
    @Expose
    @SerializedName("opcionPortabilidad")
    private String portabilityOption;
    @Expose
    @SerializedName("numeroAsesor")
    private Object advisorNumber;
    @Expose
    @SerializedName("cuentaClabe")
    private String clabeAccount;
    /**
     * Coordinates are sent as strings, so the caller decides their precision and format.
     */
    @Expose
    @SerializedName("latitud")
    private String latitude;
    @Expose
    @SerializedName("longitud")
    private String longitude;

    public void setClabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    public void setPayrollAccount(Object payrollAccount) {
        this.payrollAccount = payrollAccount;
    }

    public void setAdvisorNumber(Object advisorNumber) {
        this.advisorNumber = advisorNumber;
    }

    public PayrollUpdateRequest setOpeningDate(long openingDate) {
        this.openingDate = openingDate;
        return this;
    }

    public PayrollUpdateRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public PayrollUpdateRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public PayrollUpdateRequest setPortabilityOption(String portabilityOption) {
        this.portabilityOption = portabilityOption;
        return this;
    }

    public PayrollUpdateRequest setCardOclabe(String cardOclabe) {
        this.cardOclabe = cardOclabe;
        return this;
    }

    public PayrollUpdateRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
