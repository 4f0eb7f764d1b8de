/*
 * Implements PaymentService by forwarding each call to a BranchApiImpl and appending the session
 * token code and the user agent as the last two arguments. executePayment passes its fourteen
 * parameters through in order, and getCatalog needs no input.
 */
package ObmeVia.services;

import ObmeVia.branch.api.BranchApi;
import ObmeVia.branch.api.BranchApiImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.model6.BaseResponse;
import ObmeVia.request9.PaymentInfo;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;

public class TransferServiceImpl
  implements PaymentService
{
  private final UserAgentProvider repo;
  private final BranchApi service;
  private final SessionDataRepository tokenStore;
  Context context;
  
  public TransferServiceImpl(Context paramContext)
  {
    this.context = paramContext;
    this.repo = new DefaultUserAgentProvider();
    this.tokenStore = new SessionDataRepositoryImpl();
    // BranchApiImpl receives its own SessionDataRepositoryImpl, separate from tokenStore. The
    // token code appended to each call comes from tokenStore.
    SessionDataRepositoryImpl localSessionDataRepositoryImpl = new SessionDataRepositoryImpl();
    this.service = new BranchApiImpl(localSessionDataRepositoryImpl);
  }
  
  @Override
  public rx.Observable<BaseResponse> executePayment(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, boolean paramBoolean, int paramInt1, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, int paramInt2)
  {
    // The token code and user agent are read each time this method runs, so every payment carries
    // the values current at that moment.
    return this.service.fetchTransaction(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramBoolean, paramInt1, paramString7, paramString8, paramString9, paramString10, paramString11, paramInt2, this.tokenStore.getTokenCode(), this.repo.getUserAgent());
  }
  
  @Override
  public rx.Observable<PaymentInfo> getCatalog()
  {
    return this.service.fetchDetail(this.tokenStore.getTokenCode(), this.repo.getUserAgent());
  }
}
