/*
 * Declares the migration calls as RxJava 1 Observables: catalog and user data lookups, and a
 * profile submission that emits a ProfileResponse. It also declares two device-registration
 * variants that take a location and an Android Context, and two configuration requests keyed by a
 * value code and phone number. MigrationRepository implements them against a network repository.
 */
package ObmeVia.session3;

import android.content.Context;

import ObmeVia.catalog.OperationResult;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.request3.CardSeedsData;

import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

public interface MigrationApi {
  rx.Observable<OperationResult> fetchHousingCatalog(String catalogCode, String valueQuery);

  rx.Observable<UserData> fetchDataUser();

  /**
   * All 22 parameters are positional and many share a type, so swapped String or int arguments
   * still compile. latitud and longitud must be numeric text, because the implementation parses
   * them as doubles.
   */
  rx.Observable<ProfileResponse> createCredit(String street, String address, String number,
      String direccion, String postalCode, int tipo_calle,
      String city, int colonia, String state, String latitud,
      String longitud, String idEstado, String obsLocalizacion,
      int codePais, String referencia, double montoPrestamo, boolean online,
      String idOcupacion, String estadoCivil, String busqueda, String tiempoHabitacion, boolean needCredit);

  rx.Observable<BareMigrationResponse> fetchMigrationData(String infoActivation, String valueCode, boolean transferFunds);

  rx.Observable<PlainMigrationResponse> registerMigration(String phoneNumber, SimpleLocation location,
      Context context);

  rx.Observable<CardSeedsData> registerMigrationAlt(String phoneNumber, SimpleLocation location,
      Context context);

  rx.Observable<MigrationCardResponse> fetchMigrationStatus();

  rx.Observable<MigrationSmsResponse> fetchMigrationConfig(String valueCode, String phoneNumber);

  rx.Observable<MigrationSmsResponse> fetchMigrationConfigAlt(String valueCode, String phoneNumber);
}
