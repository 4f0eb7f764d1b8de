package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FrecuentesDepositoAzteca implements Serializable, Parcelable {

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("_id")
    private String id;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("usuario")
    private String usuario;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("alias")
    private Object alias;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("referencias")
    private List<String> referencias = null;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("fechaNot")
    private Object fechaNot;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("fechaMod")
    private Object fechaMod;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("fechaReg")
    private String fechaReg;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("diaNot")
    private Object diaNot;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("aviso")
    private Boolean aviso;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("periodo")
    private Object periodo;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("firmaDigital")
    private Object firmaDigital;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("holograma")
    private Object holograma;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("activa")
    private Boolean activa;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("noOperaciones")
    private Integer noOperaciones;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("importe")
    private String importe;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idContrato")
    private Integer idContrato;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("alnovaContrato")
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

    public FrecuentesDepositoAzteca() {

    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them, so a change to one side
     * must be made to the other or every later field is misread.
     */
    protected FrecuentesDepositoAzteca(Parcel in) {
        // A leading byte of 0 marks a null Integer; 1 means an int follows. Reading the int
        // without checking the flag would shift the stream by four bytes.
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
        // Boolean is stored as three states: 0 is null, 1 is true, 2 is false. A byte of 2 becomes
        // false here, not null.
        byte tmpAviso = in.readByte();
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
        return 0;
    }

    /**
     * Only idContrato, alnovaContrato, referencias, id, usuario, fechaReg, aviso, activa,
     * noOperaciones and importe travel through a Parcel; the Object-typed fields such as alias and
     * fechaNot come back null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Nullable Integers are written as a presence byte and then the int only when present, so
        // null round-trips as null rather than 0.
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
        // Writes 0 for null, 1 for true and 2 for false, matching the three-way decode in the
        // Parcel constructor.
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
