/*
 * Holds one bank movement as the clarification flow handles it. Gson fills the fields from a
 * service response by their Spanish JSON names, screens read them through getters, and the object
 * moves between Android components as a Parcelable. The amount and phone number getters pass the
 * stored text through AesBase64Cipher.decryptTrimmed on every read, while the setters and the
 * parcel keep the stored text unchanged. compareTo sorts movements newest first by parsing the
 * date string again on each comparison. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, because a parcel carries values without names.
 */
package mx.com.dradatro.bancadigital.clarifications.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comparable is used raw, so compareTo takes an Object and casts it; comparing with any other type
 * throws ClassCastException.
 */
public class MovementClarification implements Parcelable, Comparable {

    /**
     * Fields marked with Expose take part in serialization; failure is the only mapped
     * field without it.
     */
    @SerializedName("importe")
    @Expose
    private String amount;
    @SerializedName("descripcion")
    @Expose
    private String description;
    @Expose
    @SerializedName("concepto")
    private String concept;
    @SerializedName("fecha")
    @Expose
    private String date;
    @SerializedName("hora")
    @Expose
    private String time;
    @SerializedName("numeroOperacion")
    @Expose
    private Integer operationNumber;
    @Expose
    @SerializedName("isPending")
    private Boolean pending;
    @SerializedName("divisa")
    @Expose
    private String currency;
    @Expose
    @SerializedName("isHeader")
    private Boolean header;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("descripcionOperacion")
    @Expose
    private String operationDescription;
    @Expose
    @SerializedName("checked")
    private Boolean checked;
    @SerializedName("principal")
    @Expose
    private Boolean principal;
    @Expose
    @SerializedName("idOperacion")
    private String operationId;
    @Expose
    @SerializedName("numeroCelular")
    private String phoneNumber;
    @SerializedName("companiaTelefonica")
    @Expose
    private String phoneCompany;
    /**
     * This field has no Expose, unlike every other mapped field, so any handling keyed
     * on that annotation leaves it out.
     */
    @SerializedName("fallo")
    private String failure;
    @SerializedName("sucursal")
    @Expose
    private String branch;
    @SerializedName("cajero")
    @Expose
    private String teller;
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("fotografiaBaucher")
    private String voucherPhoto;
    @Expose
    @SerializedName("codigoFallo")
    private Integer failureCode;
    @Expose
    @SerializedName("numeroAutorizacion")
    private Integer authorizationNumber;
    @SerializedName("tipoOperacion")
    @Expose
    private String operationType;
    @SerializedName("numeroCajero")
    @Expose
    private String tellerNumber;
    @Expose
    @SerializedName("impCifr")
    private String encryptedAmount;
    @SerializedName("cargoRecurrente")
    @Expose
    private Boolean recurringCharge;
    @Expose
    @SerializedName("numeroTarjeta")
    private String cardNumber;
    @Expose
    @SerializedName("portabilidadNomina")
    private Boolean payrollPortability;
    @Expose
    @SerializedName("idPais")
    private Integer countryId;
    @Expose
    @SerializedName("idCanal")
    private Integer channelId;
    @Expose
    @SerializedName("idSucursal")
    private Integer branchId;
    @Expose
    @SerializedName("numeroPedido")
    private Integer orderNumber;

    /**
     * Only the five-argument constructor sets this field, and it carries no annotation. It is not
     * written to the parcel, so a copy read back from a parcel has it null. compareTo ignores it
     * and sorts by the date string.
     */
    private Date parsedDate;

    /**
     * Returns the raw flag, which can be null; isHeader gives the view that is never null.
     */
    public Boolean getHeader() {
        return header;
    }

    /**
     * Sets the fields a movement list row needs and leaves every other field null. operationNumber
     * arrives as an int and is boxed, so through this constructor it is never null.
     */
    public MovementClarification(String amount, String description, String concept,
                                 String date, String time, int operationNumber,
                                 Boolean isPending, String currency, String operationId,
                                 Boolean checked, Boolean principal, Boolean recurringCharge,
                                 Boolean payrollPortability) {
        this.amount = amount;
        this.description = description;
        this.concept = concept;
        this.date = date;
        this.time = time;
        this.operationNumber = operationNumber;
        this.pending = isPending;
        this.currency = currency;
        this.operationId = operationId;
        this.checked = checked;
        this.principal = principal;
        this.recurringCharge = recurringCharge;
        this.payrollPortability = payrollPortability;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTeller(String teller) {
        this.teller = teller;
    }

    public void setTellerNumber(String tellerNumber) {
        this.tellerNumber = tellerNumber;
    }

    public void setAuthorizationNumber(Integer authorizationNumber) {
        this.authorizationNumber = authorizationNumber;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setPhoneCompany(String phoneCompany) {
        this.phoneCompany = phoneCompany;
    }

    /**
     * compareTo parses this text as yyyy-MM-dd; text it can't parse makes every comparison
     * involving this movement return 0.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setOperationDescription(String operationDescription) {
        this.operationDescription = operationDescription;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrincipal(Boolean principal) {
        this.principal = principal;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setHeader(Boolean header) {
        this.header = header;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setEncryptedAmount(String encryptedAmount) {
        this.encryptedAmount = encryptedAmount;
    }

    public void setPayrollPortability(Boolean payrollPortability) {
        this.payrollPortability = payrollPortability;
    }

    /** The operation description, under the name the clarification screen uses. */
    public String getOpDescription() {
        return operationDescription;
    }

    public void setOpDescription(String opDescription) {
        this.operationDescription = opDescription;
    }

    /** The card number of the movement, as the service sent it. */
    public String getNumCardByMovement() {
        return cardNumber;
    }

    /** The card number once encrypted for the request; it replaces the plain one. */
    public String getEncryptedCardNumber() {
        return cardNumber;
    }

    /**
     * getCardNumber, getNumCardByMovement and getEncryptedCardNumber all return the same
     * cardNumber field, and setCardNumber and this setter both overwrite it. Whether the value is
     * plain or encrypted therefore depends only on which setter ran last.
     */
    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.cardNumber = encryptedCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperationNumber(Integer operationNumber) {
        this.operationNumber = operationNumber;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Decrypts on every call rather than caching, so a later setAmount shows at once. getAmount
     * makes the same call, so both return the same text.
     */
    public String getFormattedAmount() {
        return AesBase64Cipher.decryptTrimmed(this.amount);
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    /** True for a header row (a date group), false also when the flag is unset. */
    public boolean isHeader() {
        return Boolean.TRUE.equals(header);
    }

    /** True while the movement is still pending, false also when the flag is unset. */
    public boolean isPending() {
        return Boolean.TRUE.equals(pending);
    }

    /** The main movement of the clarification: it can't be taken off the list alone. */
    public boolean isEnable() {
        // Reads principal, the same flag setEnable writes, so enable and principal are one state.
        return isPrincipal();
    }

    /**
     * Stores the primitive boxed, so after this call principal is never null and getPrincipal
     * returns TRUE or FALSE.
     */
    public void setEnable(boolean enable) {
        this.principal = enable;
    }

    public boolean isPrincipal() {
        return Boolean.TRUE.equals(principal);
    }

    /** The checked flag of the selection lists; null until a list sets it. */
    public Boolean getFlgChecked() {
        // Reads the same field as getChecked and setChecked, so the two pairs always agree.
        return checked;
    }

    public void setFlgChecked(Boolean flgChecked) {
        this.checked = flgChecked;
    }

    /** The operation concept is the movement's concept. */
    public String getOperationConcept() {
        return concept;
    }

    /** Whether the movement belongs to a payroll (nómina) portability. */
    public Boolean getNominalPortability() {
        return payrollPortability;
    }

    /** The amount in plain text, as its callers parse it (decrypted like getFormattedAmount; plain text stays as is). */
    public String getAmount() {
        return AesBase64Cipher.decryptTrimmed(amount);
    }

    public String getTellerNumber() {
        return tellerNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getAuthorizationNumber() {
        return authorizationNumber;
    }

    public void setRecurringCharge(Boolean recurringCharge) {
        this.recurringCharge = recurringCharge;
    }

    public String getPhoneCompany() {
        return phoneCompany;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDate() {
        return date;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOperationDescription() {
        return operationDescription;
    }

    public void setVoucherPhoto(String voucherPhoto) {
        this.voucherPhoto = voucherPhoto;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getFailureCode() {
        return failureCode;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getTime() {
        return time;
    }

    public String getOperationId() {
        return operationId;
    }

    /**
     * Returns encryptedAmount as stored. It is a separate field from amount, and nothing here
     * derives one from the other.
     */
    public String getEncryptedAmount() {
        return encryptedAmount;
    }

    public Boolean getPayrollPortability() {
        return payrollPortability;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getConcept() {
        return concept;
    }

    public String getDescription() {
        return description;
    }

    public Integer getOperationNumber() {
        return operationNumber;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public String getPhoneNumber() {
        // Decrypts on each read, while setPhoneNumber and the parcel keep the stored text. The
        // value crosses a parcel unchanged and the receiving copy decrypts it again when read.
        return AesBase64Cipher.decryptTrimmed(this.phoneNumber);
    }

    public Boolean getRecurringCharge() {
        return recurringCharge;
    }

    // Orders by date, most recent first.
    @Override
    public int compareTo(Object o) {
        // Parses the other movement's date first and compares it with this one's, which reverses
        // the natural order. If this movement's day is earlier, the other's Date compares greater,
        // the result is positive and this movement sorts after it, giving newest first. A new
        // SimpleDateFormat on each call means no formatter is shared between threads.
        // DateFormat.parse(String) may stop before the end of the text, so anything after the
        // yyyy-MM-dd part is ignored.
        MovementClarification other = (MovementClarification) o;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .parse(other.getDate())
                    .compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            .parse(getDate()));
        } catch (ParseException e) {
            // A date that can't be parsed only prints the stack trace. Falling through to return 0
            // treats the pair as equal rather than failing the sort.
            e.printStackTrace();
        }
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFailure() {
        return failure;
    }

    public Boolean getPrincipal() {
        return principal;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, which fits because every field is
        // written as a string, a byte or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format. The Parcel constructor reads the same
        // fields in the same order, so adding, removing or moving a field must be done in both
        // places at once, or every later value lands in the wrong field. parsedDate is the one
        // field not written.
        dest.writeString(this.concept);
        dest.writeString(this.description);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.amount);
        // writeInt can't carry null, so a nullable Integer goes out as a presence byte: 0 for
        // null, or 1 followed by the int. An operationNumber of 42 becomes byte 1, then int 42.
        if (this.operationNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.operationNumber);
        }
        // Booleans are written as 0 = null, 1 = true, 2 = false.
        dest.writeByte((byte) (this.pending == null ? 0 : this.pending ? 1 : 2));
        dest.writeByte((byte) (this.header == null ? 0 : this.header ? 1 : 2));
        dest.writeString(this.currency);
        dest.writeString(this.subtitle);
        dest.writeString(this.operationDescription);
        dest.writeByte((byte) (this.checked == null ? 0 : this.checked ? 1 : 2));
        dest.writeByte((byte) (this.principal == null ? 0 : this.principal ? 1 : 2));
        dest.writeString(this.operationId);
        // phoneNumber goes out as stored, like amount above, not through its decrypting getter, so
        // the receiving copy holds the same text.
        dest.writeString(this.phoneNumber);
        dest.writeString(this.phoneCompany);
        // failure is written like every other field, even though it lacks Expose.
        dest.writeString(this.failure);
        dest.writeString(this.branch);
        dest.writeString(this.teller);
        dest.writeString(this.reference);
        dest.writeString(this.voucherPhoto);
        if (this.failureCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.failureCode);
        }
        if (this.authorizationNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.authorizationNumber);
        }
        dest.writeString(this.operationType);
        dest.writeString(this.tellerNumber);
        dest.writeString(this.encryptedAmount);
        dest.writeByte((byte) (this.recurringCharge == null ? 0 : this.recurringCharge ? 1 : 2));
        dest.writeString(this.cardNumber);
        dest.writeByte((byte) (this.payrollPortability == null ? 0 : this.payrollPortability ? 1 : 2));
        if (this.countryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.countryId);
        }
        if (this.channelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.channelId);
        }
        if (this.branchId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.branchId);
        }
        if (this.orderNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.orderNumber);
        }
    }

    /**
     * Mirrors writeToParcel read for read, so it must be given a parcel written by that method.
     * One field out of step shifts every value after it.
     */
    protected MovementClarification(Parcel in) {
        this.concept = in.readString();
        this.description = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.amount = in.readString();
        // A 0 presence byte means null with no int after it. The int is read only when the byte is
        // nonzero, which keeps the read position aligned with what was written.
        if (in.readByte() == 0) {
            this.operationNumber = null;
        } else {
            this.operationNumber = in.readInt();
        }
        byte tmpPending = in.readByte();
        // Decodes the three-way byte: 0 gives null, 1 gives true, and any other value, normally 2,
        // gives false.
        this.pending = tmpPending == 0 ? null : tmpPending == 1;
        byte tmpHeader = in.readByte();
        this.header = tmpHeader == 0 ? null : tmpHeader == 1;
        this.currency = in.readString();
        this.subtitle = in.readString();
        this.operationDescription = in.readString();
        byte tmpChecked = in.readByte();
        this.checked = tmpChecked == 0 ? null : tmpChecked == 1;
        byte tmpPrincipal = in.readByte();
        this.principal = tmpPrincipal == 0 ? null : tmpPrincipal == 1;
        this.operationId = in.readString();
        this.phoneNumber = in.readString();
        this.phoneCompany = in.readString();
        this.failure = in.readString();
        this.branch = in.readString();
        this.teller = in.readString();
        this.reference = in.readString();
        this.voucherPhoto = in.readString();
        if (in.readByte() == 0) {
            this.failureCode = null;
        } else {
            this.failureCode = in.readInt();
        }
        if (in.readByte() == 0) {
            this.authorizationNumber = null;
        } else {
            this.authorizationNumber = in.readInt();
        }
        this.operationType = in.readString();
        this.tellerNumber = in.readString();
        this.encryptedAmount = in.readString();
        byte tmpRecurringCharge = in.readByte();
        this.recurringCharge = tmpRecurringCharge == 0 ? null : tmpRecurringCharge == 1;
        this.cardNumber = in.readString();
        byte tmpPayrollPortability = in.readByte();
        this.payrollPortability = tmpPayrollPortability == 0 ? null : tmpPayrollPortability == 1;
        if (in.readByte() == 0) {
            this.countryId = null;
        } else {
            this.countryId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.channelId = null;
        } else {
            this.channelId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.branchId = null;
        } else {
            this.branchId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.orderNumber = null;
        } else {
            this.orderNumber = in.readInt();
        }
    }

    /**
     * Gson can use this no-argument constructor to create the instance before filling the fields
     * by their JSON names.
     */
    public MovementClarification() {
    }

    /**
     * Builds a list row from values already at hand. The header flag comes from a primitive, so it
     * is never null here. The day is kept as a Date in parsedDate, while the date string stays
     * null.
     */
    public MovementClarification(int nroOperacion, String concepto, boolean hd, Date fecha, String impf) {
        this.operationNumber = nroOperacion;
        this.concept = concepto;
        this.header = hd;
        this.parsedDate = fecha;
        this.amount = impf;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an empty typed array.
     */
    public static final Creator<MovementClarification> CREATOR = new Creator<MovementClarification>() {
        @Override
        public MovementClarification createFromParcel(Parcel in) {
            return new MovementClarification(in);
        }

        @Override
        public MovementClarification[] newArray(int size) {
            return new MovementClarification[size];
        }
    };

    // Accessors under the JSON names the screens read.
    public String getVoucherPhoto() {
        return voucherPhoto;
    }

    public String getTeller() {
        return teller;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns the branch as text; the numeric branchId is a separate field with its own getter.
     */
    public String getBranch() {
        return branch;
    }
}
