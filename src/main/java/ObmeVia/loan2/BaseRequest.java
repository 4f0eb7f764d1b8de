package ObmeVia.loan2;

/**
 * A remote-opening request with only the common fields (application and session token), for the
 * ServicesRepositoryImpl calls whose service takes no other data.
 */
public class BaseRequest extends ObmeVia.model6.BaseRequest<BaseRequest> {
}
