/*
 * Holds one record that Gson maps from JSON keys such as _id, alias, referencia, importe and
 * idEmisor, and passes it along as a Parcelable or through Java serialization. writeToParcel and
 * the private Parcel constructor must visit the fields in the same order. Nullable numbers are
 * flattened on the way out, so a null diaNot or noOperaciones comes back as 0. The nullable
 * Booleans aviso, activa and guardaRefFrec are encoded as -1, 0 or 1, which keeps their null
 * state.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Frequent implements Serializable, Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("usuario")
    @Expose
    private String usuario;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("fechaNot")
    @Expose
    private String fechaNot;
    @SerializedName("fechaMod")
    @Expose
    private String fechaMod;
    @SerializedName("fechaReg")
    @Expose
    private String fechaReg;
    @SerializedName("diaNot")
    @Expose
    private Integer diaNot;
    @SerializedName("aviso")
    @Expose
    private Boolean aviso;
    @SerializedName("periodo")
    @Expose
    private Integer periodo;
    @SerializedName("activa")
    @Expose
    private Boolean activa;
    @SerializedName("noOperaciones")
    @Expose
    private Integer noOperaciones;
    @SerializedName("idEmisor")
    @Expose
    private String idEmisor;
    @SerializedName("emisor")
    @Expose
    private String emisor;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    @SerializedName("firmaDigital")
    @Expose
    private String firmaDigital;
    @SerializedName("importe")
    @Expose
    private String importe;
    @SerializedName("noCuentaF")
    @Expose
    private String noCuentF;
    @SerializedName("isRegFrec")
    @Expose
    private boolean isRegFrec;
    @SerializedName("guardaRefFrec")
    @Expose
    private Boolean guardaRefFrec;
    @SerializedName("notificacion")
    @Expose
    private boolean notificacion;

    @SerializedName("activacionDomiciliacion")
    @Expose
    private boolean activacionDomiciliacion;
    @SerializedName("fechaLimite")
    @Expose
    private String fechaLimite;

    @SerializedName("viewType")
    @Expose
    private int viewType;

    /**
     * Pins the Java serialization stream version; changing it breaks reading of previously
     * serialized Frequent data.
     */
    private static final long serialVersionUID = -4760463093531492808L;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    public String getAlias() {
        return alias;
    }

    public Boolean getAviso() {
        return aviso;
    }

    public String getEmisor() {
        return emisor;
    }

    public Boolean getGuardaRefFrec() {
        return guardaRefFrec;
    }

    public String getId() {
        return id;
    }

    public String getIdEmisor() {
        return idEmisor;
    }

    public String getImporte() {
        return importe;
    }

    public String getNoCuentF() {
        return noCuentF;
    }

    public String getReferencia() {
        return referencia;
    }

    public boolean isActivacionDomiciliacion() {
        return activacionDomiciliacion;
    }

    public boolean isNotificacion() {
        return notificacion;
    }

    public boolean isRegFrec() {
        return isRegFrec;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAviso(Boolean aviso) {
        this.aviso = aviso;
    }

    public void setEmisor(String emisor) {
        this.emisor = emisor;
    }

    public void setGuardaRefFrec(Boolean guardaRefFrec) {
        this.guardaRefFrec = guardaRefFrec;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdEmisor(String idEmisor) {
        this.idEmisor = idEmisor;
    }

    public void setNotificacion(boolean notificacion) {
        this.notificacion = notificacion;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setIsRegFrec(boolean isRegFrec) {
        this.isRegFrec = isRegFrec;
    }

    public Frequent() {
    }

    /**
     * Sets only emisor, viewType and idEmisor; every other field keeps its Java default of null,
     * false or 0. A null diaNot or noOperaciones becomes 0 if the object is later parcelled.
     */
    public Frequent(String emisor, int viewType, String idEmisor) {
        setEmisor(emisor);
        setViewType(viewType);
        setIdEmisor(idEmisor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {

        parcel.writeString(this.id);
        parcel.writeString(this.usuario);
        parcel.writeString(this.alias);
        parcel.writeString(this.fechaNot);
        parcel.writeString(this.fechaMod);
        parcel.writeString(this.fechaReg);

        // A null diaNot is written as 0, so the reader cannot tell it from a real 0 and always
        // gets a non-null Integer back.
        parcel.writeInt(this.diaNot == null ? 0 : this.diaNot);
        // Encodes aviso as -1 for null, 1 for true and 0 for false; the reader's default branch
        // turns -1 back into null.
        if (this.aviso == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(this.aviso ? 1 : 0);
        }

        // Replaces a null periodo with 0 on this object itself, so after parcelling the sender's
        // own periodo is 0 rather than null. writeValue stores a type tag with the value, which
        // readValue uses to rebuild it.
        this.periodo = this.periodo == null ? new Integer(0) : this.periodo;
        parcel.writeValue(this.periodo);
        if (this.activa == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(this.activa ? 1 : 0);
        }

        // A null noOperaciones is written as 0, the same way as diaNot.
        parcel.writeInt(this.noOperaciones == null ? 0 : this.noOperaciones);

        parcel.writeString(this.idEmisor);
        parcel.writeString(this.emisor);
        parcel.writeString(this.referencia);
        parcel.writeString(this.firmaDigital);
        parcel.writeString(this.importe);
        parcel.writeString(this.noCuentF);
        // Uses the same -1, 0 and 1 scheme as aviso, written inline: for example, null writes -1
        // and true writes 1.
        parcel.writeInt(this.guardaRefFrec == null ? -1 : (this.guardaRefFrec ? 1 : 0));
        parcel.writeByte((byte) (this.isRegFrec ? 1 : 0));
        parcel.writeByte((byte) (this.notificacion ? 1 : 0));
        parcel.writeByte((byte) (this.activacionDomiciliacion ? 1 : 0));
        parcel.writeString(this.fechaLimite);
        parcel.writeInt(this.viewType);
    }

    public static final Creator<Frequent> CREATOR = new Creator<Frequent>() {
        @Override
        public Frequent createFromParcel(Parcel parcel) {
            return new Frequent(parcel);
        }

        @Override
        public Frequent[] newArray(int i) {
            return new Frequent[i];
        }
    };

    /**
     * Reads the slots in writeToParcel's order. diaNot and noOperaciones are boxed from readInt,
     * so they are never null after this.
     */
    private Frequent(Parcel parcel) {
        this.id = parcel.readString();
        this.usuario = parcel.readString();
        this.alias = parcel.readString();
        this.fechaNot = parcel.readString();
        this.fechaMod = parcel.readString();
        this.fechaReg = parcel.readString();
        this.diaNot = parcel.readInt();
        switch (parcel.readInt()) {
            case 0:
                this.aviso = false;
                break;
            case 1:
                this.aviso = true;
                break;
            default:
                this.aviso = null;
        }
        // The type tag written by writeValue decides what comes back here. writeToParcel always
        // supplies an Integer, which is what the cast expects.
        this.periodo = (Integer) parcel.readValue(null);
        switch (parcel.readInt()) {
            case 0:
                this.activa = false;
                break;
            case 1:
                this.activa = true;
                break;
            default:
                this.activa = null;
        }
        this.noOperaciones = parcel.readInt();
        this.idEmisor = parcel.readString();
        this.emisor = parcel.readString();
        this.referencia = parcel.readString();
        this.firmaDigital = parcel.readString();
        this.importe = parcel.readString();
        this.noCuentF = parcel.readString();
        int guardaRef = parcel.readInt();
        // Maps 1 to TRUE, 0 to FALSE, and anything else, such as the -1 written for null, back to
        // null.
        this.guardaRefFrec = guardaRef == 1 ? Boolean.TRUE : (guardaRef == 0 ? Boolean.FALSE : null);
        // For these three flags, only an exact 1 counts as true.
        this.isRegFrec = parcel.readInt() == 1;
        this.notificacion = parcel.readInt() == 1;
        this.activacionDomiciliacion = parcel.readInt() == 1;
        this.fechaLimite = parcel.readString();
        this.viewType = parcel.readInt();
    }
}
