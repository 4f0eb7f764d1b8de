/*
 * Holds one emitter record that Gson maps from JSON keys such as emisorId, referenciaMin, precios
 * and ordenTop, and passes it along either as a Parcelable or through Java serialization.
 * writeToParcel and the private Parcel constructor form a pair that must stay in lockstep. A
 * nullable Integer goes out as a marker byte followed by the int, and a boolean goes out as a
 * byte. The reader consumes the same slots in the same order. compareTo sorts by getOrdenTop,
 * which treats a rank of zero as 100, while nameComparator sorts by commercial name ignoring case.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Comparable is implemented raw, so compareTo receives Object and casts it to Emitter; passing
 * anything else throws ClassCastException.
 */
public class Emitter implements Serializable, Comparable, Parcelable {

    @SerializedName("emisorId")
    @Expose
    private Integer emisorId;
    @SerializedName("nombreComercial")
    @Expose
    private String nombreComercial;
    @SerializedName("nombreCorto")
    @Expose
    private String nombreCorto;
    @SerializedName("estatus")
    @Expose
    private Integer estatus;
    @SerializedName("referenciaMin")
    @Expose
    private Integer referenciaMin;
    @SerializedName("referenciaMax")
    @Expose
    private Integer referenciaMax;
    @SerializedName("formasPago")
    @Expose
    private String formasPago;
    @SerializedName("permiteCancelar")
    @Expose
    private Integer permiteCancelar;
    @SerializedName("referenciaVariable")
    @Expose
    private Integer referenciaVariable;
    @SerializedName("categoriaId")
    @Expose
    private Integer categoriaId;
    @SerializedName("categoria")
    @Expose
    private String categoria;
    @SerializedName("ordenTop")
    @Expose
    private Integer ordenTop;
    @SerializedName("codigoBarras")
    @Expose
    private Integer codigoBarras;
    /**
     * Starts as an empty list so that the Parcel constructor's readList has a list to append into.
     * Gson replaces it when the JSON carries precios, and setPrecios can swap in any list.
     */
    @SerializedName("precios")
    @Expose
    private List<Integer> precios = new ArrayList<>();

    @SerializedName("adicional2")
    @Expose
    private AditionalGetEmisores adicional2;
    /**
     * transient keeps label out of Java serialization and out of Gson's default mapping, so after
     * Java deserialization label is null rather than the empty string. writeToParcel still writes
     * it, so it does survive a Parcel round trip.
     */
    private transient String label = "";
    @SerializedName("nombreLogo")
    @Expose
    private String nombreLogo;

    @SerializedName("tipo")
    @Expose
    private int tipo;
    @SerializedName("impRef")
    @Expose
    private boolean impRef;
    @SerializedName("posIni")
    @Expose
    private int posIni;
    @SerializedName("posFin")
    @Expose
    private int posFin;

    @SerializedName("isCent")
    @Expose
    private boolean isCent;
    @SerializedName("referenciaNumerica")
    @Expose
    private int referenciaNumerica;
    @SerializedName("catPrecio")
    @Expose
    private boolean catPrecio;
    @SerializedName("posIniAl")
    @Expose
    private int posIniAl;
    @SerializedName("posFinAl")
    @Expose
    private int posFinAl;

    @SerializedName("montoMin")
    @Expose
    private int montoMin;

    @SerializedName("pagoParcial")
    @Expose
    private Boolean pagoParcial;

    @SerializedName("guardaRefFrec")
    @Expose
    private boolean guardaRefFrec;

    @SerializedName("palabrasClave")
    @Expose
    private String palabrasClave;

    /**
     * Pins the Java serialization stream version. Changing it makes previously serialized Emitter
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8565599410746277677L;
    /**
     * typeItem and title are never written to the Parcel, so an Emitter rebuilt from a Parcel has
     * them back at 0 and the empty string, whatever the sender held.
     */
    private int typeItem = 0;

    public int getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }

    private String title = "";


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCatPrecio() {
        return catPrecio;
    }

    public boolean isCent() {
        return isCent;
    }

    public boolean isImpRef() {
        return impRef;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setAdicional2(AditionalGetEmisores adicional2) {
        this.adicional2 = adicional2;
    }

    public void setCatPrecio(boolean catPrecio) {
        this.catPrecio = catPrecio;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setCategoriaId(Integer categoriaId) {
        this.categoriaId = categoriaId;
    }

    public void setIsCent(boolean isCent) {
        this.isCent = isCent;
    }

    public void setCodigoBarras(Integer codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public void setEmisorId(Integer emisorId) {
        this.emisorId = emisorId;
    }

    public void setEstatus(Integer estatus) {
        this.estatus = estatus;
    }

    public void setFormasPago(String formasPago) {
        this.formasPago = formasPago;
    }

    public void setImpRef(boolean impRef) {
        this.impRef = impRef;
    }

    public void setMontoMin(int montoMin) {
        this.montoMin = montoMin;
    }

    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLogo(String nombreLogo) {
        this.nombreLogo = nombreLogo;
    }

    public void setOrdenTop(Integer ordenTop) {
        this.ordenTop = ordenTop;
    }

    public void setPagoParcial(Boolean pagoParcial) {
        this.pagoParcial = pagoParcial;
    }

    public void setPalabrasClave(String palabrasClave) {
        this.palabrasClave = palabrasClave;
    }

    public void setPermiteCancelar(Integer permiteCancelar) {
        this.permiteCancelar = permiteCancelar;
    }

    public void setPosFin(int posFin) {
        this.posFin = posFin;
    }

    public String getLabel() {
        return label;
    }

    public void setPosFinAl(int posFinAl) {
        this.posFinAl = posFinAl;
    }

    public AditionalGetEmisores getAdicional2() {
        return adicional2;
    }

    public void setPosIni(int posIni) {
        this.posIni = posIni;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setPosIniAl(int posIniAl) {
        this.posIniAl = posIniAl;
    }

    /**
     * Orders by getOrdenTop ascending, so a rank of 0 behaves as 100 and lands after ranks 1 to
     * 99. For example, ranks 3, 0 and 7 sort as 3, 7, 0.
     */
    @Override
    public int compareTo(Object o) {
        Emitter e = (Emitter) o;
        return this.getOrdenTop().compareTo(e.getOrdenTop());
    }

    public Integer getCategoriaId() {
        return categoriaId;
    }

    public void setPrecios(List<Integer> precios) {
        this.precios = precios;
    }

    /**
     * How the reference is captured, as the reference screen reads it: 0 typed only, 1 barcode,
     * 2 QR, 3 either (the "codigoBarras" value).
     */
    public Integer getTipoCaptura() {
        return codigoBarras;
    }

    /** 0 when the reference is free text, anything else digits only (the "referenciaNumerica" value). */
    public int getTipoReferencia() {
        return referenciaNumerica;
    }

    public Integer getCodigoBarras() {
        return codigoBarras;
    }

    public void setReferenciaMax(Integer referenciaMax) {
        this.referenciaMax = referenciaMax;
    }

    public Integer getEmisorId() {
        return emisorId;
    }

    public void setReferenciaMin(Integer referenciaMin) {
        this.referenciaMin = referenciaMin;
    }

    public Integer getEstatus() {
        return estatus;
    }

    public void setReferenciaNumerica(int referenciaNumerica) {
        this.referenciaNumerica = referenciaNumerica;
    }

    public String getFormasPago() {
        return formasPago;
    }

    public void setReferenciaVariable(Integer referenciaVariable) {
        this.referenciaVariable = referenciaVariable;
    }

    public int getMontoMin() {
        return montoMin;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public String getNombreLogo() {
        return nombreLogo;
    }

    /**
     * ordenTop must be non-null here, because the == 0 test unboxes it. A zero becomes 100 so that
     * compareTo ranks it low; any other value, including a negative one, is returned unchanged.
     */
    public Integer getOrdenTop() {
        if (ordenTop == 0) {
            return 100;
        }
        return ordenTop;
    }

    public Boolean getPagoParcial() {
        return pagoParcial;
    }

    public String getPalabrasClave() {
        return palabrasClave;
    }

    public Integer getPermiteCancelar() {
        return permiteCancelar;
    }

    public int getPosFin() {
        return posFin;
    }

    public int getPosFinAl() {
        return posFinAl;
    }

    public int getPosIni() {
        return posIni;
    }

    public int getPosIniAl() {
        return posIniAl;
    }

    public List<Integer> getPrecios() {
        return precios;
    }

    public Integer getReferenciaMax() {
        return referenciaMax;
    }

    public Integer getReferenciaMin() {
        return referenciaMin;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled fields in a fixed sequence that the private Parcel constructor reads
     * back slot by slot. A new field must be added at the same position in both methods, or every
     * later read shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // A 0 marker means null and nothing follows; a 1 marker is followed by the int, so null
        // and a real 0 stay distinct. For example, emisorId 42 writes 1 then 42, while a null
        // emisorId writes only 0.
        if (emisorId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.emisorId);
        }
        parcel.writeString(this.nombreComercial);
        parcel.writeString(this.nombreCorto);

        if (this.estatus == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.estatus);
        }
        if (this.referenciaMin == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.referenciaMin);
        }
        if (this.referenciaMax == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.referenciaMax);
        }

        parcel.writeString(this.formasPago);
        if (this.permiteCancelar == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.permiteCancelar);
        }
        if (this.referenciaVariable == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.referenciaVariable);
        }
        if (this.categoriaId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.categoriaId);
        }
        parcel.writeString(this.categoria);
        if (this.ordenTop == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.ordenTop);
        }
        if (this.codigoBarras == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(this.codigoBarras);
        }
        // writeParcelable records the concrete class along with the data and accepts null, so a
        // missing adicional2 comes back as null.
        parcel.writeParcelable(this.adicional2, 0);
        parcel.writeString(this.label);
        parcel.writeString(this.nombreLogo);
        parcel.writeInt(this.tipo);
        // Each plain boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.impRef ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.posIni);
        parcel.writeInt(this.posFin);
        parcel.writeByte(this.isCent ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.referenciaNumerica);

        parcel.writeByte(this.catPrecio ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.posIniAl);

        parcel.writeInt(this.posFinAl);
        parcel.writeInt(this.montoMin);
        // Writes a marker byte and then 1 or 0. The reader turns both a missing value and an
        // unexpected int into Boolean.FALSE, so a null pagoParcial comes back as FALSE rather than
        // null.
        if (this.pagoParcial == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.pagoParcial ? 1 : 0);
        }

        parcel.writeByte(this.guardaRefFrec ? (byte) 1 : (byte) 0);
        parcel.writeString(this.palabrasClave);
        // precios goes last. writeList stores the element count and then each value with its type
        // tag, which readList decodes using the Integer class loader.
        parcel.writeList(this.precios);
    }

    /**
     * Sorts ascending by nombreComercial after upper-casing both names, so case does not matter:
     * "banco" and "Agua" compare as BANCO against AGUA, and Agua comes first. Both names must be
     * non-null.
     */
    public static Comparator<Emitter> nameComparator = new Comparator<Emitter>() {

        public int compare(Emitter e1, Emitter e2) {
            String emitterName1 = e1.getNombreComercial().toUpperCase();
            String emitterName2 = e2.getNombreComercial().toUpperCase();

            //ascending order
            return emitterName1.compareTo(emitterName2);

        }

    };

    /**
     * Returns the same field as getReferenciaNumerica and getTipoReferencia, so the three
     * accessors always agree.
     */
    public int getReferenciaNumericaValue() {
        return referenciaNumerica;
    }

    public int getReferenciaNumerica() {
        return referenciaNumerica;
    }

    public Integer getReferenciaVariable() {
        return referenciaVariable;
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * Gson uses a no-arg constructor when one exists. Field initializers such as the empty precios
     * list and the empty label and title therefore apply before JSON values are filled in.
     */
    public Emitter() {
    }

    public static final Creator<Emitter> CREATOR = new Creator<Emitter>() {
        @Override
        public Emitter createFromParcel(Parcel parcel) {
            return new Emitter(parcel);
        }

        @Override
        public Emitter[] newArray(int i) {
            return new Emitter[i];
        }
    };

    /**
     * Must read exactly the slots writeToParcel wrote, in the same order and with the same widths.
     * Field initializers have already run, so precios is an empty list and typeItem and title hold
     * their defaults when the reads begin.
     */
    private Emitter(Parcel parcel) {
        // A 0 marker means the writer saw null and no int follows; anything else means the next
        // int holds the value.
        if (parcel.readByte() == 0) {
            this.emisorId = null;
        } else {
            this.emisorId = parcel.readInt();
        }
        this.nombreComercial = parcel.readString();
        this.nombreCorto = parcel.readString();
        if (parcel.readByte() == 0) {
            this.estatus = null;
        } else {
            this.estatus = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            this.referenciaMin = null;
        } else {
            this.referenciaMin = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            this.referenciaMax = null;
        } else {
            this.referenciaMax = parcel.readInt();
        }
        this.formasPago = parcel.readString();

        if (parcel.readByte() == 0) {
            this.permiteCancelar = null;
        } else {
            this.permiteCancelar = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            this.referenciaVariable = null;
        } else {
            this.referenciaVariable = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            this.categoriaId = null;
        } else {
            this.categoriaId = parcel.readInt();
        }
        this.categoria = parcel.readString();

        if (parcel.readByte() == 0) {
            this.ordenTop = null;
        } else {
            this.ordenTop = parcel.readInt();
        }

        if (parcel.readByte() == 0) {
            this.codigoBarras = null;
        } else {
            this.codigoBarras = parcel.readInt();
        }
        // Uses the AditionalGetEmisores class loader so that the class name written by
        // writeParcelable can be resolved to that type.
        this.adicional2 = parcel.readParcelable(AditionalGetEmisores.class.getClassLoader());
        this.label = parcel.readString();
        this.nombreLogo = parcel.readString();
        this.tipo = parcel.readInt();
        this.impRef = parcel.readByte() != 0;
        this.posIni = parcel.readInt();
        this.posFin = parcel.readInt();
        this.isCent = parcel.readByte() != 0;
        this.referenciaNumerica = parcel.readInt();

        this.catPrecio = parcel.readByte() != 0;
        this.posIniAl = parcel.readInt();

        this.posFinAl = parcel.readInt();
        this.montoMin = parcel.readInt();
        // presence flag written before the value in writeToParcel
        if (parcel.readByte() == 0) {
            this.pagoParcial = Boolean.FALSE;
        } else {
            switch (parcel.readInt()) {
                case 0:
                    this.pagoParcial = false;
                    break;
                case 1:
                    this.pagoParcial = true;
                    break;
                // Any int other than 0 or 1 is also read as FALSE.
                default:
                    this.pagoParcial = Boolean.FALSE;
            }
        }

        this.guardaRefFrec = parcel.readByte() != 0;
        this.palabrasClave = parcel.readString();
        // readList appends to the current list rather than replacing it, which works because the
        // field initializer left it empty.
        parcel.readList(this.precios, Integer.class.getClassLoader());
    }
}
