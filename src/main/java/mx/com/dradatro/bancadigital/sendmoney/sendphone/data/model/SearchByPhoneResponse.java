/*
 * Carries the name and two surnames returned by a phone-number lookup, read from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, or the values come back shifted.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

public class SearchByPhoneResponse extends BaseResponse implements Parcelable {

	@SerializedName("nombre")
	@Expose
	private String name;
	@SerializedName("apellidoP")
	@Expose
	private String paternalLastName;
	@SerializedName("apellidoM")
	@Expose
	private String maternalLastName;

	/**
	 * Android needs this static CREATOR to rebuild the object from a Parcel; newArray only
	 * allocates a typed array of the requested size.
	 */
	public static final Creator<SearchByPhoneResponse> CREATOR = new Creator<SearchByPhoneResponse>() {
		@Override
		public SearchByPhoneResponse createFromParcel(final Parcel in) {
			return new SearchByPhoneResponse(in);
		}

		@Override
		public SearchByPhoneResponse[] newArray(final int size) {
			return new SearchByPhoneResponse[size];
		}
	};

	public String getPaternalLastName() {
		return paternalLastName;
	}

	public String getMaternalLastName() {
		return maternalLastName;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Writes only these three strings, in the order name, paternal surname, maternal surname;
		// anything inherited from BaseResponse is not carried by this method.
		dest.writeString(name);
		dest.writeString(paternalLastName);
		dest.writeString(maternalLastName);
	}

	private SearchByPhoneResponse(final Parcel in) {
		name = in.readString();
		paternalLastName = in.readString();
		maternalLastName = in.readString();
	}
}
