/*
 * Carries the list of phone numbers that a multi-phone lookup reported as failing, read from JSON
 * by Gson and passed between Android components as a Parcelable through writeList and readList.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.model6.BaseResponse;

public class SearchByPhonesResponse extends BaseResponse implements Parcelable {

	/**
	 * The inline initializer runs before the Parcel constructor body, so readList always has an
	 * existing list to fill instead of a null one.
	 */
	@SerializedName("telefonosError")
	@Expose
	private List<String> phoneErrors = new ArrayList<>();

	public static final Creator<SearchByPhonesResponse> CREATOR = new Creator<SearchByPhonesResponse>() {
		@Override
		public SearchByPhonesResponse createFromParcel(final Parcel in) {
			return new SearchByPhonesResponse(in);
		}

		@Override
		public SearchByPhonesResponse[] newArray(final int size) {
			return new SearchByPhonesResponse[size];
		}
	};

	public List<String> getPhoneErrors() {
		return phoneErrors;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeList(phoneErrors);
	}

	@SuppressWarnings("unchecked")
	private SearchByPhonesResponse(final Parcel in) {
		// readList appends into the list it is given; the String class loader is used to resolve
		// the parceled entries, which are the strings written by writeList.
		in.readList(phoneErrors, String.class.getClassLoader());
	}
}
