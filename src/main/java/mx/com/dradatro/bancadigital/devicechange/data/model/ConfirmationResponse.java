/*
 * Response from the confirmation step holding the security questions, a seed token and an
 * operations-allowed flag. Gson fills it from JSON, and it is passed between Android components as
 * a Parcelable.
 */
package mx.com.dradatro.bancadigital.devicechange.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConfirmationResponse extends BaseResponse implements Parcelable {
    @SerializedName("preguntas")
    @Expose
    private ArrayList<Pregunta> questions = null;
    @SerializedName("seedToken")
    @Expose
    private String seedToken;
    @SerializedName("permiteOperaciones")
    @Expose
    private boolean operationsAllowed;

    public ArrayList<Pregunta> getQuestions() {
        return questions;
    }

    public String getSeedToken() {
        return seedToken;
    }


    /**
     * Reads in the exact order writeToParcel writes: token, flag byte, then the question list
     * rebuilt through Pregunta.CREATOR; reordering one side alone corrupts every later field.
     */
    protected ConfirmationResponse(Parcel in) {
        seedToken = in.readString();
        operationsAllowed = in.readByte() != 0;
        questions = in.createTypedArrayList(Pregunta.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seedToken);
        // The boolean travels as one byte, 1 for true and 0 for false; a null question list goes
        // out as a null marker and comes back null.
        dest.writeByte((byte) (operationsAllowed ? 1 : 0));
        dest.writeTypedList(questions);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmationResponse> CREATOR = new Creator<ConfirmationResponse>() {
        @Override
        public ConfirmationResponse createFromParcel(Parcel in) {
            return new ConfirmationResponse(in);
        }

        @Override
        public ConfirmationResponse[] newArray(int size) {
            return new ConfirmationResponse[size];
        }
    };
}
