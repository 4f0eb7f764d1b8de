/*
 * Models one clarification record: its status, failure code and detail, reason, amounts, dates,
 * header flag and disputed movements. Gson fills it from JSON, and it travels between Android
 * components as a Parcelable. The amount fields stay as received, and their getters decrypt them
 * through AesBase64Cipher on every call. compareTo sorts records by their dd/MM/yyyy capture
 * dates, and a second set of getters returns the same values under other names.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification;

public class Clarification implements Parcelable, Comparable
{
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("codigoFallo")
    @Expose
    private int failureCode;

    @SerializedName("motivo")
    @Expose
    private String reason;

    @SerializedName("movimientos")
    @Expose
    private List<MovementClarification> movements = null;

    @Expose
    @SerializedName("monto")
    private String amount;

    @SerializedName("montoAclarado")
    private String clarifiedAmount;

    @Expose
    @SerializedName("folio")
    private String folio;

    @SerializedName("falloFinalizacion")
    @Expose
    private String failureFinalization;

    @Expose
    @SerializedName("fechaCaptura")
    private String captureDate;

    @Expose
    @SerializedName("fechaPromesa")
    private String promiseDate;

    @Expose
    @SerializedName("fechaFinalizacion")
    private String finalizationDate;

    /**
     * Boxed so a record can carry no header value at all; the parcel stores true, false and null
     * as three distinct bytes.
     */
    @Expose
    @SerializedName("isHeader")
    private Boolean isHeader;

    @Expose
    @SerializedName("detalleFallo")
    private String failureDetail;

    @SerializedName("tipoAclaracion")
    private int clarificationType;

    public Clarification()
    {
    }

    public int getClarificationType() { return clarificationType; }

    /**
     * The raw value stays in the field and is written to the parcel as is; only this getter
     * returns the decrypted form.
     */
    public String getClarifiedAmount() { return AesBase64Cipher.decryptTrimmed(clarifiedAmount); }

    public int getFailureCode() { return failureCode; }

    // Orders by capture date, newest first
    @Override
    public int compareTo(Object o)
    {
        // The interface is raw, so any argument that is not a Clarification throws
        // ClassCastException here.
        Clarification compareDate = (Clarification) o;
        // A new formatter is created on each call, so no instance of the non-thread-safe
        // SimpleDateFormat is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date1;
        Date date2;
        int result = 0;

        try
        {
            // The other record's date is parsed first, which reverses the usual order. If the
            // other record was captured later, date1 is after date2, the result is positive, and
            // this record sorts after it.
            date1 = df.parse(compareDate.getCaptureDate());
            date2 = df.parse(this.getCaptureDate());
            result = date1.compareTo(date2);
        }
        catch (ParseException e)
        {
            // If either date fails to parse, result stays 0, so the two records compare as equal.
            e.printStackTrace();
        }
        return result;
    }

    public String getFailureDetail() { return failureDetail; }

    public int getStatus() { return status; }

    public String getCaptureDate() { return captureDate; }

    public String getPromiseDate() { return promiseDate; }

    public String getFolio() { return folio; }

    public Boolean getIsHeader() { return this.isHeader; }

    /**
     * Decrypts on every call, so callers that read the amount often pay the cipher cost each time.
     */
    public String getAmount() { return AesBase64Cipher.decryptTrimmed(amount); }

    public String getReason() { return reason; }

    public List<MovementClarification> getMovements() { return this.movements; }

    // The same values under the names the clarification lists use.
    public Boolean getHeader() { return getIsHeader(); }

    public String getMotivo() { return getReason(); }

    public String getMonto() { return getAmount(); }

    public String getFechaPromesa() { return getPromiseDate(); }

    public String getFechaCaptura() { return getCaptureDate(); }

    public List<MovementClarification> getMovimientos() { return getMovements(); }

    public void setCaptureDate(String captureDate) { this.captureDate = captureDate; }

    public void setIsHeader(Boolean isHeader) { this.isHeader = isHeader; }

    public void setReason(String reason) { this.reason = reason; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The write order differs from the order in which the fields are declared, with
        // failureCode, clarifiedAmount and clarificationType last. The Parcel constructor must
        // follow this order exactly.
        parcel.writeInt(status);
        parcel.writeString(reason);
        parcel.writeTypedList(movements);
        parcel.writeString(amount);
        parcel.writeString(folio);
        parcel.writeString(failureFinalization);
        parcel.writeString(captureDate);
        parcel.writeString(promiseDate);
        parcel.writeString(finalizationDate);
        // 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (isHeader == null ?  0 : (isHeader ? 1 : 2)));
        parcel.writeString(failureDetail);
        parcel.writeInt(failureCode);
        parcel.writeString(clarifiedAmount);
        parcel.writeInt(clarificationType);
    }

    /**
     * Sets only these three fields; the int fields stay 0 and the other references stay null.
     */
    public Clarification(String reason, Boolean isHeader, String captureDate)
    {
        this.reason = reason;
        this.isHeader = isHeader;
        this.captureDate = captureDate;
    }

    protected Clarification(Parcel in)
    {
        status = in.readInt();
        reason = in.readString();
        movements = in.createTypedArrayList(MovementClarification.CREATOR);
        amount = in.readString();
        folio = in.readString();
        failureFinalization = in.readString();
        captureDate = in.readString();
        promiseDate = in.readString();
        finalizationDate = in.readString();

        // Decodes the three-state byte: 0 becomes null, 1 becomes true, and any other value
        // becomes false.
        byte tmpIsHeader = in.readByte();
        isHeader = tmpIsHeader == 0 ? null : tmpIsHeader == 1;
        failureDetail = in.readString();
        failureCode = in.readInt();
        clarifiedAmount = in.readString();
        clarificationType = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild records from a parcel, for example when a
     * list of them is passed between components.
     */
    public static final Creator<Clarification> CREATOR = new Creator<Clarification>()
    {
        @Override
        public Clarification createFromParcel(Parcel in)
        {
            return new Clarification(in);
        }

        @Override
        public Clarification[] newArray(int size)
        {
            return new Clarification[size];
        }
    };
}
