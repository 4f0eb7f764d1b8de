package mx.com.dradatro.bancadigital.migration.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * faceAnalytics and migration are nested objects of this same type, so one response can hold
 * sub-responses shaped like itself.
 */
public class MigrationSmsResponse extends BaseResponse {
    @SerializedName("numTarjeta")
    @Expose()
    private String cardNumber;
    @SerializedName("needPRenew")
    @Expose()
    private Boolean needPRenew;
    @SerializedName("seedToken")
    @Expose()
    private String seedToken;
    @SerializedName("muestraRecFacial")
    @Expose()
    private String showFacialRecognition;
    @SerializedName("faceAnalytics")
    @Expose()
    private MigrationSmsResponse faceAnalytics;
    @SerializedName("migracion")
    @Expose()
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
