/*
 * Pay-service response that Gson fills and that is Parcelable, so it can travel between Android
 * components. writeToParcel and the private Parcel constructor handle the same twelve fields in
 * the same order, and each nullable number is preceded by a presence byte. Adding, removing or
 * reordering a field on one side but not the other shifts every later read and corrupts the
 * rebuilt object. Nothing inherited from BaseResponse is written or read, so those values do not
 * cross the parcel.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SendPayServiceResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("numeroOperacion")
    private String operationNumber;
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("cuentaCargo")
    private String chargeAccount;
    @Expose
    @SerializedName("cantidad")
    private Double amount;
    @Expose
    @SerializedName("comision")
    private Double commission;
    @Expose
    @SerializedName("total")
    private Double total;
    @Expose
    @SerializedName("selloDigital")
    private String digitalSeal;
    @Expose
    @SerializedName("impuesto")
    private Double tax;
    @Expose
    @SerializedName("ivacomision")
    private Double commissionVat;
    @Expose
    @SerializedName("folioAlnova")
    private String alnovaFolio;
    @Expose
    @SerializedName("folioEmisor")
    private String issuerFolio;
    @Expose
    @SerializedName("nuevoFlujo")
    private Integer newFlow;

    /**
     * Order here is the wire format: three strings, three flagged doubles, a string, two flagged
     * doubles, two strings and a flagged int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings need no presence flag because writeString accepts null and readString gives it
        // back.
        dest.writeString(operationNumber);
        dest.writeString(reference);
        dest.writeString(chargeAccount);
        // A byte of 0 marks null and a byte of 1 marks a following value. It is needed because
        // writeDouble takes a primitive and unboxing a null Double would throw
        // NullPointerException. For example, amount = 150.5 writes 1 and then 150.5, while amount
        // = null writes only 0.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        if (commission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commission);
        }
        if (total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(total);
        }
        dest.writeString(digitalSeal);
        if (tax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(tax);
        }
        if (commissionVat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commissionVat);
        }
        dest.writeString(alnovaFolio);
        dest.writeString(issuerFolio);
        // Same flag pattern for the Integer newFlow, written with writeInt.
        if (newFlow == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(newFlow);
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. It hands the parcel to the
     * private constructor and sizes arrays for bulk reads.
     */
    public static final Creator<SendPayServiceResponse> CREATOR = new Creator<SendPayServiceResponse>() {
        @Override
        public SendPayServiceResponse createFromParcel(Parcel in) {
            return new SendPayServiceResponse(in);
        }

        @Override
        public SendPayServiceResponse[] newArray(int size) {
            return new SendPayServiceResponse[size];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Each flag byte decides
     * whether a value follows.
     */
    private SendPayServiceResponse(Parcel in) {
        operationNumber = in.readString();
        reference = in.readString();
        chargeAccount = in.readString();
        // For example, the bytes 1 and then 150.5 restore amount as 150.5. A lone 0 leaves amount
        // null, and the next read starts at the commission flag.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            commission = null;
        } else {
            commission = in.readDouble();
        }
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readDouble();
        }
        digitalSeal = in.readString();
        if (in.readByte() == 0) {
            tax = null;
        } else {
            tax = in.readDouble();
        }
        if (in.readByte() == 0) {
            commissionVat = null;
        } else {
            commissionVat = in.readDouble();
        }
        alnovaFolio = in.readString();
        issuerFolio = in.readString();
        if (in.readByte() == 0) {
            newFlow = null;
        } else {
            newFlow = in.readInt();
        }
    }

    /**
     * Public no-argument constructor that Gson can use to create the object before it fills the
     * fields.
     */
    public SendPayServiceResponse() {
    }
}
