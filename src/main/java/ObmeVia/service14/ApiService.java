package ObmeVia.service14;

import ObmeVia.account.AccountCache;
import ObmeVia.alert.PostalCodeResponse;
import ObmeVia.card.AdviserInfoResponse;
import ObmeVia.card.CardResponse;
import ObmeVia.contact.ContactResponse;
import ObmeVia.identity.InvalidFieldsResponse;
import ObmeVia.identity.PersonInfo;
import ObmeVia.identity.QueryResponse;
import ObmeVia.model.EmptyRequestModel;
import ObmeVia.offer.OfferResponse;
import ObmeVia.renapo.RenapoResponse;
import ObmeVia.response.BaseResponse;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.SimpleLocation;

public interface ApiService {
  rx.c<EmptyRequestModel> fetchByCode(String code);
  rx.c<ContactResponse> fetchDescription(String description, String code);
  void clearSession();
  rx.c<AdviserInfoResponse> fetchByIndex(String code, int contactIndex);
  rx.c<PostalCodeResponse> submitAmount(String code, long amount, boolean blockSession);
  rx.c<QueryResponse> submitPersonalData(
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
  rx.c<PersonInfo> fetchOperation(String type, String code);
  rx.c<CardResponse> fetchPair(String code, String birthDate);
  rx.c<InvalidFieldsResponse> fetchByKey(String code);
  rx.c<AccountCache> fetchAddress(String code, String value);
  rx.c<BaseResponse> updateDevice(String phone);
  rx.c<PostalCodeResponse> fetchAmount(String code, long amount);
  rx.c<OfferResponse> submitLocationRequest(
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
  rx.c<CardResponse> submitTransfer(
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
  rx.c<RenapoResponse> fetchStatus();
}
