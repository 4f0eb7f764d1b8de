/*
 * Holds the response to a clarification request, with a folio, due date, commission, message,
 * notes, status and date. Gson fills it from JSON, and it travels between Android components as a
 * Parcelable. Only folio, due date, status and date have getters. The Parcel constructor reads the
 * fields in the order that writeToParcel writes them.
 */
package mx.com.dradatro.bancadigital.clarifications.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseClarification extends BaseResponse implements Parcelable
{
    @SerializedName("folioAclaracion")
    @Expose
    private String folio;

    @SerializedName("fechaVencimiento")
    @Expose
    private String dueDate;

    @SerializedName("comision")
    @Expose
    private Integer commission;

    @SerializedName("mensaje")
    @Expose
    private String message;

    @SerializedName("notas")
    @Expose
    private List<String> notes;

    @SerializedName("estatus")
    @Expose
    private String status;

    @SerializedName("fecha")
    @Expose
    private String date;

    /**
     * Reads each field in the exact order writeToParcel writes it. The commission uses a leading
     * flag byte because Parcel has no nullable int.
     */
    protected ResponseClarification(Parcel in)
    {
        folio = in.readString();
        dueDate = in.readString();

        if (in.readByte() == 0)
        {
            commission = null;
        }
        else
        {
            commission = in.readInt();
        }

        message = in.readString();
        // Pairs with writeStringList; a null list written there comes back as null.
        notes = in.createStringArrayList();
        status = in.readString();
        date = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<ResponseClarification> CREATOR = new Creator<ResponseClarification>()
    {
        @Override
        public ResponseClarification createFromParcel(Parcel in)
        {
            return new ResponseClarification(in);
        }

        @Override
        public ResponseClarification[] newArray(int size)
        {
            return new ResponseClarification[size];
        }
    };

    public String getDate() { return date; }

    public String getDueDate() { return dueDate; }

    /**
     * Returns the value that Gson reads from the folioAclaracion key.
     */
    public String getFolio2() { return folio; }

    public String getStatus() { return status; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(folio);
        parcel.writeString(dueDate);

        // A flag of 0 means null with no int after it, and a flag of 1 is followed by the value.
        // For example, a commission of 25 is written as byte 1 and then int 25.
        if (commission == null)
        {
            parcel.writeByte((byte) 0);
        }
        else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(commission);
        }
        parcel.writeString(message);
        parcel.writeStringList(notes);
        parcel.writeString(status);
        parcel.writeString(date);
    }
}
