/*
 * Implements ApiService by turning each call's arguments into a request model and handing it to an
 * ApiFacadeImpl that shares this object's session store. Each request gets the user agent and,
 * depending on the call, the session token, the device id and a timestamp. Most calls return the
 * facade's Observable unchanged. submitLocationRequest adds a step that clears two preference
 * flags on each response, and fetchAddress goes through a CachedAccountDataSource. Device details
 * for the location, sign-up and form requests are read from DeviceInfo at call time, and passwords
 * are encrypted before they go into a request.
 */
package ObmeVia.service14;

import ObmeVia.repository.ApiFacade;
import ObmeVia.repository.ApiFacadeImpl;
import ObmeVia.repository.CachedAccountDataSource;
import ObmeVia.crypto.NtpRsaCipher;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model10.EmptyRequestModel;
import ObmeVia.model10.RequestModel;
import ObmeVia.query.AccountQuery;
import ObmeVia.agreement.ActivationRequest;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.agreement.PersonInfo;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.agreement.RequestHeader;
import ObmeVia.agreement.VoterRegistrationRequest;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.request8.CardRequest;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.employee.EmployeeRequest;
import ObmeVia.card.LoanStatusRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.contact.ContactRequest;
import ObmeVia.contact.ContactResponse;
import ObmeVia.alert.AlertRequest;
import ObmeVia.postalcode.PostalCodeResponse;
import ObmeVia.request10.RenapoResponse;
import ObmeVia.request10.TimestampRequestBuilder;
import ObmeVia.offer.LocationPayload;
import ObmeVia.offer.OfferRequest;
import ObmeVia.offer.OfferResponse;
import ObmeVia.offer.SignUpRequest;
import ObmeVia.branch.BranchResponse;
import ObmeVia.account.AccountCache;
import ObmeVia.account5.AccountRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRegistrationRequest;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.TokenActivationResponse;
import mx.com.dradatro.bancadigital.location.SimpleLocation;

import org.joda.time.DateTime;

public class ApiServiceImpl implements ApiService {
  private final String tag = ApiServiceImpl.class.getCanonicalName();
  /**
   * Shared by every method here and by the repository below, so a token cleared by clearSession is
   * seen by every request this instance builds later.
   */
  private final SessionDataRepository sessionStore = new SessionDataRepositoryImpl();
  /**
   * Supplies the user agent string that every request built here carries.
   */
  private final UserAgentProvider appProvider = new DefaultUserAgentProvider();
  /**
   * Built on the same session store, so the facade and the request builders here read one token
   * and one device id.
   */
  private final ApiFacade repository = new ApiFacadeImpl(sessionStore);

  @Override
  public rx.Observable<EmptyRequestModel> fetchByCode(String code) {
    // The timestamp pattern yyyyMMmmHHss writes year, month, minute, hour and second in that
    // order, with no day, using the default time zone. At 14:07:52 in month 03 it ends in 03071452
    // after the four-digit year. This request sends an empty token code rather than the session
    // token; verifyBranch sends the same model with the token.
    RequestModel request =
        new RequestModel()
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .setCode(code)
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode("");
    return repository.fetchBranches(request);
  }

  @Override
  public rx.Observable<ContactResponse> fetchDescription(String description, String code) {
    // Only ANTIGUEDAD_VIVIENDA asks for the short description. Any other key, including null, asks
    // for the long one. The key is sent with code as its value.
    ContactRequest request =
        new ContactRequest()
            .setDescriptionType(
                "ANTIGUEDAD_VIVIENDA".equals(description)
                    ? "DESCRIPCION_CORTA"
                    : "DESCRIPCION_LARGA")
            .setValue(code)
            .setKey(description)
            .setSecondaryCode("")
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .setUserAgent(appProvider.getUserAgent());
    return repository.fetchContacts(request);
  }

  @Override
  public void clearSession() {
    // Requests read the token when they are built, so requests built before this call keep the old
    // token.
    sessionStore.setSessionToken(null);
  }

  @Override
  public rx.Observable<AdviserInfoResponse> fetchByIndex(String code, int contactIndex) {
    // This request carries no timestamp. contactIndex becomes the query type and code the employee
    // number.
    EmployeeRequest request =
        new EmployeeRequest()
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode(sessionStore.getSessionToken());
    request.setTipoConsulta(contactIndex);
    request.setNumeroEmpleado(code);
    return repository.fetchLoans(request);
  }

  @Override
  public rx.Observable<PostalCodeResponse> submitAmount(String code, long amount, boolean blockSession) {
    // Builds the same request as fetchAmount plus a timestamp, and forwards blockSession to the
    // forced fetch.
    AlertRequest request =
        new AlertRequest()
            .setReference(code)
            .setAmount(amount)
            .setToken(sessionStore.getSessionToken())
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .setUserAgent(appProvider.getUserAgent());
    return repository.fetchAlertsForced(request, blockSession);
  }

  @Override
  public rx.Observable<QueryResponse> submitPersonalData(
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
      String city) {
    // Each argument is trimmed, so a null argument throws NullPointerException before any request
    // is built. The first names, the two name fields and the voter key are also upper-cased.
    // Arguments fill fields by position: lastName1 goes to email, lastName2 to paternal last name,
    // gender to maternal last name, band to birth place, serie to gender, newBand to OCR, city to
    // CIC, type to issue and entidad to voter key.
    VoterRegistrationRequest request =
            new VoterRegistrationRequest()
                .withEmail(lastName1.trim())
                .withFirstNames(name.trim().toUpperCase())
                .withPaternalLastName(lastName2.trim().toUpperCase())
                .withMaternalLastName(gender.trim().toUpperCase())
                .withBirthPlace(band.trim())
                .withBirthDate(birthDate.trim())
                .withGender(serie.trim())
                .withIssue(type.trim())
                .withOcr(newBand.trim())
                .withCic(city.trim())
                .withVoterKey(entidad.trim().toUpperCase())
                .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
                .withInfoHashActivation(sessionStore.getDeviceId())
                .withAplicacion(appProvider.getUserAgent())
                .withTokenCode(sessionStore.getSessionToken());
    return repository.fetchTransfer(request);
  }

  @Override
  public rx.Observable<PersonInfo> fetchOperation(String type, String code) {
    // type is sent as the CURP and code as the email, along with the stored device id and session
    // token.
    ActivationRequest request =
        new ActivationRequest()
            .withCurp(type)
            .withEmail(code)
            .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .withInfoHashActivation(sessionStore.getDeviceId())
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode(sessionStore.getSessionToken());
    return repository.fetchStatement(request);
  }

  @Override
  public rx.Observable<CardResponse> fetchPair(String code, String birthDate) {
    // code becomes the loan id and birthDate the product id. The raw LoanStatusRequest type is
    // used, and no timestamp is set.
    LoanStatusRequest request =
        new LoanStatusRequest<>()
            .setLoanId(code)
            .setProductId(birthDate)
            .setUserAgent(appProvider.getUserAgent())
            .setToken(sessionStore.getSessionToken());
    return repository.fetchLoanStatus(request);
  }

  @Override
  public rx.Observable<InvalidFieldsResponse> fetchByKey(String code) {
    // Sent with an empty token code rather than the session token, as fetchByCode does.
    RequestHeader request =
        new RequestHeader()
            .withFolio(code)
            .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .withInfoHashActivation(sessionStore.getDeviceId())
            .withApplication(appProvider.getUserAgent())
            .withTokenCode("");
    return repository.fetchProfile(request);
  }

  @Override
  public rx.Observable<AccountCache> fetchAddress(String code, String value) {
    AccountQuery accountQuery = new AccountQuery();
    // A new data source is built on each call, over the shared session store and a fresh
    // AccountQuery, and its load result is returned directly.
    CachedAccountDataSource cachedAccountDataSource =
        new CachedAccountDataSource(sessionStore, accountQuery);
    return cachedAccountDataSource.load(
        new AccountRequest()
            .setAccountId(code)
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .setToken(sessionStore.getSessionToken())
            .setUserAgent(appProvider.getUserAgent())
            .setDeviceId(sessionStore.getDeviceId()));
  }

  @Override
  public rx.Observable<BaseResponse> updateDevice(String phone) {
    // The WhatsApp flag is always sent as false.
    Boolean whatsappExists = false;
    ClientDataRequest request =
        new ClientDataRequest()
            .withPhoneNumber(phone)
            .withWhatsappExists(whatsappExists)
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode(sessionStore.getSessionToken());

    return repository.changeDevice(request);
  }

  @Override
  public rx.Observable<PostalCodeResponse> fetchAmount(String code, long amount) {
    // Unlike submitAmount, this sets no timestamp and calls the plain alert fetch.
    AlertRequest request =
        new AlertRequest()
            .setReference(code)
            .setAmount(amount)
            .setToken(sessionStore.getSessionToken())
            .setUserAgent(appProvider.getUserAgent());
    return repository.fetchAlerts(request);
  }

  @Override
  public rx.Observable<OfferResponse> submitLocationRequest(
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
      boolean enabled) {

    // Clear the pending push-id update and token renewal flags once the request succeeds
    final SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

    // Device details are read at call time. Static DeviceInfo getters give the Firebase token, OS
    // version, emulator flag, serial and hardware. An instance built on the given context gives
    // the MAC addresses, network operator, SIM serial, device id and account email. A null
    // Firebase token is sent as an empty string.
    DeviceInfo tc = new DeviceInfo(context);
    String storedFirebaseToken = DeviceInfo.getFirebaseToken();
    String firebaseToken = storedFirebaseToken == null ? "" : storedFirebaseToken;
    String tipoOS = DeviceInfo.getOsVersion();
    Boolean emulador = DeviceInfo.isEmulator();
    String macWifi = tc.getMacAddress2();
    String macBlueth = tc.getBluetoothAddress();
    String macCarrier = tc.getNetworkOperator();
    String simNum = tc.getSimSerialNumber();
    String deviceId = tc.getDeviceId();
    String serialNumber = DeviceInfo.getSerial();
    String processserialNumber = DeviceInfo.getHardware();
    String correo = tc.getAccountEmail();
    // GPS coordinates go longitude first, then latitude. The location payload uses the same point
    // for start and end. The password is encrypted before it enters the request. Carrier and
    // locale are sent empty, and the verified, active, fingerprint and notification flags are
    // fixed at true. deviceId is the session store's device id, while uniqueDeviceId is the one
    // DeviceInfo reports.
    OfferRequest request =
            new OfferRequest()
                .setFirebaseToken(firebaseToken)
                .setPlatform("Android")
                .setGpsLocation(new double[] {location.getLongitude(), location.getLatitude()})
                .setOsVersion(tipoOS)
                .setAccountNumber(accountNumber)
                .setPhone(phone)
                .setPassword(NtpRsaCipher.Companion.encrypt(password))
                .setDeviceId(sessionStore.getDeviceId())
                .setModel(model)
                .setBrand(brand)
                .setManufacturer(manufacturer)
                .setLocation(
                    new LocationPayload()
                        .withStartLatitude(String.valueOf(location.getLatitude()))
                        .withStartLongitude(String.valueOf(location.getLongitude()))
                        .withEndLatitude(String.valueOf(location.getLatitude()))
                        .withEndLongitude(String.valueOf(location.getLongitude())))
                .setImei(imei)
                .setSimId(simId)
                .setSerial(serial)
                .setCarrier("")
                .setSdkVersion(sdkVersion)
                .setPushId(pushId)
                .setVerified(true)
                .setGoogleAccount(googleAccount)
                .setActive(true)
                .setRooted(rooted)
                .setFingerprintEnabled(true)
                .setEmulator(emulador)
                .setWifiMac(macWifi)
                .setBluetoothMac(macBlueth)
                .setNetworkOperator(macCarrier)
                .setSimSerialNumber(simNum)
                .setUniqueDeviceId(deviceId)
                .setSerialNumber(serialNumber)
                .setHardware(processserialNumber)
                .setAccountEmail(correo)
                .setNotificationsEnabled(true)
                .setLanguage(language)
                .setEnabled(enabled)
                .setLocale("")
                .setBluetoothAddress(bluetoothAddress)
                .setWifiAddress(wifiAddress)
                .setProcessorSerial(processorSerial)
                .setDeviceModel(deviceModel)
                .setDeviceName(deviceName)
                .setUserId(userId)
                .setAppVersion(appVersion)
                .setTimestamp(timestamp)
                .setToken(token)
                .setCountry(country)
                .setRequestTime(DateTime.now().toString("yyyyMMmmHHss"))
                .setAppPackage(BadApplication.getAppPackageName())
                .setDeviceFlag(
                    "" + AppUtils.getDeviceFlag(BadApplication.getAppContext()))
                .withAplicacion(appProvider.getUserAgent())
                .withTokenCode(sessionStore.getSessionToken());

    // doOnNext runs only for responses the Observable emits, so an error leaves both flags set;
    // nothing is written until the returned Observable is subscribed and produces a response.
    return repository.fetchOffers(request).doOnNext(new rx.functions.Action1<OfferResponse>() {
      @Override
      public void call(OfferResponse response) {
        prefs.edit().putBoolean("needUpdatePushId", false).apply();
        prefs.edit().putBoolean("needRenewToken122020", false).apply();
      }
    });
  }

  @Override
  public rx.Observable<CardResponse> submitTransfer(
      String accountNumber,
      String cardNumber,
      String holderName,
      String holderLastName,
      String expiration,
      String address,
      String postalCode,
      int productCode,
      String phone,
      String email) {
    // Request type and channel are fixed at 1, no timestamp is set, and productCode is passed on
    // as given.
    CardRequest request =
        new CardRequest()
            .setRequestType(1)
            .setCardNumber(cardNumber)
            .setHolderName(holderName)
            .setHolderLastName(holderLastName)
            .setExpiration(expiration)
            .setAddress(address)
            .setPhone(phone)
            .setProductCode(productCode)
            .setAccountNumber(accountNumber)
            .setPostalCode(postalCode)
            .setEmail(email)
            .setChannel(1)
            .setUserAgent(appProvider.getUserAgent())
            .setToken(sessionStore.getSessionToken());
    return repository.fetchCards(request);
  }

  @Override
  public rx.Observable<RenapoResponse> fetchStatus() {
    // Only the user agent, the session token and a timestamp are sent, and the reply comes from
    // the facade's login call.
    TimestampRequestBuilder request =
        new TimestampRequestBuilder()
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode(sessionStore.getSessionToken())
            .setTimestamp(DateTime.now().toString("yyyyMMmmHHss"));
    return repository.fetchLogin(request);
  }

  /**
   * Not declared in ApiService, so callers need an ApiServiceImpl reference. The Context named
   * form supplies device details, dataService is encrypted as the password, deviceInfo becomes the
   * activation code, and pushId supplies the coordinates, longitude first.
   */
  public rx.Observable<TokenActivationResponse> submitForm(
      Context form,
      String dataService,
      String deviceInfo,
      SimpleLocation pushId) {
    
    DeviceInfo taskRunner = new DeviceInfo(form);
    String storedFirebaseToken = DeviceInfo.getFirebaseToken();
    String phoneServiceTraceLogs = storedFirebaseToken == null ? "" : storedFirebaseToken;
    String device = DeviceInfo.getOsVersion();
    Boolean userName = DeviceInfo.isEmulator();
    String macWifi = taskRunner.getMacAddress2();
    String macBlueth = taskRunner.getBluetoothAddress();
    String loginInfoTimestamp = taskRunner.getNetworkOperator();
    String loginInfo = taskRunner.getSimSerialNumber();
    String deviceBrand = taskRunner.getDeviceId();
    String deviceModelInit = DeviceInfo.getSerial();
    String model = DeviceInfo.getHardware();
    String tcConfig = taskRunner.getAccountEmail();
    // The push id field carries the Firebase token, or an empty string when none is stored. The
    // rooted field is filled from DeviceInfo.isEmulator(), the carrier from the network operator,
    // and the IMEI from DeviceInfo's device id.
    DeviceRegistrationRequest loginInfoTime = new DeviceRegistrationRequest()
        .setApplication(appProvider.getUserAgent())
        .setTokenCode(sessionStore.getSessionToken())
        .setActivationCode(deviceInfo)
        .setPushId(phoneServiceTraceLogs)
        .setDeviceType("Android")
        .setGpsLocation(new double[] {pushId.getLongitude(), pushId.getLatitude()})
        .setDeviceVersion(device)
        .setPassword(NtpRsaCipher.Companion.encrypt(dataService))
        .setRooted(userName)
        .setWifiMac(macWifi)
        .setBluetoothMac(macBlueth)
        .setCarrier(loginInfoTimestamp)
        .setSimId(loginInfo)
        .setImei(deviceBrand)
        .setSerialNumber(deviceModelInit)
        .setProcessorSerial(model)
        .setGoogleAccount(tcConfig)
        .setTimestamp(DateTime.now().toString("yyyyMMmmHHss"));

    return repository.submitForm(loginInfoTime);
  }

  @Override
  public rx.Observable<OfferResponse> registerUser(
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
      boolean welfare) {
    String storedFirebaseToken = DeviceInfo.getFirebaseToken();
    // As in submitLocationRequest, a missing Firebase token is sent as empty, coordinates go
    // longitude first, and the password is encrypted before sending.
    SignUpRequest request =
        new SignUpRequest()
            .setFirebaseToken(storedFirebaseToken == null ? "" : storedFirebaseToken)
            .setPlatform("Android")
            .setOsVersion(DeviceInfo.getOsVersion())
            .setGpsLocation(new double[] {location.getLongitude(), location.getLatitude()})
            .setDeviceId(sessionStore.getDeviceId())
            .setPhone(phone)
            .setUsername(username)
            .setPassword(NtpRsaCipher.Companion.encrypt(password))
            .setFirstName(firstName)
            .setLastName(lastName)
            .setMothersLastName(mothersLastName)
            .setBirthDate(birthDate)
            .setGender(gender)
            .setBirthState(birthState)
            .setCurp(curp)
            .setEmail(email)
            .setStreet(street)
            .setExteriorNumber(exteriorNumber)
            .setInteriorNumber(interiorNumber)
            .setNeighborhood(neighborhood)
            .setPostalCode(postalCode)
            .setMunicipality(municipality)
            .setState(state)
            .setCity(city)
            .setCountry(country)
            .setOccupation(occupation)
            .setNationality(nationality)
            .setPromoCode(promoCode)
            .setRfc(rfc)
            .setWelfare(welfare)
            .setAppPackage(BadApplication.getAppPackageName())
            .setRequestTime(DateTime.now().toString("yyyyMMmmHHss"))
            .withAplicacion(appProvider.getUserAgent())
            .withTokenCode(sessionStore.getSessionToken());
    return repository.registerUser(request);
  }

  @Override
  public rx.Observable<BranchResponse> verifyBranch(String code) {
    // Builds the same request as fetchByCode, except that it carries the session token, and sends
    // it to the facade's verifyBranch call.
    RequestModel request =
            new RequestModel()
                .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
                .setCode(code)
                .withAplicacion(appProvider.getUserAgent())
                .withTokenCode(sessionStore.getSessionToken());
    return repository.verifyBranch(request);
  }

}
