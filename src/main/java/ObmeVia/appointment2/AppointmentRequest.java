package ObmeVia.appointment2;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import com.google.gson.f;

/**
 * Request body for an appointment; the annotations map each field to its Spanish JSON key, such as
 * appointmentType to "tipoCita".
 */
public class AppointmentRequest {
    @SerializedName("tipoCita")
    @SerializationFlags
    public int appointmentType;

    @SerializedName("tokenCode")
    @SerializationFlags
    public String tokenCode;

    @SerializedName("aplicacion")
    @SerializationFlags
    public String application;

    @SerializedName("latitud")
    @SerializationFlags
    public String latitude;

    @SerializedName("longitud")
    @SerializationFlags
    public String longitude;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    @Override
    public String toString() {
        // Serializes this object as JSON, so logging it includes the token code and coordinates.
        return new f().c().b().r(this);
    }
}
