package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * faceAnalytics and migration are nested objects of this same type, so one response can hold
 * sub-responses shaped like itself.
 */
public class MigrationSmsResponse extends BaseResponse {
    @SerializedName("numTarjeta")
    @SerializationFlags()
    private String cardNumber;
    @SerializedName("needPRenew")
    @SerializationFlags()
    private Boolean needPRenew;
    @SerializedName("seedToken")
    @SerializationFlags()
    private String seedToken;
    @SerializedName("muestraRecFacial")
    @SerializationFlags()
    private String showFacialRecognition;
    @SerializedName("faceAnalytics")
    @SerializationFlags()
    private MigrationSmsResponse faceAnalytics;
    @SerializedName("migracion")
    @SerializationFlags()
    private MigrationSmsResponse migration;

    public String getShowFacialRecognition (){return this.showFacialRecognition;}

    public MigrationSmsResponse getFaceAnalytics(){return this.faceAnalytics;}

    public MigrationSmsResponse getMigration(){return this.migration;}

    /**
     * Unboxing throws NullPointerException when "needPRenew" was missing from the payload.
     */
    public boolean isNeedPRenew() { return needPRenew; }

    @Override
    public String toString() {
        // Lists only cardNumber and needPRenew; the other fields are left out of this text.
        return "MigrationSmsResponse{" +
                "cardNumber='" + cardNumber + '\'' +
                ", needPRenew=" + needPRenew +
                '}';
    }
}
