package ObmeVia.identitymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Identity request body: curp, email, clabe, phone and the position, with its options.
 */
public class IdentityRequest extends BaseRequest<IdentityRequest> {

    @Expose
    @SerializedName("curp")
    private String curp;

    @Expose
    @SerializedName("correo")
    private String email;

    @Expose
    @SerializedName("clabe")
    private String clabe;

    @Expose
    @SerializedName("telefono")
    private String phone;

    @Expose
    @SerializedName("latitud")
    private String latitude;

    @Expose
    @SerializedName("longitud")
    private String longitude;

    @Expose
    @SerializedName("opciones")
    private IdentityOptions options;

    public IdentityRequest withCurp(String curp) {
        this.curp = curp;
        return this;
    }

    public IdentityRequest withEmail(String email) {
        this.email = email;
        return this;
    }

    public IdentityRequest withClabe(String clabe) {
        this.clabe = clabe;
        return this;
    }

    public IdentityRequest withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public IdentityRequest withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public IdentityRequest withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public IdentityOptions getOptions() {
        return options;
    }

    public void setOptions(IdentityOptions options) {
        this.options = options;
    }
}
