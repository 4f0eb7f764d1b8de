/*
 * Carries the data of a clarification request in two forms: Gson maps each field to its JSON key
 * through @SerializedName, and Parcelable lets Android pass the object between components. Callers
 * fill it through the setters and the two with* methods, which return this type so calls can be
 * chained. writeToParcel and the Parcel constructor handle the same fields in the same order.
 */
package mx.com.dradatro.bancadigital.clarifications.data.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification;

public class RequestTypifications extends BaseRequest implements Parcelable {
    @SerializedName("numeroCuenta")
    @Expose
    private String accountNumber;
    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;
    /**
     * Has no getter or setter here, so only Gson or the Parcel constructor fills it, and it is
     * written to the parcel like the other fields.
     */
    @SerializedName("tarjeta")
    @Expose
    private String card;
    /**
     * Starts as null rather than empty; writeTypedList writes a null list as a -1 length and
     * createTypedArrayList reads that back as null, so null survives a parcel round trip.
     */
    @SerializedName("movimientos")
    @Expose
    private List<MovementClarification> movements = null;
    /**
     * Boxed Integer so an unset type can stay null; the parcel code marks that case with a flag
     * byte.
     */
    @SerializedName("idTipoAclaracion")
    @Expose
    private Integer clarificationTypeId;
    @SerializedName("correoElectronico")
    @Expose
    private String email;
    @SerializedName("tipoMovimiento")
    @Expose
    private String movementType;
    @SerializedName("observaciones")
    @Expose
    private String observations;
    @SerializedName("numeroContrato")
    @Expose
    private String contractNumber;
    @SerializedName("comprobante")
    @Expose
    private String receipt;

    public RequestTypifications() {
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getEmail() {
        return email;
    }

    public Integer getClarificationTypeId() {
        return clarificationTypeId;
    }

    public String getMovementType() {
        return movementType;
    }

    public String getObservations() {
        return observations;
    }

    public String getReceipt() {
        return receipt;
    }

    public List<MovementClarification> getMovements() {
        return movements;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setClarificationTypeId(Integer clarificationTypeId) {
        this.clarificationTypeId = clarificationTypeId;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public void setMovements(List<MovementClarification> movements) {
        this.movements = movements;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    /**
     * Overridden only to narrow the return type for chaining; the cast succeeds only when the base
     * method returns an instance of this class.
     */
    @Override
    public RequestTypifications withAplicacion(String aplicacion) {
        return (RequestTypifications) super.withAplicacion(aplicacion);
    }

    @Override
    public RequestTypifications withTokenCode(String tokenCode) {
        return (RequestTypifications) super.withTokenCode(tokenCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value's position here is what the Parcel constructor relies on: adding, removing or
        // reordering one write without the matching read shifts every later field to the wrong
        // data.
        dest.writeString(this.accountNumber);
        dest.writeString(this.cardNumber);
        dest.writeString(this.card);
        dest.writeTypedList(this.movements);
        // Parcel has no nullable int, so a flag byte comes first: 0 means null and no int follows,
        // and 1 means an int follows. For example, a type id of 3 is written as byte 1 and then
        // int 3.
        if (this.clarificationTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.clarificationTypeId);
        }
        dest.writeString(this.email);
        dest.writeString(this.movementType);
        dest.writeString(this.observations);
        dest.writeString(this.contractNumber);
        dest.writeString(this.receipt);
    }

    protected RequestTypifications(Parcel in) {
        this.accountNumber = in.readString();
        this.cardNumber = in.readString();
        this.card = in.readString();
        // Needs MovementClarification.CREATOR to rebuild each element that writeTypedList wrote.
        this.movements = in.createTypedArrayList(MovementClarification.CREATOR);
        // Mirrors the flag written by writeToParcel: the int is read only after a non-zero flag,
        // so the following readString calls stay aligned.
        if (in.readByte() == 0) {
            this.clarificationTypeId = null;
        } else {
            this.clarificationTypeId = in.readInt();
        }
        this.email = in.readString();
        this.movementType = in.readString();
        this.observations = in.readString();
        this.contractNumber = in.readString();
        this.receipt = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by name when rebuilding instances from a parcel, and
     * newArray creates typed arrays of the class.
     */
    public static final Parcelable.Creator<RequestTypifications> CREATOR = new Parcelable.Creator<RequestTypifications>() {
        @Override
        public RequestTypifications createFromParcel(Parcel source) {
            return new RequestTypifications(source);
        }

        @Override
        public RequestTypifications[] newArray(int size) {
            return new RequestTypifications[size];
        }
    };
}
