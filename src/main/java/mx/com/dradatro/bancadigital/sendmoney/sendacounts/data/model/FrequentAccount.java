/*
 * A Gson-mapped frequent transfer destination: the holder's names, bank, account and product, plus
 * usage data from the service. English-named accessors are aliases over the Spanish-keyed fields,
 * so one field can be reached by several methods; for example, setAccountNumber, setDestino and
 * setContractId all write destino. It also travels as an Android Parcel that is written and read
 * in one fixed order. The parcel includes the two transient fields that Gson and Java
 * serialization skip.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FrequentAccount implements Serializable, Parcelable {

    /**
     * Empty constructor, used by Gson and by callers that fill the object through setters.
     */
    public FrequentAccount() {
    }

    public void setInstitucionDepositoAzteca(InstitucionDepositoAzteca institucionDepositoAzteca) {
        this.institucionDepositoAzteca = institucionDepositoAzteca;
    }

    /** Same as setInstitucionDepositoAzteca. */
    public void setInstitution(InstitucionDepositoAzteca institution) {
        setInstitucionDepositoAzteca(institution);
    }

    /** A Deposito Azteca contract is the account's destination, which the account lists show as its number. */
    public void setContractId(String contractId) {
        setDestino(contractId);
    }

    /**
     * Holds the institution object for a Deposito Azteca destination. It has no JSON key here and
     * is not part of the parcel.
     */
    private InstitucionDepositoAzteca institucionDepositoAzteca;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private String destino;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("banco")
    private String banco;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombre")
    private String nombre;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("apPaterno")
    private String apPaterno;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("apMaterno")
    private String apMaterno;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipo")
    private String tipo;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("_id")
    private String id;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("usuario")
    private String usuario;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alias")
    private String alias;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaNot")
    private String fechaNot;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaMod")
    private String fechaMod;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaReg")
    private String fechaReg;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("diaNot")
    private String diaNot;
    /**
     * A primitive, so a missing key or a JSON null leaves it false.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("aviso")
    private boolean aviso;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("periodo")
    private int periodo;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("activa")
    private String activa;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("noOperaciones")
    private int noOperaciones;
    /**
     * idBanco, periodo and noOperaciones default to 0 when absent, so a 0 cannot be told apart
     * from a missing value.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idBanco")
    private int idBanco;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("importe")
    private String importe;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("concepto")
    private String concepto;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaUltimoPago")
    private String fechaUltimoPago;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("referencia")
    private String referencia;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shortcut")
    private boolean shortcut;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentaFinacle")
    private boolean cuentaFinacle;

    // Set on the screen, not by the service: the destination is one of the user's frequent ones,
    // and the kind of card looked up for it.
    private transient boolean frequent;
    /**
     * Marking these transient keeps both out of Gson output and out of Java serialization;
     * writeToParcel still carries them.
     */
    private transient String cardType;

    /**
     * One of three writers of destino, along with setAccountNumber and setContractId; getDestino
     * and getAccountNumber both read it.
     */
    public void setDestino(String destino) {
        this.destino = destino;
    }

    /** The holder's name (nombre), null while unknown. */
    public String getName() {
        return nombre;
    }

    public void setName(String name) {
        this.nombre = name;
    }

    /** The bank's name (banco). */
    public void setBankName(String bankName) {
        // setBankName and setBanco both write banco, and getBankName and getBanco read it, so
        // either pair works.
        this.banco = bankName;
    }

    /** The bank's code (idBanco); a missing code keeps the current one. */
    public void setBankCode(Integer bankCode) {
        // Example: setBankCode(40) sets idBanco to 40, while setBankCode(null) returns without
        // change instead of failing when unboxing null into the int field.
        if (bankCode != null) {
            this.idBanco = bankCode;
        }
    }

    /** The destination's product (tipo). */
    public void setProductCode(String productCode) {
        // setProductCode, setAccountType and setTipo all write tipo, so whichever call runs last
        // wins.
        this.tipo = productCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** The destination account (destino), as the account lists read it. */
    public String getAccountNumber() {
        return destino;
    }

    public void setAccountNumber(String accountNumber) {
        this.destino = accountNumber;
    }

    /** The holder's paternal surname (apPaterno). */
    public String getLastName() {
        // Returns the raw field, which is null while unset, unlike getApPaterno, which turns null
        // into an empty string.
        return apPaterno;
    }

    public void setLastName(String lastName) {
        this.apPaterno = lastName;
    }

    /** The holder's maternal surname (apMaterno). */
    public String getSecondLastName() {
        // Also returns null when unset, whereas getApMaterno gives "" instead.
        return apMaterno;
    }

    public void setSecondLastName(String secondLastName) {
        this.apMaterno = secondLastName;
    }

    /** The transfer's description (concepto). */
    public String getDescription() {
        return concepto;
    }

    public void setDescription(String description) {
        this.concepto = description;
    }

    /** The account's type (tipo). */
    public String getAccountType() {
        return tipo;
    }

    public void setAccountType(String accountType) {
        this.tipo = accountType;
    }

    /** A Finacle account's names arrive Base64-encoded besides encrypted. */
    public boolean isNameEncoded() {
        return cuentaFinacle;
    }

    public boolean isFrequent() {
        // Example: a destination marked with setFrequent(true) keeps the flag after a parcel round
        // trip but loses it in JSON or Java serialization.
        return frequent;
    }

    public void setFrequent(boolean frequent) {
        this.frequent = frequent;
    }

    public String getAlias() {
        // A null alias is replaced by "" and stored, so after this call writeToParcel writes ""
        // rather than null.
        return alias != null ? alias : (alias = "");
    }

    public String getApMaterno() {
        return apMaterno != null ? apMaterno : (apMaterno = "");
    }

    public String getApPaterno() {
        return apPaterno != null ? apPaterno : (apPaterno = "");
    }

    public String getBanco() {
        return banco;
    }

    public String getConcepto() {
        return concepto;
    }

    public String getDestino() {
        return destino;
    }

    public String getFechaReg() {
        return fechaReg;
    }

    public String getFechaUltimoPago() {
        return fechaUltimoPago;
    }

    public String getId() {
        return id;
    }

    public int getIdBanco() {
        return idBanco;
    }

    public String getImporte() {
        return importe;
    }

    public int getNoOperaciones() {
        return noOperaciones;
    }

    public String getNombre() {
        // Returns "" for a missing name and stores it, whereas getName returns whatever is stored.
        // After one getNombre call, both methods give "".
        return nombre != null ? nombre : (nombre = "");
    }

    public String getReferencia() {
        return referencia;
    }

    public String getTipo() {
        return tipo;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
    }

    public void setApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdBanco(int idBanco) {
        this.idBanco = idBanco;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isCuentaFinacle() {
        // isCuentaFinacle, getCuentaFinacle and isNameEncoded all read the same cuentaFinacle
        // flag.
        return cuentaFinacle;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public boolean getCuentaFinacle() {
        return cuentaFinacle;
    }

    public void setCuentaFinacle(boolean cuentaFinacle) {
        this.cuentaFinacle = cuentaFinacle;
    }

    public boolean getShortcut() {
        // isShortcut and getShortcut both read the shortcut flag.
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so describeContents reports 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 26 values: the JSON fields in declaration order, then frequent and cardType. The
        // parcel constructor reads the same sequence, so a new field needs a matching write and
        // read at the same position.
        dest.writeString(this.destino);
        dest.writeString(this.banco);
        dest.writeString(this.nombre);
        dest.writeString(this.apPaterno);
        dest.writeString(this.apMaterno);
        dest.writeString(this.tipo);
        dest.writeString(this.id);
        dest.writeString(this.usuario);
        dest.writeString(this.alias);
        dest.writeString(this.fechaNot);
        dest.writeString(this.fechaMod);
        dest.writeString(this.fechaReg);
        dest.writeString(this.diaNot);
        // Each boolean goes as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.aviso ? 1 : 0));
        dest.writeInt(this.periodo);
        dest.writeString(this.activa);
        dest.writeInt(this.noOperaciones);
        dest.writeInt(this.idBanco);
        dest.writeString(this.importe);
        dest.writeString(this.concepto);
        dest.writeString(this.fechaUltimoPago);
        dest.writeString(this.referencia);
        dest.writeByte((byte) (this.shortcut ? 1 : 0));
        dest.writeByte((byte) (this.cuentaFinacle ? 1 : 0));
        dest.writeByte((byte) (this.frequent ? 1 : 0));
        dest.writeString(this.cardType);
    }

    protected FrequentAccount(Parcel in) {
        // Reads in exactly writeToParcel's order; a mismatch would misassign every value after it,
        // for example reading an int where a string was written.
        this.destino = in.readString();
        this.banco = in.readString();
        this.nombre = in.readString();
        this.apPaterno = in.readString();
        this.apMaterno = in.readString();
        this.tipo = in.readString();
        this.id = in.readString();
        this.usuario = in.readString();
        this.alias = in.readString();
        this.fechaNot = in.readString();
        this.fechaMod = in.readString();
        this.fechaReg = in.readString();
        this.diaNot = in.readString();
        this.aviso = in.readByte() != 0;
        this.periodo = in.readInt();
        this.activa = in.readString();
        this.noOperaciones = in.readInt();
        this.idBanco = in.readInt();
        this.importe = in.readString();
        this.concepto = in.readString();
        this.fechaUltimoPago = in.readString();
        this.referencia = in.readString();
        this.shortcut = in.readByte() != 0;
        this.cuentaFinacle = in.readByte() != 0;
        // frequent and cardType come back here even though they are transient, because only Gson
        // and Java serialization skip transient fields.
        this.frequent = in.readByte() != 0;
        this.cardType = in.readString();
    }

    /**
     * The static factory Android uses to rebuild FrequentAccount objects and arrays from a Parcel.
     */
    public static final Creator<FrequentAccount> CREATOR = new Creator<FrequentAccount>() {
        @Override
        public FrequentAccount createFromParcel(Parcel source) {
            return new FrequentAccount(source);
        }

        @Override
        public FrequentAccount[] newArray(int size) {
            return new FrequentAccount[size];
        }
    };

    // The account lists read the bank under English names.
    public String getBankName() {
        // Returns banco unchanged, which may be null; it does not apply the empty-string default
        // that getNombre uses.
        return getBanco();
    }

    public int getBankId() {
        // Returns idBanco, which is 0 when the service sent none.
        return getIdBanco();
    }
}
