package ObmeVia.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a catalogue of the sign-up forms: the catalogue (key, e.g. "ESTADOS"), the code whose
 * entries are wanted (value), a secondary code, whether the short or the long descriptions are
 * wanted, the time stamp and the user agent.
 */
public class ContactRequest {

    @SerializedName("catalogo")
    @Expose
    private String key;

    @SerializedName("codigo")
    @Expose
    private String value;

    @SerializedName("codigoSecundario")
    @Expose
    private String secondaryCode;

    @SerializedName("tipoDescripcion")
    @Expose
    private String descriptionType;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    public ContactRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public ContactRequest setValue(String value) {
        this.value = value;
        return this;
    }

    public ContactRequest setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
        return this;
    }

    /** "DESCRIPCION_CORTA" or "DESCRIPCION_LARGA". */
    public ContactRequest setDescriptionType(String descriptionType) {
        this.descriptionType = descriptionType;
        return this;
    }

    public ContactRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public ContactRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
