package ObmeVia.deactivation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Unregisters this device from CoDi: the institution key, the verifier digit and the phone number,
 * encrypted and in clear.
 */
public class DeactivateRequest extends BaseRequest<DeactivateRequest> {

    @SerializedName("clave")
    @Expose
    private String clave;

    @SerializedName("digitoVerificador")
    @Expose
    private String dv;

    @SerializedName("numeroCelular")
    @Expose
    private String mobileNumber;

    @SerializedName("numeroCelularClaro")
    @Expose
    private String mobileClaro;

    public DeactivateRequest setClave(String clave) {
        this.clave = clave;
        return this;
    }

    public DeactivateRequest setDv(String dv) {
        this.dv = dv;
        return this;
    }

    public DeactivateRequest setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public DeactivateRequest setMobileClaro(String mobileClaro) {
        this.mobileClaro = mobileClaro;
        return this;
    }

    public String getClave() {
        return clave;
    }

    public String getDv() {
        return dv;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMobileClaro() {
        return mobileClaro;
    }
}
