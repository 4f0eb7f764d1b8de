package ObmeVia.session3;

import android.content.Context;

import ObmeVia.catalog.CatalogResponse;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.request3.CardSeedsData;

import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

public interface MigrationApi {
  rx.c<CatalogResponse> fetchHousingCatalog(String catalogCode, String valueQuery);

  rx.c<UserData> fetchDataUser();

  /**
   * Latitude and longitude are strings that must parse as doubles; the two int catalog values are
   * not sent by the implementation.
   */
  rx.c<ProfileResponse> createCredit(String street, String address, String number,
      String direccion, String postalCode, int tipo_calle,
      String city, int colonia, String state, String latitud,
      String longitud, String idEstado, String obsLocalizacion,
      int codePais, String referencia, double montoPrestamo, boolean online,
      String idOcupacion, String estadoCivil, String busqueda, String tiempoHabitacion, boolean needCredit);

  rx.c<BareMigrationResponse> fetchMigrationData(String infoActivation, String valueCode, boolean transferFunds);

  /**
   * The location must not be null; its longitude and latitude are both read.
   */
  rx.c<PlainMigrationResponse> registerMigration(String phoneNumber, SimpleLocation location,
      Context context);

  rx.c<CardSeedsData> registerMigrationAlt(String phoneNumber, SimpleLocation location,
      Context context);

  rx.c<MigrationCardResponse> fetchMigrationStatus();

  /**
   * The result arrives only after a device location is observed.
   */
  rx.c<MigrationSmsResponse> fetchMigrationConfig(String valueCode, String phoneNumber);

  rx.c<MigrationSmsResponse> fetchMigrationConfigAlt(String valueCode, String phoneNumber);
}
