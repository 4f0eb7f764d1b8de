package mx.com.dradatro.bancadigital.migration.presentation.view

import ObmeVia.presenter11.MigrationPresenter

/**
 * The migration's account data (address, location, occupation, marital status and housing) under
 * the names the migration screens pass them, sent through [MigrationPresenter.submitMigration].
 * [precission] is the verified income, sent only when above zero; [isJobMigration] marks the
 * request as online; [codigoPostal] goes as the occupation id and [isBienestar] as the credit flag,
 * in createCredit's order.
 */
fun MigrationPresenter.submitMigrationData(
    calle: String,
    numInt: String,
    numExt: String,
    colonia: String,
    cp: String,
    idDelegacion: Int,
    delegacion: String,
    idEstado: Int,
    estado: String,
    latitudMigra: String,
    longitudMigra: String,
    latitudAut: String,
    longitudAut: String,
    ubicacion: Int,
    entreCalles: String,
    precission: Double,
    isJobMigration: Boolean,
    codigoPostal: String,
    civilStatus: String,
    houseType: String,
    antiquityAddres: String,
    isBienestar: Boolean,
    view: MigrationView2
) = submitMigration(
    calle, numInt, numExt, colonia, cp, idDelegacion, delegacion, idEstado, estado,
    latitudMigra, longitudMigra, latitudAut, longitudAut, ubicacion, entreCalles, precission,
    isJobMigration, codigoPostal, civilStatus, houseType, antiquityAddres, isBienestar, view
)
