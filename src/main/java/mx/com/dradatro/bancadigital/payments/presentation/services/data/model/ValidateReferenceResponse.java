/*
 * Reference-validation response that Gson fills and that is Parcelable, so it can be handed
 * between Android components. writeToParcel and the private Parcel constructor handle twenty
 * fields in the same order, and each nullable number has a presence byte. attInfo and
 * additionalDetail are not written, so an instance rebuilt from a parcel has both set to null.
 * Inherited BaseResponse values are not carried across either. Any change to one side of the
 * parcel code must be mirrored on the other, or every later read is misaligned.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidateReferenceResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("att")
    private AttInfo attInfo;
    /**
     * Nested object under the adicional2 key, separate from the plain additional string below. It
     * is not parcelled.
     */
    @Expose
    @SerializedName("adicional2")
    private AdditionalValidateReference additionalDetail;
    @Expose
    @SerializedName("idEmisor")
    private Integer emitterId;
    @Expose
    @SerializedName("nombreEmisor")
    private String emitterName;
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("cantidad")
    private Double amount;
    @Expose
    @SerializedName("comisionCliente")
    private Double clientCommission;
    @Expose
    @SerializedName("comisionEmisor")
    private Double emitterCommission;
    @Expose
    @SerializedName("contrato")
    private Integer contract;
    @Expose
    @SerializedName("retencion")
    private Integer withholding;
    @Expose
    @SerializedName("cuentaConcentradora")
    private String concentratorAccount;
    @Expose
    @SerializedName("cuentaComision")
    private String commissionAccount;
    @Expose
    @SerializedName("total")
    private Double total;
    @Expose
    @SerializedName("parametros")
    private String parameters;
    @Expose
    @SerializedName("servicio")
    private String service;
    @Expose
    @SerializedName("ivaemisor")
    private Double emitterVat;
    @Expose
    @SerializedName("ivacomisionCliente")
    private Double clientCommissionVat;
    /**
     * Kept as a string alongside the numeric total; the two are parsed and parcelled
     * independently.
     */
    @Expose
    @SerializedName("totalF")
    private String totalFormatted;
    @Expose
    @SerializedName("adicional")
    private String additional;
    @Expose
    @SerializedName("noCuentaReferencia")
    private String referenceAccount;
    /**
     * Boxed Integer, so a missing value stays null and is parcelled behind a presence byte.
     */
    @Expose
    @SerializedName("digitoVerificador")
    private Integer checkDigit;
    /**
     * Primitive, so false when the key is missing from the JSON.
     */
    @Expose
    @SerializedName("solicitarReferencia")
    private boolean requestReference;

    public String getAdditional() {
        return additional;
    }

    public AdditionalValidateReference getAdditionalDetail() {
        return additionalDetail;
    }

    public AttInfo getAttInfo() {
        return attInfo;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getClientCommission() {
        return clientCommission;
    }

    public Double getEmitterCommission() {
        return emitterCommission;
    }

    public Integer getContract() {
        return contract;
    }

    public String getCommissionAccount() {
        return commissionAccount;
    }

    public String getConcentratorAccount() {
        return concentratorAccount;
    }

    public Integer getCheckDigit() {
        return checkDigit;
    }

    public Integer getEmitterId() {
        return this.emitterId;
    }

    public String getEmitterName() {
        return this.emitterName;
    }

    public String getReference() {
        return this.reference;
    }

    public Integer getWithholding() {
        return this.withholding;
    }

    public Double getTotal() {
        return this.total;
    }

    /**
     * Named get rather than is. It returns false when the flag was absent from the response.
     */
    public boolean getRequestReference() {
        return this.requestReference;
    }

    /**
     * The only setter here; it lets callers replace the parsed amount, and the new value is what
     * gets parcelled.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer and Double fields get a presence byte: 0 for null, or 1 followed by the value.
        // This is needed because writeInt and writeDouble take primitives and unboxing null would
        // throw. For example, emitterId = 42 writes 1 and then 42, while null writes just 0.
        if (this.emitterId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.emitterId);
        }
        // Strings are written directly, since writeString accepts null.
        dest.writeString(this.emitterName);
        dest.writeString(this.reference);
        if (this.amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.amount);
        }
        if (this.clientCommission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.clientCommission);
        }
        if (this.emitterCommission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.emitterCommission);
        }
        if (this.contract == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.contract);
        }
        if (this.withholding == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.withholding);
        }
        dest.writeString(this.concentratorAccount);
        dest.writeString(this.commissionAccount);
        if (this.total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.total);
        }
        dest.writeString(this.parameters);
        dest.writeString(this.service);
        if (this.emitterVat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.emitterVat);
        }
        if (this.clientCommissionVat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.clientCommissionVat);
        }
        dest.writeString(this.totalFormatted);
        dest.writeString(this.additional);
        dest.writeString(this.referenceAccount);
        if (this.checkDigit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.checkDigit);
        }
        // The boolean is written as the int 1 or 0 with no presence byte, because a primitive
        // cannot be null.
        dest.writeInt(requestReference ? 1 : 0);

    }

    /**
     * Android looks this static field up by name; it delegates rebuilding to the private Parcel
     * constructor.
     */
    public static final Creator<ValidateReferenceResponse> CREATOR
            = new Creator<ValidateReferenceResponse>() {

        @Override
        public ValidateReferenceResponse createFromParcel(Parcel in) {
            return new ValidateReferenceResponse(in);
        }

        @Override
        public ValidateReferenceResponse[] newArray(int size) {
            return new ValidateReferenceResponse[size];
        }
    };

    /**
     * Mirrors writeToParcel step by step: one flag read per nullable number, plain reads for
     * strings, and the int-encoded boolean last.
     */
    private ValidateReferenceResponse(Parcel in) {

        if (in.readByte() == 0) {
            emitterId = null;
        } else {
            emitterId = in.readInt();
        }
        emitterName = in.readString();
        reference = in.readString();
        // For example, the bytes 1 and then 99.9 restore amount as 99.9. A lone 0 leaves it null,
        // and the next read starts at the clientCommission flag.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            clientCommission = null;
        } else {
            clientCommission = in.readDouble();
        }
        if (in.readByte() == 0) {
            emitterCommission = null;
        } else {
            emitterCommission = in.readDouble();
        }
        if (in.readByte() == 0) {
            contract = null;
        } else {
            contract = in.readInt();
        }
        if (in.readByte() == 0) {
            withholding = null;
        } else {
            withholding = in.readInt();
        }
        concentratorAccount = in.readString();
        commissionAccount = in.readString();
        if (in.readByte() == 0) {
            total = null;
        } else {
            total = in.readDouble();
        }
        parameters = in.readString();
        service = in.readString();
        if (in.readByte() == 0) {
            emitterVat = null;
        } else {
            emitterVat = in.readDouble();
        }
        if (in.readByte() == 0) {
            clientCommissionVat = null;
        } else {
            clientCommissionVat = in.readDouble();
        }
        totalFormatted = in.readString();
        additional = in.readString();
        referenceAccount = in.readString();
        if (in.readByte() == 0) {
            checkDigit = null;
        } else {
            checkDigit = in.readInt();
        }
        // Only 1 reads as true; writeToParcel writes nothing but 0 or 1 here.
        requestReference = in.readInt() == 1;
    }
}
