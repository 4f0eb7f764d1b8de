/*
 * Declares the app's backend calls. Each returns an rx.Observable of a response model, except
 * clearSession, which runs synchronously. ApiServiceImpl builds one request object per call from
 * these arguments, adding the stored session token, device id and user agent.
 */
package ObmeVia.service14;

import ObmeVia.account.AccountCache;
import ObmeVia.postalcode.PostalCodeResponse;
import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.contact.ContactResponse;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.branch.BranchResponse;
import ObmeVia.agreement.PersonInfo;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.model10.EmptyRequestModel;
import ObmeVia.offer.OfferResponse;
import ObmeVia.request10.RenapoResponse;
import ObmeVia.model6.BaseResponse;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.SimpleLocation;

public interface ApiService {
  rx.Observable<EmptyRequestModel> fetchByCode(String code);
  rx.Observable<ContactResponse> fetchDescription(String description, String code);
  /**
   * Drops the stored session token, so requests built afterwards carry no session token until one
   * is stored again.
   */
  void clearSession();
  rx.Observable<AdviserInfoResponse> fetchByIndex(String code, int contactIndex);
  /**
   * blockSession is passed to the repository's forced alert fetch; fetchAmount takes no such flag
   * and uses the plain fetch.
   */
  rx.Observable<PostalCodeResponse> submitAmount(String code, long amount, boolean blockSession);
  /**
   * The implementation maps these arguments by position to request fields with other names. For
   * instance, lastName1 fills the email field and gender fills the maternal last name. Callers
   * must follow that mapping rather than the parameter names, and no argument may be null.
   */
  rx.Observable<QueryResponse> submitPersonalData(
      String name,
      String lastName1,
      String lastName2,
      String gender,
      String birthDate,
      String band,
      String serie,
      String newBand,
      String entidad,
      String type,
      String city);
  rx.Observable<PersonInfo> fetchOperation(String type, String code);
  rx.Observable<CardResponse> fetchPair(String code, String birthDate);
  rx.Observable<InvalidFieldsResponse> fetchByKey(String code);
  rx.Observable<AccountCache> fetchAddress(String code, String value);
  rx.Observable<BaseResponse> updateDevice(String phone);
  rx.Observable<PostalCodeResponse> fetchAmount(String code, long amount);
  /**
   * The password is encrypted before it is sent. The device fields passed here are sent alongside
   * values the implementation reads itself through DeviceInfo, using the given Context.
   */
  rx.Observable<OfferResponse> submitLocationRequest(
      String accountNumber,
      String phone,
      String password,
      SimpleLocation location,
      String timestamp,
      String model,
      String brand,
      String manufacturer,
      String imei,
      String simId,
      String serial,
      int sdkVersion,
      String pushId,
      String googleAccount,
      boolean rooted,
      String bluetoothAddress,
      String wifiAddress,
      String processorSerial,
      String deviceModel,
      String deviceName,
      String userId,
      String appVersion,
      String token,
      Context context,
      String country,
      String language,
      boolean enabled);
  rx.Observable<CardResponse> submitTransfer(
      String accountNumber,
      String cardNumber,
      String holderName,
      String holderLastName,
      String expiration,
      String address,
      String postalCode,
      int productCode,
      String phone,
      String email);
  /**
   * Takes no arguments; the request carries only the user agent, the session token and a
   * timestamp.
   */
  rx.Observable<RenapoResponse> fetchStatus();
  /** Verifies the code [code] the sign-up sent to the customer, with the session's token. */
  rx.Observable<BranchResponse> verifyBranch(String code);
  /**
   * Opens the level-2 account of a new user: the credentials, the personal data and address of
   * the sign-up forms, the promotion code and the device's location.
   */
  rx.Observable<OfferResponse> registerUser(
      String phone,
      String username,
      String password,
      SimpleLocation location,
      String firstName,
      String lastName,
      String mothersLastName,
      String birthDate,
      String gender,
      String birthState,
      String curp,
      String email,
      String street,
      String exteriorNumber,
      String interiorNumber,
      String neighborhood,
      String postalCode,
      String municipality,
      String state,
      String city,
      String country,
      String occupation,
      String nationality,
      Context context,
      String promoCode,
      String rfc,
      boolean welfare);
}
