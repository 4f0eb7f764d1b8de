/*
 * Holds the applicant data gathered for sign-up (names, identity keys, contact, address, consent
 * and progress step) so it can be passed between Android components as a Parcelable. An object
 * built with the no-argument constructor returns "" for every text field and 0 for the step until
 * a setter changes them. writeToParcel and the Parcel constructor are a pair that must keep one
 * field order. CREATOR is how Android rebuilds the object, and the accessors plainly read and
 * write the same fields.
 */
package mx.com.dradatro.bancadigital.signup.presentation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters store whatever they are given with no checks, so empty strings, null and malformed
 * values are kept and parcelled as given.
 */
public class ClsObjCreateN2 implements Parcelable {
    private String firstName = "";
    private String lastName = "";
    private String secondLastName = "";
    private String birthDate = "";
    private String curp = "";
    private String rfc = "";
    private String gender = "";
    private String placeOfBirth = "";
    private String birthState = "";
    /**
     * Progress counter written to the parcel as an int, so any value, negative included, comes
     * back unchanged.
     */
    private int registrationStep = 0;
    private String contractNumber = "";
    private String cellPhone = "";
    /**
     * Parcelled as a single byte: writeToParcel stores 1 or 0, and the constructor treats any
     * nonzero byte as true.
     */
    private boolean acceptedTerms = false;
    private String email = "";
    private String street = "";
    private String neighborhood = "";
    private String postalCode = "";
    private String city = "";
    private String state = "";
    private String exteriorNumber = "";
    private String interiorNumber = "";
    private String country = "";
    private String zone = "";
    // Address parts the address screen captures besides the fields above.
    private String municipalityId = "";
    private String municipality = "";
    private String block = "";
    private String lot = "";
    private String stateId = "";
    // Sent with the registration; no sign-up screen asks for them yet, so they stay "" unless set.
    private String occupation = "";
    private String nationality = "";
    private String promoCode = "";

    /**
     * Reads values in exactly the order writeToParcel wrote them; Parcel keeps no field names, so
     * a read added, moved or removed here without the matching write shifts every later field. The
     * "" initializers run first, but each is replaced by the parcel's value, which is null if null
     * was written.
     */
    ClsObjCreateN2(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        secondLastName = in.readString();
        birthDate = in.readString();
        curp = in.readString();
        rfc = in.readString();
        gender = in.readString();
        placeOfBirth = in.readString();
        birthState = in.readString();
        // The only int in the sequence; it is the tenth value and sits between birthState and
        // contractNumber on both sides.
        registrationStep = in.readInt();
        contractNumber = in.readString();
        cellPhone = in.readString();
        acceptedTerms = in.readByte() != 0;
        email = in.readString();
        street = in.readString();
        neighborhood = in.readString();
        postalCode = in.readString();
        city = in.readString();
        state = in.readString();
        exteriorNumber = in.readString();
        interiorNumber = in.readString();
        country = in.readString();
        zone = in.readString();
        // The address extras and the three registration fields come last, in the same order as the
        // writes from municipalityId onward.
        municipalityId = in.readString();
        municipality = in.readString();
        block = in.readString();
        lot = in.readString();
        stateId = in.readString();
        occupation = in.readString();
        nationality = in.readString();
        promoCode = in.readString();
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setSecondLastName(String secondLastName) {
        this.secondLastName = secondLastName;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    /**
     * No range check, so skipped or negative steps are stored as given.
     */
    public void setRegistrationStep(int registrationStep) {
        this.registrationStep = registrationStep;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * isAcceptedTerms and getAcceptedTerms read the same field, so callers using either name
     * always agree.
     */
    public boolean isAcceptedTerms() {
        return acceptedTerms;
    }

    public boolean getAcceptedTerms() {
        return acceptedTerms;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public String getState() {
        return state;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getRfc() {
        return rfc;
    }

    public String getSecondLastName() {
        return secondLastName;
    }

    public String getZone() {
        return zone;
    }

    public String getBirthState() {
        return birthState;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getCurp() {
        return curp;
    }

    public String getInteriorNumber() {
        return interiorNumber;
    }

    public int getRegistrationStep() {
        return registrationStep;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreet() {
        return street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public void setAcceptedTerms(boolean acceptedTerms) {
        this.acceptedTerms = acceptedTerms;
    }

    /**
     * Android finds this public static field by name to rebuild the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ClsObjCreateN2> CREATOR = new Creator<ClsObjCreateN2>() {
        @Override
        public ClsObjCreateN2 createFromParcel(Parcel in) {
            return new ClsObjCreateN2(in);
        }

        @Override
        public ClsObjCreateN2[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ClsObjCreateN2[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; the contents are only strings, one int
        // and one byte.
        return 0;
    }

    /**
     * Writes 31 values: 29 strings, the step as an int and the consent flag as a byte. This order
     * is what the Parcel constructor reads back, so a new field must be written and read at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(secondLastName);
        dest.writeString(birthDate);
        dest.writeString(curp);
        dest.writeString(rfc);
        dest.writeString(gender);
        dest.writeString(placeOfBirth);
        dest.writeString(birthState);
        dest.writeInt(registrationStep);
        dest.writeString(contractNumber);
        dest.writeString(cellPhone);
        // true becomes 1 and false 0, which the constructor's != 0 test turns back into the flag.
        dest.writeByte((byte) (acceptedTerms ? 1 : 0));
        dest.writeString(email);
        dest.writeString(street);
        dest.writeString(neighborhood);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(exteriorNumber);
        dest.writeString(interiorNumber);
        dest.writeString(country);
        dest.writeString(zone);
        dest.writeString(municipalityId);
        dest.writeString(municipality);
        dest.writeString(block);
        dest.writeString(lot);
        dest.writeString(stateId);
        dest.writeString(occupation);
        dest.writeString(nationality);
        dest.writeString(promoCode);
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /** The registration services call the cell phone the phone number. */
    public String getPhoneNumber() {
        return cellPhone;
    }

    /** The registration services call the second last name the mother's last name. */
    public String getMothersLastName() {
        return secondLastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Builds an empty record; every field keeps its "" or 0 default until a setter fills it.
     */
    public ClsObjCreateN2(){}
}
