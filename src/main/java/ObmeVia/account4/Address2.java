/*
 * Holds one postal address as a Gson-mapped, Realm-stored record, with every field read and
 * written through its realmGet$/realmSet$ pair so that a Realm-managed proxy can supply the stored
 * values.
 */
package ObmeVia.account4;

import io.realm.RealmObject;
import io.realm.ObmeVia_account4_Address2RealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address2 extends RealmObject implements ObmeVia_account4_Address2RealmProxyInterface {
	@SerializedName("codigo_postal")
	@Expose
	private String postalCode;

	@SerializedName("poblacion")
	@Expose
	private String city;

	@SerializedName("colonia")
	@Expose
	private String neighborhood;

	@Expose
	@SerializedName("estado")
	private String state;

	@SerializedName("pais")
	@Expose
	private String country;

	/**
	 * Primitive double, so a missing latitud or longitud key leaves 0.0 rather than null.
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
	 * Sets nothing, so the string fields start null and the coordinates start at 0.0 until Gson or
	 * the setters fill them.
	 */
	public Address2() {
	}

	/**
	 * Public getters go through realmGet$ rather than reading the field, matching the other models
	 * in this package.
	 */
	public String getStreet() {
		return realmGet$street();
	}

	@Override
	public String realmGet$street() {
		return street;
	}

	@Override
	public void realmSet$country(String country) {
		this.country = country;
	}

	@Override
	public void realmSet$neighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	@Override
	public void realmSet$street(String street) {
		this.street = street;
	}

	@Override
	public String realmGet$country() {
		return country;
	}

	@Override
	public void realmSet$postalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	@Override
	public void realmSet$city(String city) {
		this.city = city;
	}

	/**
	 * Coordinates are stored as given; no range check is applied to latitude or longitude.
	 */
	@Override
	public void realmSet$latitude(double latitude) {
		this.latitude = latitude;
	}

	public String getPostalCode() {
		return realmGet$postalCode();
	}

	@Override
	public String realmGet$postalCode() {
		return postalCode;
	}

	public String getNeighborhood() {
		return realmGet$neighborhood();
	}

	@Override
	public double realmGet$latitude() {
		return latitude;
	}

	@Override
	public double realmGet$longitude() {
		return longitude;
	}

	public String getState() {
		return realmGet$state();
	}

	@Override
	public void realmSet$longitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return realmGet$city();
	}

	@Override
	public void realmSet$state(String state) {
		this.state = state;
	}

	/**
	 * Stores the tipo value as given; no set of allowed values is checked here.
	 */
	@Override
	public void realmSet$type(String type) {
		this.type = type;
	}

	@Override
	public String realmGet$city() {
		return city;
	}

	@Override
	public String realmGet$type() {
		return type;
	}

	@Override
	public String realmGet$state() {
		return state;
	}

	@Override
	public String realmGet$neighborhood() {
		return neighborhood;
	}
}
