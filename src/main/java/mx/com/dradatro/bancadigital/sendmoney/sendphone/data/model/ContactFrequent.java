/*
 * Holds one frequent transfer destination: Gson fills the annotated fields from the server's JSON
 * keys, and the list screens add display-only values (title, item type, account type) through
 * chained setters. Several getters are aliases that read the same field, so changing one field
 * changes what all of its aliases return. Because the class is Serializable, Java serialization
 * carries every non-transient field, including the display-only ones that never come from JSON.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactFrequent implements Serializable {

    @SerializedName("apMaterno")
    @Expose
    private String apMaterno;
    @SerializedName("apPaterno")
    @Expose
    private String apPaterno;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("fechaUltimoPago")
    @Expose
    private String fechaUltimoPago;
    @SerializedName("importe")
    @Expose
    private String importe;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("destino")
    @Expose
    private String destino;
    @SerializedName("diaNot")
    @Expose
    private String diaNot;
    /**
     * Primitive, so a response without "noOperaciones" leaves it at 0 rather than null.
     */
    @SerializedName("noOperaciones")
    @Expose
    private int noOperaciones;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    @SerializedName("fechaNot")
    @Expose
    private String fechaNot;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("banco")
    @Expose
    private String banco;
    @SerializedName("periodo")
    @Expose
    private String periodo;
    @SerializedName("activa")
    @Expose
    private String activa;
    @SerializedName("aviso")
    @Expose
    private String aviso;
    @SerializedName("fechaMod")
    @Expose
    private String fechaMod;
    @SerializedName("fechaReg")
    @Expose
    private String fechaReg;
    @SerializedName("concepto")
    @Expose
    private String concepto;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    @SerializedName("usuario")
    @Expose
    private String usuario;
    /**
     * Primitive int, so a missing "idBanco" key leaves 0, which getBank then renders as "0".
     */
    @SerializedName("idBanco")
    @Expose
    private int idBanco;
    @SerializedName("claveDestino")
    @Expose
    private String claveDestino;
    /**
     * The "_id" key feeds getId, getContactId and getFrequentId alike, so all three always return
     * the same value.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Primitive boolean: false unless the JSON sends "shortcut": true or withShortcut sets it.
     */
    @SerializedName("shortcut")
    @Expose
    private boolean shortcut;
    @SerializedName("jsonShortcut")
    @Expose
    private String jsonShortcut;

    private String title;
    private int typeItem;
    /**
     * Public, so it can be written directly as well as through setTypeAccount.
     */
    public int typeAccount;


    private double importeDouble;

    /**
     * Returns this so a list item can be built in one expression, e.g. new
     * ContactFrequent().setTitle("A").setTypeItem(1).
     */
    public ContactFrequent setTitle(String s) {
        title = s;
        return this;
    }

    public ContactFrequent setTypeAccount(int type) {
        typeAccount = type;
        return this;
    }

    public ContactFrequent setTypeItem(int type) {
        typeItem = type;
        return this;
    }

    public String getAlias() {
        // A missing alias comes back as "", unlike the other getters, which return null as is, so
        // callers can use the result without a null check.
        return alias == null ? "" : alias;
    }

    public String getApMaterno() {
        return apMaterno;
    }

    public String getApPaterno() {
        return apPaterno;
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

    public String getDiaNot() {
        return diaNot;
    }

    public String getEmail() {
        return email;
    }

    public String getFechaUltimoPago() {
        return fechaUltimoPago;
    }

    /**
     * Shares the id field with getContactId and getFrequentId below.
     */
    public String getId() {
        return id;
    }

    /** The contact's id as the destinations list matches it ([getId]). */
    public String getContactId() {
        return id;
    }

    /** The frequent destination's id ([getId]). */
    public String getFrequentId() {
        return id;
    }

    /** The contact's name ([getNombre]). */
    public String getName() {
        return nombre;
    }

    /**
     * setName and setNombre write the same nombre field, which getName and getNombre both read.
     */
    public void setName(String name) {
        this.nombre = name;
    }

    /** The contact's paternal surname (apPaterno). */
    public String getLastName() {
        return apPaterno;
    }

    /**
     * setLastName and setApPaterno both write apPaterno; likewise setSecondLastName and
     * setApMaterno both write apMaterno.
     */
    public void setLastName(String lastName) {
        this.apPaterno = lastName;
    }

    /** The contact's maternal surname (apMaterno). */
    public String getSecondLastName() {
        return apMaterno;
    }

    public void setSecondLastName(String secondLastName) {
        this.apMaterno = secondLastName;
    }

    /** The card key of a card destination (claveDestino); empty for a cellphone or account. */
    public String getCardNumber() {
        return claveDestino;
    }

    /** The transfer concept ([getConcepto]). */
    public String getConcept() {
        return concepto;
    }

    /** The transfer reference (referencia). */
    public String getReference() {
        return referencia;
    }

    /** The destination bank's code (idBanco), which the send-money screen pads to three digits. */
    public String getBank() {
        // Plain decimal text with no padding: idBanco 7 gives "7", and an unset idBanco gives "0".
        return String.valueOf(idBanco);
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
        return nombre;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public void setApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
    }

    public void setApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * The with* setters return this so a record can be assembled in a chain, e.g.
     * withId(...).withIdBanco(40).withShortcut(true).
     */
    public ContactFrequent withBanco(String banco) {
        this.banco = banco;
        return this;
    }

    public ContactFrequent withDestino(String destino) {
        this.destino = destino;
        return this;
    }

    public ContactFrequent withDiaNot(String diaNot) {
        this.diaNot = diaNot;
        return this;
    }

    public ContactFrequent withId(String id) {
        this.id = id;
        return this;
    }

    public ContactFrequent withIdBanco(int idBanco) {
        this.idBanco = idBanco;
        return this;
    }

    public ContactFrequent withShortcut(boolean value) {
        this.shortcut = value;
        return this;
    }
}
