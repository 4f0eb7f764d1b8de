/*
 * Declares no fields of its own, so only BaseResponse's parsing applies.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.model6.BaseResponse;

public class PlainMigrationResponse extends BaseResponse {
}
