/*
 * Turns loan-flow method arguments into typed request objects and forwards each one to a
 * ServicesGateway, returning the gateway's observable without adding operators. Every request gets
 * the user agent and the current token code from the session store at the moment the method is
 * called, so nothing is cached between calls. The gateway is built over the same session store
 * instance this class reads. No method here checks its arguments before passing them to the
 * setters.
 */
package ObmeVia.loan2;

import ObmeVia.model6.BaseResponse;
import ObmeVia.forms2.AccountRequest;
import ObmeVia.forms2.DeleteMessageRequest;
import ObmeVia.forms2.EmptyRequest;
import ObmeVia.forms2.GeoLocationRequest;
import ObmeVia.forms2.IdImageRequest;
import ObmeVia.forms2.IdentityDocumentRequest;
import ObmeVia.forms2.IneScreenResponse;
import ObmeVia.forms2.MessageRecordRequest;
import ObmeVia.forms2.OriginRequest;
import ObmeVia.forms2.OtpRequest;
import ObmeVia.forms2.PaginatedRequest;
import ObmeVia.forms2.RecordIdRequest;
import ObmeVia.forms2.ServiceFolioRequest;
import ObmeVia.forms2.VideoCallStatus;
import ObmeVia.forms2.VoterIdRequest;
import ObmeVia.services.ServicesGateway;
import ObmeVia.services.ServicesGatewayImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import rx.Observable;

/*
    Impl for remote data source implementation.
 */
public class ServicesRepositoryImpl implements LoanApi {
    /**
     * Source of the token code, shared with the gateway built in the constructor.
     */
    private final SessionDataRepository tokenStore;
    private final UserAgentProvider appInfo;
    private final ServicesGateway client;

    public ServicesRepositoryImpl() {
        tokenStore = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        client = new ServicesGatewayImpl(tokenStore);
    }

    /**
     * Wraps the folio in a service-folio request and asks the gateway for the video call status.
     */
    @Override
    public Observable<VideoCallStatus> fetchLoanDetail(String folio) {
        ServiceFolioRequest request = new ServiceFolioRequest()
                .setServiceFolio(folio)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchVideoCallStatus(request);
    }

    /**
     * Both account values travel in one request through sendAccount.
     */
    @Override
    public Observable<BaseResponse> payLoan(String branchAccount, String account) {
        AccountRequest request = new AccountRequest()
                .setBranchAccount(branchAccount)
                .setAccount(account)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.sendAccount(request);
    }

    /**
     * Coordinates are sent as strings, exactly as given, through sendLocation.
     */
    @Override
    public Observable<BaseResponse> cancelLoan(String currentLatitude, String currentLongitude) {
        GeoLocationRequest request = new GeoLocationRequest()
                .setLatitude(currentLatitude)
                .setLongitude(currentLongitude)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.sendLocation(request);
    }

    /**
     * The photograph and document type go to validateIdentityDocument, which answers with an
     * IneScreenResponse.
     */
    @Override
    public Observable<IneScreenResponse> validateAccount(String photograph, String documentType) {
        IdentityDocumentRequest request = new IdentityDocumentRequest()
                .setPhotograph(photograph)
                .setDocumentType(documentType)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.validateIdentityDocument(request);
    }

    /**
     * The request carries only the user agent and token; the reply is typed as
     * MessageRecordRequest.
     */
    @Override
    public Observable<MessageRecordRequest> fetchConfig() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchMessageRecord(request);
    }

    /**
     * Arguments map by position onto the voter id setters; for example, individual becomes the
     * voter key, pin the registration year and pid the emission year.
     */
    @Override
    public Observable<BaseResponse> registerPayment(String cic, String individual, String pin,
            String controlNumber, String epicId, String pid) {
        VoterIdRequest request = new VoterIdRequest()
                .setCic(cic)
                .setVoterKey(individual)
                .setRegistrationYear(pin)
                .setEmissionNumber(controlNumber)
                .setOcr(epicId)
                .setEmissionYear(pid)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.validateVoterId(request);
    }

    /**
     * Only flowOrigin varies between calls; it is sent through sendFlowOrigin.
     */
    @Override
    public Observable<BaseResponse> fetchStatus(String flowOrigin) {
        OriginRequest request = new OriginRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode())
                .setFlowOrigin(flowOrigin);

        return client.sendFlowOrigin(request);
    }

    /**
     * Nine arguments feed nine setters by position, not by name: assetId fills the back image,
     * resolution the width, imageFormat the height, ocrData the image format, width the cropped
     * image, images the resolution, version the front weight and backImage the back weight.
     * Callers must pass values in that order.
     */
    @Override
    public Observable<BaseResponse> submitPaymentOrder(String frontImage, String assetId,
            String resolution, String imageFormat, String ocrData,
            String width, String images, String version, String backImage) {
        IdImageRequest request = new IdImageRequest()
                .setFrontImage(frontImage)
                .setBackImage(assetId)
                .setWidth(resolution)
                .setHeight(imageFormat)
                .setImageFormat(ocrData)
                .setCroppedImage(width)
                .setResolution(images)
                .setFrontWeight(version)
                .setBackWeight(backImage)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.sendIdImages(request);
    }

    /**
     * Same bare request as fetchConfig, but routed to fetchRecordId.
     */
    @Override
    public Observable<RecordIdRequest> fetchSummary() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchRecordId(request);
    }

    /**
     * Uses EmptyRequest rather than BaseRequest, though only the same two fields are set.
     */
    @Override
    public Observable<PaginatedRequest> fetchProfile() {
        EmptyRequest request = new EmptyRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchPaginated(request);
    }

    /**
     * Bare request sent to requestSession.
     */
    @Override
    public Observable<BaseResponse> fetchSession() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.requestSession(request);
    }

    /**
     * The one-time code goes in the otp token field of the request sent to sendOtp.
     */
    @Override
    public Observable<BaseResponse> fetchExtraInfo(String otp) {
        OtpRequest request = new OtpRequest()
                .setOtpToken(otp)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.sendOtp(request);
    }

    /**
     * Bare request sent to requestPlans.
     */
    @Override
    public Observable<BaseResponse> fetchPlans() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.requestPlans(request);
    }

    /**
     * Bare request; the reply is typed as DeleteMessageRequest.
     */
    @Override
    public Observable<DeleteMessageRequest> fetchDetail() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.fetchDeleteMessage(request);
    }

    /**
     * Bare request sent to requestBaseData.
     */
    public Observable<BaseResponse> fetchBaseData() {
        BaseRequest request = new BaseRequest()
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(tokenStore.getTokenCode());

        return client.requestBaseData(request);
    }
}
