/*
 * Request body that Gson serializes under the keys cuentaOrigen, destinos and idBanco, built by
 * filling its fields through setters; it extends BaseRequest, which supplies whatever common
 * fields that base defines.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.advisor2.BaseRequest;

public class DestinationsRequest extends BaseRequest {

	@SerializedName("cuentaOrigen")
	@Expose
	private String sourceAccount;
	@SerializedName("destinos")
	@Expose
	private List<String> destinations;
	@SerializedName("idBanco")
	@Expose
	private String bankId;

	/**
	 * Starts with an empty list, so getDestinations can be appended to directly; setDestinations
	 * stores the caller's list reference instead, which may be null.
	 */
	public DestinationsRequest() {
		destinations = new ArrayList<>();
	}

	public String getSourceAccount() {
		return sourceAccount;
	}

	public List<String> getDestinations() {
		return destinations;
	}

	public String getBankId() {
		return bankId;
	}

	public void setSourceAccount(String sourceAccount) {
		this.sourceAccount = sourceAccount;
	}

	public void setDestinations(List<String> destinations) {
		this.destinations = destinations;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
}
