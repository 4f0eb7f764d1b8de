package ObmeVia.request3;

/**
 * The device registration of a migration without token (the request answered with CardSeedsData):
 * the device data of DeviceRegistrationRequest, under the name the migration repository builds it.
 */
public class CardSeedsRequest extends DeviceRegistrationRequest {
}
