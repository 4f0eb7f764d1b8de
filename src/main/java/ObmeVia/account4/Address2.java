package ObmeVia.account4;

import io.realm.RealmObject;
import io.realm.m1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted address. Unlike Account2, the constructor sets no defaults, so every String
 * field starts as null.
 */
public class Address2 extends RealmObject implements m1 {
	@SerializedName("codigo_postal")
	@Expose
	private String postalCode;

	@SerializedName("poblacion")
	@Expose
	private String city;

	@SerializedName("colonia")
	@Expose
	private String neighborhood;

	/**
	 * The annotation order differs from the other fields, but the effect is the same.
	 */
	@Expose
	@SerializedName("estado")
	private String state;

	@SerializedName("pais")
	@Expose
	private String country;

	/**
	 * latitude and longitude are primitive doubles, so an address without coordinates reads 0.0
	 * rather than null. Code using them cannot tell "absent" from an actual zero.
	 */
	@Expose
	@SerializedName("latitud")
	private double latitude;

	@SerializedName("longitud")
	@Expose
	private double longitude;

	@SerializedName("tipo")
	@Expose
	private String type;

	@SerializedName("calle")
	@Expose
	private String street;

	/**
	 * Kept empty on purpose. Realm needs a public no-argument constructor to instantiate objects.
	 */
	public Address2() {
	}

	public String getStreet() {
		return f2();
	}

	@Override
	public String f2() {
		return street;
	}

	@Override
	public void m2(String country) {
		this.country = country;
	}

	@Override
	public void N1(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	@Override
	public void l0(String street) {
		this.street = street;
	}

	@Override
	public String c0() {
		return country;
	}

	@Override
	public void W1(String postalCode) {
		this.postalCode = postalCode;
	}

	@Override
	public void Ed(String city) {
		this.city = city;
	}

	@Override
	public void T6(double latitude) {
		this.latitude = latitude;
	}

	public String getPostalCode() {
		return t1();
	}

	@Override
	public String t1() {
		return postalCode;
	}

	public String getNeighborhood() {
		return L0();
	}

	@Override
	public double ua() {
		return latitude;
	}

	@Override
	public double Zb() {
		return longitude;
	}

	public String getState() {
		return qa();
	}

	@Override
	public void J2(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return m7();
	}

	@Override
	public void pb(String state) {
		this.state = state;
	}

	@Override
	public void X2(String type) {
		this.type = type;
	}

	@Override
	public String m7() {
		return city;
	}

	@Override
	public String q7() {
		return type;
	}

	@Override
	public String qa() {
		return state;
	}

	@Override
	public String L0() {
		return neighborhood;
	}
}
