package ObmeVia.datasource2;

import ObmeVia.background.IoScheduler;
import ObmeVia.loading.LoadResult;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.model6.BaseRequest;
import ObmeVia.remote.RemoteService;
import ObmeVia.remote.RemoteServiceImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.subscription.Subscriptions;

import rx.i;
import rx.j;

/**
 * Only the latest subscription is kept; each load replaces it without unsubscribing the previous
 * one.
 */
public class DataSourceImpl implements DataSource {
  private final j emptySubscription = Subscriptions.empty();
  private RemoteService remoteService;
  private j subscription = Subscriptions.empty();

  public DataSourceImpl(SessionDataRepository sessionDataRepository) {
    this.remoteService = new RemoteServiceImpl(sessionDataRepository);
  }

  // Runs the request on the IO scheduler and delivers the result on the main thread.
  @Override public void load(i<LoadResult> callback, BaseRequest baseRequest) {
    // The subscription is stored so the caller can find the most recent load.
    subscription = remoteService.request(baseRequest)
        .h0(IoScheduler.io())
        .P(MainScheduler.mainThread())
        .c0(callback);
  }
}
