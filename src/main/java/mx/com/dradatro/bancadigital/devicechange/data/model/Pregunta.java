/*
 * One security question inside ConfirmationResponse: its id, text, input data type, level,
 * placeholder, length limit, secured flag and options, filled by Gson from the JSON keys. It is
 * Parcelable so the response's question list can be written with writeTypedList and rebuilt
 * through CREATOR. The Java-named getters and the JSON-named aliases return the same fields.
 */
package mx.com.dradatro.bancadigital.devicechange.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Pregunta implements Parcelable {
    @SerializedName("idPreg")
    @Expose
    private long questionId;
    @SerializedName("descPreg")
    @Expose
    private String description;
    @SerializedName("tipoDato")
    @Expose
    private String dataType;
    @SerializedName("nivel")
    @Expose
    private long level;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    /**
     * The length limit arrives as a string, so a caller that needs a number must parse it and
     * handle null or non-numeric text.
     */
    @SerializedName("maxlength")
    @Expose
    private String maxLength;
    @SerializedName("secured")
    @Expose
    private boolean secured;

    /**
     * Elements are untyped Object, so Gson decodes them as generic values such as strings, numbers
     * or maps.
     */
    @SerializedName("opciones")
    @Expose
    private List<Object> options = null;

    public String getDescription() {
        return description;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * Reads questionId, description, dataType, level, placeholder and maxLength in the order
     * writeToParcel writes them; any field added to the parcel must go in at the same position on
     * both sides.
     */
    protected Pregunta(Parcel in) {
        questionId = in.readLong();
        description = in.readString();
        dataType = in.readString();
        level = in.readLong();
        placeholder = in.readString();
        maxLength = in.readString();
    }

    public String getDataType() {
        return dataType;
    }

    /** The JSON name of the question text ("descPreg"); same value as getDescription. */
    public String getDescPreg() {
        return description;
    }

    /** The JSON name of the length limit ("maxlength"); same value as getMaxLength. */
    public String getMaxlength() {
        return maxLength;
    }

    /** The JSON name of the data type ("tipoDato"); same value as getDataType. */
    public String getTipoDato() {
        return dataType;
    }

    /**
     * Both setTipoDato and setDataType write dataType, so the last call wins.
     */
    public void setTipoDato(String tipoDato) {
        this.dataType = tipoDato;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public static final Creator<Pregunta> CREATOR = new Creator<Pregunta>() {
        @Override
        public Pregunta createFromParcel(Parcel in) {
            return new Pregunta(in);
        }

        @Override
        public Pregunta[] newArray(int size) {
            return new Pregunta[size];
        }
    };

    public boolean isSecured() {
        return secured;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        dest.writeString(description);
        dest.writeString(dataType);
        dest.writeLong(level);
        dest.writeString(placeholder);
        dest.writeString(maxLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
