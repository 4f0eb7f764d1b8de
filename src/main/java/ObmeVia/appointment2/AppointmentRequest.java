/*
 * Request body for booking an appointment, filled through setters and turned into JSON by
 * toString. Each field maps to the key in its SerializedName.
 */
package ObmeVia.appointment2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

public class AppointmentRequest {
    @SerializedName("tipoCita")
    @Expose
    public int appointmentType;

    @SerializedName("tokenCode")
    @Expose
    public String tokenCode;

    @SerializedName("aplicacion")
    @Expose
    public String application;

    @SerializedName("latitud")
    @Expose
    public String latitude;

    @SerializedName("longitud")
    @Expose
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
        // Only Expose fields are written, which here covers all five. Gson omits null fields by
        // default, so an unset token or coordinate is left out, while appointmentType is written
        // as 0 if never set.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
