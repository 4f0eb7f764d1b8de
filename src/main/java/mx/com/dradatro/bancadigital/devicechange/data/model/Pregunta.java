package mx.com.dradatro.bancadigital.devicechange.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One security question from the "preguntas" array. Its JSON keys are the Spanish names in
 * SerializedName.
 */
public class Pregunta implements Parcelable {
    @SerializedName("idPreg")
    @SerializationFlags
    private long questionId;
    @SerializedName("descPreg")
    @SerializationFlags
    private String description;
    @SerializedName("tipoDato")
    @SerializationFlags
    private String dataType;
    @SerializedName("nivel")
    @SerializationFlags
    private long level;
    @SerializedName("placeholder")
    @SerializationFlags
    private String placeholder;
    /**
     * Kept as a String exactly as the JSON gives it. Callers that need a number must parse it and
     * handle null or non-numeric text.
     */
    @SerializedName("maxlength")
    @SerializationFlags
    private String maxLength;
    @SerializedName("secured")
    @SerializationFlags
    private boolean secured;

    @SerializedName("opciones")
    @SerializationFlags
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
     * Reads only the six fields written by writeToParcel, in the same order. secured and options
     * are not parcelled, so after a round trip they fall back to false and null. Any change to the
     * field order must be made here and in writeToParcel together.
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
