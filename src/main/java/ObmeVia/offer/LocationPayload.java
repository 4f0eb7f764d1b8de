package ObmeVia.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Start and end coordinates sent with the account-creation request (OfferRequest). */
public class LocationPayload {

    @Expose
    @SerializedName("latitudInicio")
    private String startLatitude;

    @Expose
    @SerializedName("longitudInicio")
    private String startLongitude;

    @Expose
    @SerializedName("latitudFin")
    private String endLatitude;

    @Expose
    @SerializedName("longitudFin")
    private String endLongitude;

    public LocationPayload withStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
        return this;
    }

    public LocationPayload withStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
        return this;
    }

    public LocationPayload withEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
        return this;
    }

    public LocationPayload withEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
        return this;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }
}
