/*
 * Carries a commission lookup result: the commission text and the Destino it applies to. Gson
 * parses it from JSON, and it moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the two fields in the same order.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class ConsultaComisionResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("comision")
    private String commission;
    @Expose
    @SerializedName("destino")
    private Destino destino;

    /**
     * Reads commission first and destino second, matching the write order; any other order would
     * put the values in the wrong fields.
     */
    protected ConsultaComisionResponse(Parcel in) {
        commission = in.readString();
        // Passes Destino's class loader so the nested parcelable can be rebuilt through
        // Destino.CREATOR.
        destino = in.readParcelable(Destino.class.getClassLoader());
    }

    public Destino getDestino() {
        return destino;
    }

    public static final Creator<ConsultaComisionResponse> CREATOR = new Creator<ConsultaComisionResponse>() {
        @Override
        public ConsultaComisionResponse createFromParcel(Parcel in) {
            return new ConsultaComisionResponse(in);
        }

        @Override
        public ConsultaComisionResponse[] newArray(int size) {
            return new ConsultaComisionResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields are written, so state held by BaseResponse does not cross the
        // parcel.
        dest.writeString(commission);
        dest.writeParcelable(destino, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
