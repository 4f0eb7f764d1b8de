package ObmeVia.datasource2;

import rx.schedulers.Schedulers;
import ObmeVia.loading.LoadResult;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseRequest;
import ObmeVia.remote3.RemoteService;
import ObmeVia.remote3.RemoteServiceImpl;
import ObmeVia.session.SessionDataRepository;
import rx.subscriptions.Subscriptions;

import rx.Subscriber;
import rx.Subscription;

/**
 * Only the latest subscription is kept; each load replaces it without unsubscribing the previous
 * one.
 */
public class DataSourceImpl implements DataSource {
  private final Subscription emptySubscription = Subscriptions.empty();
  private RemoteService remoteService;
  private Subscription subscription = Subscriptions.empty();

  public DataSourceImpl(SessionDataRepository sessionDataRepository) {
    this.remoteService = new RemoteServiceImpl(sessionDataRepository);
  }

  // Runs the request on the IO scheduler and delivers the result on the main thread.
  @Override public void load(Subscriber<LoadResult> callback, BaseRequest baseRequest) {
    // The subscription is stored so the caller can find the most recent load.
    subscription = remoteService.request(baseRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
  }
}
