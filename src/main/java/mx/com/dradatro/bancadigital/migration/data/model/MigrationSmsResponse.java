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
    @SerializedName("validacion")
    @Expose()
    private Validation validation;
    @SerializedName("opciones")
    @Expose()
    private Options options;

    /** Result of the code check: valid means the flow may go on to the next step. */
    public static class Validation {
        @SerializedName("valido")
        @Expose()
        private boolean valid;

        public boolean isValid() { return valid; }
    }

    /** Retry options sent with a failed check; flag "1" means the code may be entered again. */
    public static class Options {
        @SerializedName("bandera")
        @Expose()
        private String flag;

        public String getFlag() { return flag; }
    }

    public Validation getValidation() { return validation; }

    public Options getOptions() { return options; }

    public String getShowFacialRecognition (){return this.showFacialRecognition;}

    public MigrationSmsResponse getFaceAnalytics(){return this.faceAnalytics;}

    public MigrationSmsResponse getMigration(){return this.migration;}

    /**
     * Returns false when "needPRenew" was missing from the payload.
     */
    public boolean isNeedPRenew() { return Boolean.TRUE.equals(needPRenew); }

    @Override
    public String toString() {
        // Lists only cardNumber and needPRenew; the other fields are left out of this text.
        return "MigrationSmsResponse{" +
                "cardNumber='" + cardNumber + '\'' +
                ", needPRenew=" + needPRenew +
                '}';
    }
}
