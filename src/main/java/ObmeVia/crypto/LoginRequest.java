package ObmeVia.crypto;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Cuerpo de la petición de autenticación.
 */
public class LoginRequest {

    @SerializedName("usuario")
    @SerializationFlags
    private String user;

    @SerializedName("password")
    @SerializationFlags
    private String password;

    @SerializedName("timeStamp")
    @SerializationFlags
    private long timeStamp;

    @SerializedName("geolocacion")
    @SerializationFlags
    private int geolocation;

    @SerializedName("numeroEmpleado")
    @SerializationFlags
    private String employeeNumber;

    @SerializedName("sucursal")
    @SerializationFlags
    private String branch;

    @SerializedName("portabilidad")
    @SerializationFlags
    private int portability;

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public LoginRequest setGeolocation(int geolocation) {
        this.geolocation = geolocation;
        return this;
    }

    public LoginRequest setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
        return this;
    }

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setPortability(int portability) {
        this.portability = portability;
        return this;
    }

    public LoginRequest setBranch(String branch) {
        this.branch = branch;
        return this;
    }

    public LoginRequest setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public LoginRequest setUser(String user) {
        this.user = user;
        return this;
    }
}
