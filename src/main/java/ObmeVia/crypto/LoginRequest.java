/*
 * Holds the fields of a login request body for JSON serialization with Gson, mapping each field to
 * a Spanish key through @SerializedName. Setters return this, so a request can be built in one
 * chained expression. Only user and password have getters.
 */
package ObmeVia.crypto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cuerpo de la petición de autenticación.
 */
public class LoginRequest {

    @SerializedName("usuario")
    @Expose
    private String user;

    /**
     * String fields left unset stay null, and Gson omits null fields unless it is configured with
     * serializeNulls.
     */
    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("timeStamp")
    @Expose
    private long timeStamp;

    @SerializedName("geolocacion")
    @Expose
    private int geolocation;

    @SerializedName("numeroEmpleado")
    @Expose
    private String employeeNumber;

    @SerializedName("sucursal")
    @Expose
    private String branch;

    @SerializedName("portabilidad")
    @Expose
    private int portability;

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    /**
     * Returns this for chaining, as every setter in this class does.
     */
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
