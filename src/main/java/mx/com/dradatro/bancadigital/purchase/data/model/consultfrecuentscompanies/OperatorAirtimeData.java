/*
 * Holds one operator's airtime entry as Gson reads it from the JSON keys operatorId, operatorName
 * and amounts, and lets it move between Android components as a Parcelable. The parcel carries
 * operatorId and then operatorName, and the Parcel constructor reads them back in that same order.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OperatorAirtimeData implements Parcelable {

    @SerializedName("operatorId")
    private int operatorId;

    @SerializedName("operatorName")
    private String operatorName;

    @SerializedName("amounts")
    private List<TopUpAirtimeData> amounts;

    public List<TopUpAirtimeData> getAmounts() {
        return amounts;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, an int then a string;
     * changing the order on one side alone would hand the values to the wrong fields.
     */
    protected OperatorAirtimeData(Parcel in) {
        operatorId = in.readInt();
        operatorName = in.readString();
    }


    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel; it delegates
     * each one to the protected Parcel constructor.
     */
    public static final Creator<OperatorAirtimeData> CREATOR = new Creator<OperatorAirtimeData>() {
        @Override
        public OperatorAirtimeData createFromParcel(Parcel in) {
            return new OperatorAirtimeData(in);
        }

        @Override
        public OperatorAirtimeData[] newArray(int size) {
            return new OperatorAirtimeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(operatorId);
        parcel.writeString(operatorName);
    }
}
