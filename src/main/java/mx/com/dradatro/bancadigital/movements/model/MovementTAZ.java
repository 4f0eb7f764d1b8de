/*
 * Holds one movement row. The long constructors fill it from service values such as date and hour
 * strings, amounts, order data and place codes. The short constructors build rows from an id, a
 * title, the isHeader flag, a fechaDate and an amount. Rows sort newest first by fechaDate through
 * compareTo, count as equal when their movementId matches, and travel between Android components
 * as a Parcel. writeToParcel and the Parcel constructor must handle every field in the same order,
 * because a Parcel keeps values by position, not by name.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Comparable is raw, so compareTo takes Object and casts it. Sorting a list that holds any other
 * type throws ClassCastException.
 */
public  class MovementTAZ implements Parcelable, Comparable {
    private String title;
    private int movementId;
    private String date;
    private String hour;
    private String transactionType;
    /**
     * Boxed so it can be null. writeToParcel marks its presence with an extra byte.
     */
    private Double amount;
    private String descriptionAmount;
    private boolean isPending;
    private String subtitle;
    private String divisa;
    /**
     * Only the two short constructors set it. compareTo reads it on both rows, so any row that
     * gets sorted needs a non-null fechaDate.
     */
    private Date fechaDate;
    private String numMovement;
    private int firstPosition;
    private int sectionManager;
    /**
     * Starts true, and no constructor changes it. The Parcel round-trip carries whatever value it
     * holds.
     */
    private boolean visible = true;
    private boolean isHeader;
    private String idOperacion;
    private String folioAcl;
    private String descripcion;
    private String pedido;
    private long idSuproducto;
    private String tarjeta;
    private double interes;
    private double total;
    private int type;
    private String pais;
    private String canal;
    private String sucursal;
    private boolean bandera90Dias;
    private boolean flagVerMas;


    /**
     * The date and hour strings and all detail fields stay null or zero, and bandera90Dias and
     * flagVerMas stay false.
     */
    public MovementTAZ(int movementId, String title, boolean isHeader, Date fechaDate, Double amount) {
        this.movementId = movementId;
        this.title = title;
        this.isHeader = isHeader;
        this.fechaDate = fechaDate;
        this.amount = amount;
    }

    /**
     * Same as the five-argument constructor, plus the two flags bandera90Dias and flagVerMas.
     */
    public MovementTAZ(int movementId, String title, boolean isHeader, Date fechaDate, Double amount, boolean bandera90Dias, boolean flagVerMas) {
        this.movementId = movementId;
        this.title = title;
        this.isHeader = isHeader;
        this.fechaDate = fechaDate;
        this.amount = amount;
        this.bandera90Dias = bandera90Dias;
        this.flagVerMas = flagVerMas;
    }


    /**
     * Leaves every field at its Java default (null, 0 or false), except visible, which starts
     * true.
     */
    public MovementTAZ() {
    }

    /**
     * descriptionMss goes into descriptionAmount. interes and total stay 0.0, and pais, canal,
     * sucursal and fechaDate stay null.
     */
    public MovementTAZ(int id, String title, String date, String hour , Double amount, String descriptionMss, boolean isPending, String transactionType, String subtitle, String divisa, String pedido, long idSuproducto, String tarjeta, int type) {
        this.movementId = id;
        this.title = title;
        this.date = date;
        this.amount = amount;
        this.hour = hour ;
        this.descriptionAmount = descriptionMss;
        this.isPending = isPending;
        this.transactionType = transactionType;
        this.subtitle = subtitle;
        this.divisa = divisa;
        this.pedido = pedido;
        this.idSuproducto = idSuproducto;
        this.tarjeta = tarjeta;
        this.type = type;
    }

    /**
     * Also sets interes, total, pais, canal and sucursal. type moves from last place to between
     * total and pais, so check argument positions when switching from the fourteen-argument form.
     */
    public MovementTAZ(int movementId, String title, String date, String hour, Double amount, String descriptionAmount, boolean isPending, String transactionType, String subtitle, String divisa, String pedido, long idSuproducto, String tarjeta, double interes, double total, int type, String pais, String canal, String sucursal) {
        this.movementId = movementId;
        this.title = title;
        this.date = date;
        this.hour = hour;
        this.amount = amount;
        this.descriptionAmount = descriptionAmount;
        this.isPending = isPending;
        this.transactionType = transactionType;
        this.subtitle = subtitle;
        this.divisa = divisa;
        this.pedido = pedido;
        this.idSuproducto = idSuproducto;
        this.tarjeta = tarjeta;
        this.interes = interes;
        this.total = total;
        this.type = type;
        this.pais = pais;
        this.canal = canal;
        this.sucursal = sucursal;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isPending() {
        return isPending;
    }

    public String getTitle() {
        return title;
    }


    /** {@link #getDescriptionAmount()} under the spelling the TAZ detail screens use. */
    public String getDescriptionAmmount() {
        return getDescriptionAmount();
    }

    public String getDescriptionAmount() {
        return descriptionAmount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDivisa() {
        return divisa;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * The only setter in the class. A null amount is allowed and survives parcelling as null.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getFechaDate() {
        return fechaDate;
    }

    public int getMovementId() {
        return movementId;
    }

    public String getDate() {
        return date;
    }


    public String getIdOperacion() {
        return idOperacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getPedido() {
        return pedido;
    }

    public long getIdSuproducto() {
        return idSuproducto;
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public int getType() {
        return type;
    }

    public double getInteres() {
        return interes;
    }

    public double getTotal() {
        return total;
    }

    public String getPais() {
        return pais;
    }

    public String getCanal() {
        return canal;
    }

    public String getSucursal() {
        return sucursal;
    }

    public boolean isBandera90Dias() {
        return bandera90Dias;
    }

    public boolean isFlagVerMas() {
        return flagVerMas;
    }

    public String getHour() {
        return hour;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is zero.
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Compares o's date against this one's, which reverses natural order so that sorting puts
        // the newest first. Example: with this at 1000 ms and o at 2000 ms, the result is
        // positive, so this row sorts after o. A null fechaDate on either side throws
        // NullPointerException.
        return ((MovementTAZ) o).getFechaDate().compareTo(this.getFechaDate());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MovementTAZ movement = (MovementTAZ) o;
        // Identity is movementId alone. Two rows with the same id but a different title or amount
        // are equal, so a HashSet keeps only the first one added.
        return movementId == movement.movementId;
    }

    @Override
    public int hashCode() {
        // Hashes only movementId to stay consistent with equals. Objects.hash wraps it in a
        // one-element array, so the result is 31 + movementId; an id of 7 gives 38.
        return Objects.hash(movementId);
    }


    @Override
    public String toString() {
        // Some keys differ from the field names: movementId prints as id, descriptionAmount as
        // descriptionAmmount, visible as isVisible and flagVerMas as flag_ver_mas.
        return "MovementTAZ{" +
                "title='" + title + '\'' +
                ", id=" + movementId +
                ", date='" + date + '\'' +
                ", hour='" + hour + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", amount=" + amount +
                ", descriptionAmmount='" + descriptionAmount + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", divisa='" + divisa + '\'' +
                ", fechaDate=" + fechaDate +
                ", numMovement='" + numMovement + '\'' +
                ", isPending=" + isPending +
                ", firstPosition=" + firstPosition +
                ", sectionManager=" + sectionManager +
                ", isVisible=" + visible +
                ", isHeader=" + isHeader +
                ", idOperacion='" + idOperacion + '\'' +
                ", folioAcl='" + folioAcl + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", pedido='" + pedido + '\'' +
                ", idSuproducto=" + idSuproducto +
                ", tarjeta='" + tarjeta + '\'' +
                ", interes=" + interes +
                ", total=" + total +
                ", type=" + type +
                ", pais='" + pais + '\'' +
                ", canal='" + canal + '\'' +
                ", sucursal='" + sucursal + '\'' +
                ", bandera90Dias=" + bandera90Dias +
                ", flag_ver_mas=" + flagVerMas +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 30 fields in a fixed order that the Parcel constructor reads back one by one.
        // Adding, dropping or reordering a write without the same change there shifts every later
        // value.
        dest.writeString(title);
        dest.writeInt(movementId);
        dest.writeString(date);
        dest.writeString(hour);
        dest.writeString(transactionType);
        // A null amount becomes a single 0 byte with no double after it. Otherwise a 1 byte comes
        // first, then the value.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        dest.writeString(descriptionAmount);
        dest.writeString(subtitle);
        dest.writeString(divisa);
        dest.writeString(numMovement);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isPending ? 1 : 0));
        dest.writeInt(firstPosition);
        dest.writeInt(sectionManager);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(idOperacion);
        dest.writeString(folioAcl);
        dest.writeString(descripcion);
        dest.writeString(pedido);
        dest.writeLong(idSuproducto);
        dest.writeString(tarjeta);
        dest.writeDouble(interes);
        dest.writeDouble(total);
        dest.writeInt(type);
        dest.writeString(pais);
        dest.writeString(canal);
        // fechaDate may be null, so it takes a presence byte like amount, then its time in millis.
        if (fechaDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(fechaDate.getTime());
        }
        // sucursal comes after fechaDate, not next to canal, and the reader follows this same
        // order.
        dest.writeString(sucursal);
        dest.writeByte((byte) (bandera90Dias ? 1 : 0));
        dest.writeByte((byte) (flagVerMas ? 1 : 0));

    }



    /**
     * Reads values in exactly the order writeToParcel wrote them. It is reached through CREATOR.
     */
    protected MovementTAZ(Parcel in) {
        title = in.readString();
        movementId = in.readInt();
        date = in.readString();
        hour = in.readString();
        transactionType = in.readString();
        // A 0 presence byte means no double follows, so the next read is already
        // descriptionAmount.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        descriptionAmount = in.readString();
        subtitle = in.readString();
        divisa = in.readString();
        numMovement = in.readString();
        isPending = in.readByte() != 0;
        firstPosition = in.readInt();
        sectionManager = in.readInt();
        visible = in.readByte() != 0;
        isHeader = in.readByte() != 0;
        idOperacion = in.readString();
        folioAcl = in.readString();
        descripcion = in.readString();
        pedido = in.readString();
        idSuproducto = in.readLong();
        tarjeta = in.readString();
        interes = in.readDouble();
        total = in.readDouble();
        type = in.readInt();
        pais = in.readString();
        canal = in.readString();
        // fechaDate is rebuilt from its millisecond value, which gives an equal but distinct Date.
        if (in.readByte() == 0) {
            fechaDate = null;
        } else {
            fechaDate = new Date(in.readLong());
        }
        sucursal = in.readString();
        bandera90Dias = in.readByte() != 0;
        flagVerMas = in.readByte() != 0;

    }



    /**
     * Android looks up this static CREATOR field by name to rebuild rows from a Parcel. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<MovementTAZ> CREATOR = new Creator<MovementTAZ>() {
        public MovementTAZ createFromParcel(Parcel in) {
            return new MovementTAZ(in);
        }

        public MovementTAZ[] newArray(int size) {
            return new MovementTAZ[size];
        }
    };
}
