package ObmeVia.payroll10;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Payroll portability update body. Some setters chain and some return void, so a chain must end
 * before setClabeAccount, setPayrollAccount or setAdvisorNumber.
 */
public class PayrollUpdateRequest extends BaseRequest {
    @SerializationFlags
    @SerializedName("timeStamp")
    private Object timeStamp;
    @SerializationFlags
    @SerializedName("tarjetaOclabe")
    private String cardOclabe;
    @SerializationFlags
    @SerializedName("cuentaNomina")
    private Object payrollAccount;
    @SerializationFlags
    @SerializedName("token")
    private String token;
    /**
     * Primitive long, so apertura is always sent and defaults to 0 when setOpeningDate is never
     * called.
     */
    @SerializationFlags
    @SerializedName("apertura")
    private long openingDate;
    @SerializationFlags
    @SerializedName("opcionPortabilidad")
    private String portabilityOption;
    @SerializationFlags
    @SerializedName("numeroAsesor")
    private Object advisorNumber;
    @SerializationFlags
    @SerializedName("cuentaClabe")
    private String clabeAccount;
    /**
     * Latitude and longitude are sent as strings, not numbers.
     */
    @SerializationFlags
    @SerializedName("latitud")
    private String latitude;
    @SerializationFlags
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
