/*
 * A Gson-mapped record of a frequent Deposito Azteca destination that can also travel in an
 * Android Parcel. The parcel constructor must read exactly the values writeToParcel writes, in the
 * same order: idContrato, alnovaContrato, referencias, id, usuario, fechaReg, aviso, activa,
 * noOperaciones, importe. None of the seven Object-typed fields is written, so they are null in a
 * copy rebuilt through CREATOR.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FrecuentesDepositoAzteca implements Serializable, Parcelable {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("_id")
    private String id;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("usuario")
    private String usuario;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alias")
    private Object alias;
    /**
     * Stays null when the JSON has no "referencias" key, because Gson then leaves the field
     * untouched.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("referencias")
    private List<String> referencias = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaNot")
    private Object fechaNot;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaMod")
    private Object fechaMod;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaReg")
    private String fechaReg;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("diaNot")
    private Object diaNot;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("aviso")
    private Boolean aviso;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("periodo")
    private Object periodo;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("firmaDigital")
    private Object firmaDigital;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("holograma")
    private Object holograma;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("activa")
    private Boolean activa;
    /**
     * Wrapper types let a missing key stay null rather than 0 or false, and the parcel code keeps
     * that null with a presence byte.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("noOperaciones")
    private Integer noOperaciones;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("importe")
    private String importe;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idContrato")
    private Integer idContrato;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alnovaContrato")
    private Integer alnovaContrato;

    public String getId(){
        return id;
    }

    public Integer getIdContrato() {
        return idContrato;
    }

    public void setIdContrato(Integer idContrato) {
        this.idContrato = idContrato;
    }

    public void setAlnovaContrato(Integer alnovaContrato) {
        this.alnovaContrato = alnovaContrato;
    }

    /**
     * No-argument constructor, which Gson can use to create the instance before filling fields
     * from JSON.
     */
    public FrecuentesDepositoAzteca() {

    }

    protected FrecuentesDepositoAzteca(Parcel in) {
        // Each Integer is preceded by a flag byte: 0 means null and no int follows; otherwise the
        // int is read next. Skipping the flag would shift every later read by one value.
        if (in.readByte() == 0) {
            idContrato = null;
        } else {
            idContrato = in.readInt();
        }
        if (in.readByte() == 0) {
            alnovaContrato = null;
        } else {
            alnovaContrato = in.readInt();
        }
        referencias = in.createStringArrayList();
        id = in.readString();
        usuario = in.readString();
        fechaReg = in.readString();
        byte tmpAviso = in.readByte();
        // Reads three states from one byte: 0 gives null, 1 gives true, and any other value (the
        // writer uses 2) gives false.
        aviso = tmpAviso == 0 ? null : tmpAviso == 1;
        byte tmpActiva = in.readByte();
        activa = tmpActiva == 0 ? null : tmpActiva == 1;
        if (in.readByte() == 0) {
            noOperaciones = null;
        } else {
            noOperaciones = in.readInt();
        }
        importe = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<FrecuentesDepositoAzteca> CREATOR = new Creator<FrecuentesDepositoAzteca>() {
        @Override
        public FrecuentesDepositoAzteca createFromParcel(Parcel in) {
            return new FrecuentesDepositoAzteca(in);
        }

        @Override
        public FrecuentesDepositoAzteca[] newArray(int size) {
            return new FrecuentesDepositoAzteca[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Example: an idContrato of 57 writes byte 1 and then int 57; a null idContrato writes
        // only byte 0.
        if (idContrato == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idContrato);
        }

        if (alnovaContrato == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(alnovaContrato);
        }
        dest.writeStringList(referencias);
        dest.writeString(id);
        dest.writeString(usuario);
        dest.writeString(fechaReg);
        // Example: aviso true writes 1, false writes 2 and null writes 0. Using 2 for false keeps
        // false distinct from null.
        dest.writeByte((byte) (aviso == null ? 0 : aviso ? 1 : 2));
        dest.writeByte((byte) (activa == null ? 0 : activa ? 1 : 2));
        if (noOperaciones == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(noOperaciones);
        }
        dest.writeString(importe);
    }
}
