package mx.com.dradatro.bancadigital.purchase.data.model;

/**
 * A phone contact of the device: its display name and its number (the last ten digits), as the
 * contact lists of the recharge, send and request screens show it.
 */
public class ContactItem {

    private String name;
    private String phone;
    private String displayNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The number as it is shown in the list. */
    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }
}
