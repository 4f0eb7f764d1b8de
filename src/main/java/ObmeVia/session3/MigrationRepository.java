/*
 * Implements MigrationApi by turning each call's arguments into a request object, adding the
 * user-agent string and session token code, and handing it to the network repository built in the
 * constructor. The registration calls also read hardware, network and account identifiers from
 * DeviceInfo and clear push-related preference flags. The two configuration calls first wait for
 * the combined location provider and only then gather device data and send. Preference writes
 * happen when a method is called, even if its returned Observable is never subscribed.
 */
package ObmeVia.session3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.catalog.CatalogQuery;
import ObmeVia.catalog.OperationResult;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.account.AccountIdProvider;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.repository9.MigrationRepositoryImpl;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.request3.CardSeedsRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.DeviceRegistrationRequest;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.TimeStampRequest;
import mx.com.dradatro.bancadigital.migration.data.model.WhatsappCheckRequest;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.TimeStamp;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

import org.joda.time.DateTime;

import rx.Observable;

public class MigrationRepository implements MigrationApi {

  private final String tag = MigrationRepository.class.getCanonicalName();
  /**
   * Created per instance rather than injected; getTokenCode() is called on every request rather
   * than cached here.
   */
  private final SessionDataRepository session = new SessionDataRepositoryImpl();
  private final UserAgentProvider appInfo = new DefaultUserAgentProvider();
  /**
   * Fully qualified because it shares this class's simple name; every network request below goes
   * through it.
   */
  private final ObmeVia.repository9.MigrationRepository migrationRepository;
  private final AccountIdProvider accountIdProvider = new AccountIdProviderImpl();
  private final LocationProvider locationProvider;
  private final DeviceInfo deviceInfo;

  /**
   * The context feeds the location provider and the DeviceInfo used by migrateWith and
   * migrateWithAlt; the register methods build their own DeviceInfo from the context they receive.
   */
  public MigrationRepository(Context context) {
    migrationRepository = new MigrationRepositoryImpl(session);
    final LocationCache intentService = new LocationCache();
    locationProvider = new CombinedLocationProvider(context, intentService);
    deviceInfo = new DeviceInfo(context);
  }

  /**
   * Collects the device attributes when the location arrives and passes them positionally to
   * requestMigration, so the argument order must match that method's parameters. isRoot takes the
   * value of DeviceInfo.isEmulator(), and a null push token is passed as null here.
   */
  private Observable migrateWith(String number, String valueCode, SimpleLocation location) {
    String pushId = DeviceInfo.getFirebaseToken();
    String deviceType = "Android";
    String deviceVersion = DeviceInfo.getOsVersion();
    boolean isRoot = DeviceInfo.isEmulator();
    String macWiFi = deviceInfo.getMacAddress2();
    String macBluetooth = deviceInfo.getBluetoothAddress();
    String carrier = deviceInfo.getNetworkOperator();
    String idSim = deviceInfo.getSimSerialNumber();
    String imei = deviceInfo.getDeviceId();
    String serialNumber = DeviceInfo.getSerial();
    String processorSerial = DeviceInfo.getHardware();
    String googleAccount = deviceInfo.getAccountEmail();
    String application = appInfo.getUserAgent();
    String token = session.getTokenCode();

    return migrationRepository.requestMigration(number, valueCode, pushId, deviceType, location,
        deviceVersion, isRoot, macWiFi, macBluetooth, carrier, idSim, imei, serialNumber,
        processorSerial, googleAccount, token, application);
  }

  /**
   * Gathers the same data as migrateWith and differs only in the repository call, so any change to
   * the gathered fields belongs in both.
   */
  private Observable migrateWithAlt(String number, String valueCode, SimpleLocation location) {
    String pushId = DeviceInfo.getFirebaseToken();
    String deviceType = "Android";
    String deviceVersion = DeviceInfo.getOsVersion();
    boolean isRoot = DeviceInfo.isEmulator();
    String macWiFi = deviceInfo.getMacAddress2();
    String macBluetooth = deviceInfo.getBluetoothAddress();
    String carrier = deviceInfo.getNetworkOperator();
    String idSim = deviceInfo.getSimSerialNumber();
    String imei = deviceInfo.getDeviceId();
    String serialNumber = DeviceInfo.getSerial();
    String processorSerial = DeviceInfo.getHardware();
    String googleAccount = deviceInfo.getAccountEmail();
    String application = appInfo.getUserAgent();
    String token = session.getTokenCode();

    return migrationRepository.requestMigrationAlt(number, valueCode, pushId, deviceType, location,
        deviceVersion, isRoot, macWiFi, macBluetooth, carrier, idSim, imei, serialNumber,
        processorSerial, googleAccount, token, application);
  }

  @Override
  public Observable<OperationResult> fetchHousingCatalog(String catalogCode, String valueQuery) {
    // "ANTIGUEDAD_VIVIENDA" sorts by DESCRIPCION_CORTA. Any other code, including null, sorts by
    // DESCRIPCION_LARGA, because equals is called on the literal. The timestamp is formatted from
    // the current time on each call.
    CatalogQuery query = new CatalogQuery()
        .setSortOrder("ANTIGUEDAD_VIVIENDA".equals(catalogCode)
            ? "DESCRIPCION_CORTA"
            : "DESCRIPCION_LARGA")
        .setField(valueQuery)
        .setCatalogType(catalogCode)
        .setActivationHash("")
        .setTimestamp(DateTime.now().toString("yyyyMMmmHHss"))
        .setApplication(appInfo.getUserAgent());
    return migrationRepository.getCollectionOptions(query);
  }

  @Override
  public Observable<UserData> fetchDataUser() {
    // Carries only the token code and user agent; the reply is decoded as UserData.
    TimeStamp request = new TimeStamp().withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent());

    return migrationRepository.getCreditPayments(request);
  }

  @Override public Observable<ProfileResponse> createCredit(String street, String address,
      String number, String direccion, String postalCode, int selectedOmitir, String city,
      int selectedOmitir2, String state, String latitud, String longitud, String idEstado,
      String obsLocalizacion, int codePais, String referencia, double montoPrestamo,
      boolean online, String idOcupacion, String estadoCivil, String busqueda,
      String tiempoHabitacion, boolean needCredit) {

    // address goes to the interior number, number to the exterior number and direccion to the
    // neighborhood. codePais is sent as text, so 52 becomes "52". Double.parseDouble throws
    // NullPointerException for a null coordinate and NumberFormatException for text such as "" or
    // "19,4".
    final ProfileRequest request = new ProfileRequest()
        .setStreet(street)
        .setInteriorNumber(address)
        .setExteriorNumber(number)
        .setNeighborhood(direccion)
        .setPostalCode(postalCode)
        .setCity(city)
        .setState(state)
        .setCountry(String.valueOf(codePais))
        .setLatitude(Double.parseDouble(latitud))
        .setLongitude(Double.parseDouble(longitud))
        .setReference(referencia)
        .setVerifiable(online)
        .setCredit(needCredit)
        .setNewOccupationCatalog(true)
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode());

    // Income is sent only when positive; 0 or a negative amount leaves the field unset.
    if(montoPrestamo > 0) {
      request.setVerifiedIncome(montoPrestamo);
    }

    // Occupation and marital status are sent together or not at all: with idOcupacion "3" and
    // estadoCivil "", neither is set. A null value throws NullPointerException at isEmpty.
    if (!idOcupacion.isEmpty() && !estadoCivil.isEmpty()) {
      request.setOccupationId(idOcupacion);
      request.setMaritalStatusId(estadoCivil);
    }

    // Housing type and housing seniority follow the same both-or-neither rule.
    if (!busqueda.isEmpty() && !tiempoHabitacion.isEmpty()) {
      request.setHousingTypeId(busqueda);
      request.setHousingSeniorityId(tiempoHabitacion);
    }

    return migrationRepository.getCreditBalances(request);
  }

  @Override
  public Observable<BareMigrationResponse> fetchMigrationData(String infoActivation,
      String valueCode, boolean transferFunds) {

    // valueCode is sent as the country code, and transferFunds fills the request's boolean
    // existence flag.
    WhatsappCheckRequest whatsappRequest = new WhatsappCheckRequest()
        .setInfoActivation(infoActivation)
        .setWhatsappExists(transferFunds)
        .setCountryCode(valueCode)
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode());
    return migrationRepository.getPaymentOptions(whatsappRequest);
  }

  @Override public Observable<PlainMigrationResponse> registerMigration(String folio,
      SimpleLocation location, Context context) {

    // Both push-related flags are set to false at call time, whatever the request's outcome; each
    // apply() commits the edits so far and writes asynchronously.
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
    editor.putBoolean("needUpdatePushId", false);
    editor.apply();
    editor.putBoolean("needRenewToken122020", false);
    editor.apply();

    // Built from the supplied context and shadows the field built in the constructor.
    DeviceInfo deviceInfo = new DeviceInfo(context);
    String pushId = DeviceInfo.getFirebaseToken();
    // A missing push token is sent as an empty string rather than null.
    if (pushId == null) {
      pushId = "";
    }
    // location must be non-null, and the coordinate array is ordered longitude first, then
    // latitude. The advertising, data-sharing and mobile flags are always sent as true.
    DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest()
        .setActivationCode(folio)
        .setPushId(pushId)
        .setDeviceType("Android")
        .setGpsLocation(new double[]{
            location.getLongitude(),
            location.getLatitude()})
        .setDeviceVersion(DeviceInfo.getOsVersion())
        .setIsRoot(DeviceInfo.isEmulator())
        .setMacWiFi(deviceInfo.getMacAddress2())
        .setMacBluetooth(deviceInfo.getBluetoothAddress())
        .setCarrier(deviceInfo.getNetworkOperator())
        .setIdSim(deviceInfo.getSimSerialNumber())
        .setImei(deviceInfo.getDeviceId())
        .setSerialNumber(DeviceInfo.getSerial())
        .setProcessorSerial(DeviceInfo.getHardware())
        .setGoogleAccount(deviceInfo.getAccountEmail())
        .setAcceptAdvertising(true)
        .setShareData(true)
        .setIsMobile(true)
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode());

    return migrationRepository.getCreditDetail(deviceRegistrationRequest);
  }

  /**
   * Follows the registerMigration sequence but builds a CardSeedsRequest, which uses other setter
   * names and has no advertising or data-sharing flags, and sends it to getPaymentCapacity.
   */
  @Override public Observable<CardSeedsData> registerMigrationAlt(String folio, SimpleLocation location, Context context) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
    editor.putBoolean("needUpdatePushId", false);
    editor.apply();
    editor.putBoolean("needRenewToken122020", false);
    editor.apply();

    DeviceInfo deviceInfo = new DeviceInfo(context);
    String pushId = DeviceInfo.getFirebaseToken();
    if (pushId == null) {
      pushId = "";
    }

    // The cast narrows the chain's result back to CardSeedsRequest for the repository call.
    CardSeedsRequest request = (CardSeedsRequest) new CardSeedsRequest()
        .setActivationCode(folio)
        .setPushId(pushId)
        .setDeviceType("Android")
        .setGpsLocation(new double[]{
            location.getLongitude(),
            location.getLatitude()})
        .setDeviceVersion(DeviceInfo.getOsVersion())
        .setRooted(DeviceInfo.isEmulator())
        .setWifiMac(deviceInfo.getMacAddress2())
        .setBluetoothMac(deviceInfo.getBluetoothAddress())
        .setCarrier(deviceInfo.getNetworkOperator())
        .setSimId(deviceInfo.getSimSerialNumber())
        .setImei(deviceInfo.getDeviceId())
        .setSerialNumber(DeviceInfo.getSerial())
        .setProcessorSerial(DeviceInfo.getHardware())
        .setGoogleAccount(deviceInfo.getAccountEmail())
        .setMobile(true)
        .withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent());

    return migrationRepository.getPaymentCapacity(request);
  }

  @Override public Observable<MigrationCardResponse> fetchMigrationStatus() {
    // Sends only the user agent and token code.
    TimeStampRequest request = new TimeStampRequest()
        .withAplicacion(appInfo.getUserAgent())
        .withTokenCode(session.getTokenCode());
    return migrationRepository.getMigrationStatus(request);
  }

  /**
   * Only needUpdatePushId is cleared here, unlike in the register methods. Each location the
   * provider emits starts one migrateWith call, with the arguments reordered so that the phone
   * number comes first.
   */
  @Override public Observable<MigrationSmsResponse> fetchMigrationConfig(String
      valueCode, String number) {

    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
    editor.putBoolean("needUpdatePushId", false);
    editor.apply();

    // Waits for the device location before sending the migration request
    return locationProvider.observeLocation().flatMap(latLng ->
        migrateWith(number, valueCode, latLng));
  }

  /**
   * Same as fetchMigrationConfig, except that each location leads to migrateWithAlt.
   */
  @Override
  public Observable<MigrationSmsResponse> fetchMigrationConfigAlt(String valueCode, String number) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
    editor.putBoolean("needUpdatePushId", false);
    editor.apply();

    return locationProvider.observeLocation().flatMap(latLng ->
        migrateWithAlt(number, valueCode, latLng));
  }
}
