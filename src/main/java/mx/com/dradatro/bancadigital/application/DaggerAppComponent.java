/*
 * Builds and wires the object graph for the app in nested scopes: this application-wide component,
 * an activity-retained component, a per-activity component, a per-fragment component, and a
 * ViewModel component created on demand. Each nested implementation holds references to its
 * parents and calls their private providers directly. Six networking and session objects are
 * created lazily once here and then shared by every repository, use case and navigator built
 * below. Repositories, use cases and ViewModels are built fresh on each request, while navigators
 * are cached once per activity component. A builder must receive an ApplicationContextModule
 * before build(), and ViewModels are reached through the internal factory factory that activity
 * and fragment components return.
 */
package mx.com.dradatro.bancadigital.application;

import ObmeVia.activity.ActivityHelper;
import ObmeVia.activity.AppCompatDialogProvider;
import ObmeVia.activity.FragmentManagerProvider;
import ObmeVia.activity.LayoutInflaterProvider;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import ObmeVia.charge.ChargeQueryService;
import ObmeVia.di2.NetworkModule;
import ObmeVia.chargeview.ChargeViewFactory;
import ObmeVia.codi4.ApiServiceProvider;
import ObmeVia.codi4.CodiDatabaseProvider;
import ObmeVia.codi4.ItemsDatabaseProvider;
import ObmeVia.codi4.QrMessagesDatabaseProvider;
import ObmeVia.codi5.CodiService;
import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codinavigation.CodiNavigatorImpl;
import ObmeVia.codiview.CoDiViewFactory;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.contract2.RefundContract;
import ObmeVia.di.ApiProvider;
import ObmeVia.di.AppModule;
import ObmeVia.di.CacheProvider;
import ObmeVia.di.ClientProvider;
import ObmeVia.di.DefaultDispatcherProvider;
import ObmeVia.di.DispatcherModule;
import ObmeVia.di.InterceptorProvider;
import ObmeVia.di.IoDispatcherProvider;
import ObmeVia.di.LoginProvider;
import ObmeVia.di.RetrofitBuilderProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import ObmeVia.model6.RxRetrofitProvider;
import ObmeVia.navigation.FragmentNavigator;
import ObmeVia.navigation.Navigator;
import ObmeVia.navigation2.ProcessingNavigator;
import ObmeVia.navigation2.ProcessingNavigatorImpl;
import ObmeVia.navigation3.ChargeNavigator;
import ObmeVia.navigation3.ChargeNavigatorImpl;
import ObmeVia.network.RetrofitServiceFactory2;
import ObmeVia.notice.ProcessingNoticeApi;
import ObmeVia.notifications3.ProcessingNotificationsFactory;
import ObmeVia.postponedmessages.PostponedMessageViewFactory;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.provider.DataProvider;
import ObmeVia.provider.ProviderSupplierTwo;
import ObmeVia.retrofit.RetrofitServiceFactory;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.service.ApiServiceFactory;
import ObmeVia.session.SessionDataRepository;
import javax.inject.Provider;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Set;

import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivity;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ConsultMessageRepositoryImpl;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ArrangeChargeDetailInfoUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageDefaults;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageFilter;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageLocalSource;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageMapper;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageSaver;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.DeleteFromInsideSearchItemUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.DeleteFromInsideUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.FetchChargeLocalMessagesUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.FetchChargeMessagesUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.RetrieveMessagesUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.SaveMessageCodiUseCase;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity.ConsultCoDiMessageActivity;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity.ConsultCoDiMessageActivityFieldSetter;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultChargeMessagesFragment;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultChargeMessagesFragmentFieldSetter;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrFragment;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrFragmentFieldSetter;
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragment;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragmentFieldSetter;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.MessageDetailFragment;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.MessageDetailFragmentFieldSetter;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.SearchItemFragment;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.SearchItemFragmentInjection;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModelKeyProvider;
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepositoryImpl;
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor;
import mx.com.dradatro.bancadigital.codiclean.common.domain.FetchBanksCatalogUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.GetTokenBanxicoUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.InitSubsequentUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.RefreshSourceListUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveBanksCatalogUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.RetrieveCodiDataUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.SaveRecordsUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.domain.SignUpSubsequentUseCase;
import mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel.CoDiViewModel;
import mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel.CoDiViewModelKeyProvider;
import mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository.CoDiRegisterRepositoryImpl;
import mx.com.dradatro.bancadigital.codiclean.enrollment.domain.CoDiRegisterUseCaseImpl;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.CoDiRegisterActivity;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiAccountSummaryFragment;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiAccountSummaryFragmentInjection;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiBannerFragment;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiBannerFragmentInjection;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiSelectAccountFragment;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiSelectAccountFragmentInjection;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiVerificationFragment;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiVerificationFragmentInjection;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModel;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModelNameProvider;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepositoryImpl;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.AccountProductsFetcher;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.GetAccountAllowedUseCase;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.PostponedMessagesLoader;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.ProcessingNoticeUseCase;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.RetrievePostponedDetailUseCase;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.RetrievePostponedMessagesUseCase;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain.SaveReadMessageUseCase;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessageDetailFragment;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessageDetailFragmentInjections;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessagesListFragment;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessagesListFragmentInjections;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModelNameProvider;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository.ProcessingNotificationsRepositoryImpl;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.ArrangeProcessingDetailInfoUseCase;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.CoDiProcessingResultMapper;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.ProcessingNotificationUseCase;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.RetrieveProcessingNotificationsUseCase;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain.SaveProcessingNotificationUseCase;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity.ProcessingNotificationsActivity;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity.ProcessingNotificationsActivityInjections;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationDetailFragment;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationDetailFragmentInjections;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationsListFragment;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationsListFragmentInjections;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModelNameProvider;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * Root of the graph. It owns the three module instances and the lazily cached application-wide
 * objects. The nested scope implementations reach these objects only through the private provide
 * methods below, so each of them sees the same instance.
 */
public final class DaggerAppComponent extends BaseServiceComponent {
  /**
   * Source of the application Context and Application that child scopes pass to repositories, use
   * cases and the ViewModel factory.
   */
  private final ApplicationContextModule appModule;

  /**
   * Passed to every provider helper that builds the login gateway, accounts contract, cache,
   * interceptor, Retrofit builder and session repository.
   */
  private final AppModule networkModule;

  /**
   * Only read to obtain the default and IO dispatchers that use cases receive.
   */
  private final DispatcherModule serviceModule;

  /**
   * Self reference handed to nested builders, so every child scope points back at this same root
   * instance.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Each lazily cached field starts as its own MemoizedSentinel, and that sentinel is also the
   * lock for its first initialization. Fields therefore never contend with each other, and
   * volatile makes the stored object visible to other threads without locking once it is set.
   */
  private volatile Object sessionStore = new MemoizedSentinel();

  /**
   * Cached interceptor. It is built from the session repository, so reading it forces sessionStore
   * to be created first.
   */
  private volatile Object authInterceptor = new MemoizedSentinel();

  /**
   * Cached Retrofit.Builder shared by all five API services created in the retained scope.
   */
  private volatile Object retrofitBuilder = new MemoizedSentinel();

  /**
   * Cached LogInGateway, used only by the CoDi registration repository.
   */
  private volatile Object loginRepository = new MemoizedSentinel();

  /**
   * Cached AccountsContract, built from the session repository. The field name does not match the
   * type it holds.
   */
  private volatile Object retrofit = new MemoizedSentinel();

  /**
   * Cached UserAgentProvider returned by provideApiService and passed to several use cases.
   */
  private volatile Object apiService = new MemoizedSentinel();

  /**
   * Only stores the modules. Nothing is created eagerly, so the first provider call decides when
   * each cached object is made.
   */
  private DaggerAppComponent(AppModule networkModuleParam,
      ApplicationContextModule appModuleParam, DispatcherModule serviceModuleParam) {
    this.appModule = appModuleParam;
    this.networkModule = networkModuleParam;
    this.serviceModule = serviceModuleParam;
  }

  /**
   * Entry point. Callers must set the application context module on the returned builder before
   * calling build().
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Returns the one LogInGateway for this component. It uses double-checked locking: an unlocked
   * volatile read, then a second read under the sentinel's lock, so LoginProvider runs at most
   * once even if threads race.
   */
  private LogInGateway provideLoginUseCase() {
    Object local = loginRepository;
    // Fast path. Once the field holds the real object, the instanceof test fails and no lock is
    // taken.
    if (local instanceof MemoizedSentinel) {
      // Locks the sentinel read above. A thread that lost the race re-reads the field inside the
      // lock and finds the object the winner stored, so it skips creation.
      synchronized (local) {
        local = loginRepository;
        if (local instanceof MemoizedSentinel) {
          local = LoginProvider.provideLogin(networkModule);
          // reentrantCheck returns the new object unless the field was already filled with a
          // different object by a recursive call during creation, in which case it throws
          // IllegalStateException rather than keeping two instances.
          loginRepository = DoubleCheck.reentrantCheck(loginRepository, local);
        }
      }
    }
    return (LogInGateway) local;
  }

  /**
   * Lazily creates the single AccountsContract from ApiProvider. It takes the lock for its own
   * sentinel and then, while still holding it, may take the session store's separate lock. This is
   * safe because the two locks are different objects and the session store never calls back here.
   */
  private AccountsContract provideRetrofit() {
    Object local = retrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = retrofit;
        if (local instanceof MemoizedSentinel) {
          // Needs the session repository, so the first call here also creates sessionStore if no
          // earlier call did.
          local = ApiProvider.provideApi(networkModule, provideSessionStore());
          retrofit = DoubleCheck.reentrantCheck(retrofit, local);
        }
      }
    }
    return (AccountsContract) local;
  }

  /**
   * Lazily creates the single UserAgentProvider through CacheProvider, using the same
   * double-checked scheme. It has no dependency on other cached objects.
   */
  private UserAgentProvider provideApiService() {
    Object local = apiService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = apiService;
        if (local instanceof MemoizedSentinel) {
          local = CacheProvider.provideCache(networkModule);
          apiService = DoubleCheck.reentrantCheck(apiService, local);
        }
      }
    }
    return (UserAgentProvider) local;
  }

  /**
   * Lazily creates the single Interceptor, bound to the shared session repository so that every
   * client built from it reads the same session.
   */
  private Interceptor provideAuthInterceptor() {
    Object local = authInterceptor;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = authInterceptor;
        if (local instanceof MemoizedSentinel) {
          // Reuses or creates the session repository inside this lock. The interceptor therefore
          // always wraps the one cached SessionDataRepository.
          local = InterceptorProvider.provideInterceptor(networkModule, provideSessionStore());
          authInterceptor = DoubleCheck.reentrantCheck(authInterceptor, local);
        }
      }
    }
    return (Interceptor) local;
  }

  /**
   * Not cached: each call wraps the cached interceptor in a new RxRetrofitProvider. Its only
   * caller is the first-time branch of provideRetrofitBuilder, so in practice one is made per
   * component.
   */
  private RxRetrofitProvider provideHttpInterceptor() {
    return new RxRetrofitProvider(provideAuthInterceptor());
  }

  /**
   * Lazily creates the shared Retrofit.Builder. On a fresh component the first call runs the chain
   * retrofitBuilder, then a new RxRetrofitProvider, then authInterceptor (created), then
   * sessionStore (created). A later provideRetrofit call then reuses that same session repository
   * instead of making another.
   */
  private Retrofit.Builder provideRetrofitBuilder() {
    Object local = retrofitBuilder;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = retrofitBuilder;
        if (local instanceof MemoizedSentinel) {
          local = RetrofitBuilderProvider.provideRetrofitBuilder(networkModule, provideHttpInterceptor());
          retrofitBuilder = DoubleCheck.reentrantCheck(retrofitBuilder, local);
        }
      }
    }
    return (Retrofit.Builder) local;
  }

  /**
   * Lazily creates the single SessionDataRepository from ClientProvider. It sits at the bottom of
   * the dependency chain: the interceptor, the accounts contract and several use cases all receive
   * this instance.
   */
  private SessionDataRepository provideSessionStore() {
    Object local = sessionStore;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sessionStore;
        if (local instanceof MemoizedSentinel) {
          local = ClientProvider.provideClient(networkModule);
          sessionStore = DoubleCheck.reentrantCheck(sessionStore, local);
        }
      }
    }
    return (SessionDataRepository) local;
  }

  /**
   * Creates a new retained-scope builder each time, tied to this root component.
   */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(appComponent);
  }

  @Override
  public void inject(BadApplication badApplication) {
  }

  /**
   * Builder for the activity-retained scope. It needs no inputs beyond the root component, so
   * build() can be called at once.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final DaggerAppComponent appComponent;

    @Override
    public AppEntryPointBase build() {
      // Each build() returns a new retained component with its own lifecycle object. Callers that
      // want shared state must reuse the instance.
      return new ActivityRetainedComponentImpl(appComponent);
    }

    private ActivityRetainedComponentBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Activity-retained scope. Its only cached object is the lifecycle object. Every repository and
   * API service it offers is built anew on each call, and callers reach the application-wide
   * singletons through appComponent.
   */
  private static final class ActivityRetainedComponentImpl extends AppEntryPointBase {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedComponentImpl componentImpl = this;

    /**
     * Holds the lifecycle object after first use. It starts as a sentinel so that creation happens
     * once per retained component.
     */
    private volatile Object sessionCache = new MemoizedSentinel();

    private ActivityRetainedComponentImpl(DaggerAppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built from here share this retained component, so their ViewModel
      // builders see the same retained lifecycle.
      return new ActivityComponentBuilder(appComponent, componentImpl);
    }

    /**
     * Builds a new FrequentPaymentsService from the application Context on every call. Its only
     * caller is createPostponedGateway.
     */
    private FrequentPaymentsService provideDataStore() {
      return DataProvider.provideDataRepo(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
    }

    /**
     * Assembles the registration repository from a fresh registration API service plus the shared
     * login gateway and accounts contract. Only the API service is new per call.
     */
    private CoDiRegisterRepositoryImpl createCoDiRegisterRepository() {
      return new CoDiRegisterRepositoryImpl(provideCoDiRegisterApi(), appComponent.provideLoginUseCase(), appComponent.provideRetrofit());
    }

    private CodiService provideCoDiRegisterApi() {
      // A new service object each call, built from the one shared Retrofit.Builder, so all
      // services share its interceptor and session.
      return RetrofitServiceFactory2.create(appComponent.provideRetrofitBuilder());
    }

    private CoDiRegisterUseCaseImpl createCoDiRegisterUseCase() {
      // Combines a new registration repository with the shared session repository and user agent
      // provider. The work runs on the default dispatcher from the dispatcher module.
      return new CoDiRegisterUseCaseImpl(createCoDiRegisterRepository(), appComponent.provideSessionStore(), appComponent.provideApiService(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
    }

    private CoDiRepositoryImpl createCoDiRepository() {
      // Each call makes a new CoDiRepositoryImpl, so use cases that each call this method do not
      // share a repository instance. A single ProcessingNotificationsViewModel ends up holding
      // four of them.
      return new CoDiRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), provideCoDiApi(), CodiDatabaseProvider.createCodiDatabase(), ProviderSupplierTwo.provideHandler());
    }

    private ObmeVia.codi8.CodiService provideCoDiApi() {
      // The fully qualified return type tells this CodiService apart from the imported one used
      // for registration. It is built from the same shared Retrofit.Builder.
      return ApiServiceProvider.createApiService(appComponent.provideRetrofitBuilder());
    }

    private ConsultMessageRepositoryImpl createConsultMessageRepository() {
      // New repository per call, combining a charge query service with the codi and QR message
      // databases.
      return new ConsultMessageRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), provideChargeApi(), CodiDatabaseProvider.createCodiDatabase(), QrMessagesDatabaseProvider.createQrMessagesDatabase());
    }

    private ChargeQueryService provideChargeApi() {
      // Charge query service built through NetworkModule from the shared Retrofit.Builder.
      return NetworkModule.createApi(appComponent.provideRetrofitBuilder());
    }

    /**
     * Returns Object because the lifecycle type is only cast at getActivityRetainedLifecycle.
     * Double-checked locking makes sure one lifecycle object exists per retained component.
     */
    private Object provideActivityManager() {
      Object local = sessionCache;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = sessionCache;
          if (local instanceof MemoizedSentinel) {
            // The same lifecycle object must be returned for the whole retained scope, or
            // listeners registered on one instance would not be told when the scope is cleared.
            local = dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            sessionCache = DoubleCheck.reentrantCheck(sessionCache, local);
          }
        }
      }
      return local;
    }

    private PostponedMessagesRepositoryImpl createPostponedMessagesRepository() {
      // Unlike the other repositories, this one receives all three databases (items, codi and QR
      // messages) together with the processing notice API.
      return new PostponedMessagesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), providePostponedApi(), ItemsDatabaseProvider.createItemsDatabase(), CodiDatabaseProvider.createCodiDatabase(), QrMessagesDatabaseProvider.createQrMessagesDatabase());
    }

    private ProcessingNoticeApi providePostponedApi() {
      // Processing notice API from ApiServiceFactory, again built on the shared Retrofit.Builder.
      return ApiServiceFactory.create(appComponent.provideRetrofitBuilder());
    }

    private ProcessingNotificationsRepositoryImpl createProcessingNotificationsRepository() {
      // New repository per call, using the items and codi databases and the handler from
      // ProviderSupplierTwo.
      return new ProcessingNotificationsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), provideProcessingApi(), ItemsDatabaseProvider.createItemsDatabase(), CodiDatabaseProvider.createCodiDatabase(), ProviderSupplierTwo.provideHandler());
    }

    private RefundContract provideProcessingApi() {
      // Builds the RefundContract service that backs processing notifications from the shared
      // builder.
      return RetrofitServiceFactory.createApiService(appComponent.provideRetrofitBuilder());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Cast of the cached Object. It succeeds because provideActivityManager only ever stores the
      // lifecycle instance created by the Hilt factory.
      return ((ActivityRetainedLifecycle) provideActivityManager());
    }

    /**
     * Builder for the ViewModel scope. A SavedStateHandle must be supplied before build(),
     * otherwise build() throws.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private SavedStateHandle savedStateHandle;

      private ViewModelComponentBuilder(DaggerAppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentParam) {
        this.appComponent = appComponentParam;
        this.activityRetainedComponent = activityRetainedComponentParam;
      }

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Rejects null at once, so a missing handle shows up at the call that supplied it rather
        // than later in build().
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public BaseReceiverComponent build() {
        // Throws IllegalStateException if savedStateHandle was never set, because build() requires
        // it before it constructs the component.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
      }
    }

    /**
     * ViewModel scope. It exposes one Provider per ViewModel type through a map, and builds every
     * ViewModel together with a fresh chain of use cases and repositories each time a provider's
     * get() runs.
     */
    private static final class ViewModelComponentImpl extends BaseReceiverComponent {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponentImpl = this;

      /**
       * The five provider fields are filled lazily without locking. Two racing threads may each
       * create a SwitchingProvider with the same id, but both behave identically, so whichever one
       * is kept is equivalent.
       */
      private volatile Provider<CoDiRegisterViewModel> registerViewModelProvider;

      private volatile Provider<CoDiViewModel> coDiViewModelProvider;

      private volatile Provider<ConsultMessagesViewModel> consultViewModelProvider;

      private volatile Provider<PostponedMessagesViewModel> postponedViewModelProvider;

      private volatile Provider<ProcessingNotificationsViewModel> processingViewModelProvider;

      private ViewModelComponentImpl(DaggerAppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentParam,
          SavedStateHandle savedStateHandleParam) {
        this.appComponent = appComponentParam;
        this.activityRetainedComponent = activityRetainedComponentParam;
      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Map keyed by the fully qualified class name of each ViewModel, sized for its five
        // entries. The factory looks up a requested ViewModel by class name and calls get() on the
        // matching provider. Any ViewModel missing from this map cannot be built through this
        // component.
        return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(5).put("mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModel", (Provider) getCoDiRegisterViewModelProvider()).put("mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel.CoDiViewModel", (Provider) getCoDiViewModelProvider()).put("mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel", (Provider) getConsultMessagesViewModelProvider()).put("mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel", (Provider) getPostponedMessagesViewModelProvider()).put("mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel", (Provider) getProcessingNotificationsViewModelProvider()).build();
      }

      private ProcessingNoticeUseCase createProcessingNoticeUseCase() {
        // Needs the postponed messages repository plus the shared session repository and user
        // agent provider, and runs on the default dispatcher.
        return new ProcessingNoticeUseCase(activityRetainedComponent.createPostponedMessagesRepository(), appComponent.provideSessionStore(), appComponent.provideApiService(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private ProcessingNotificationsViewModel createProcessingNotificationsViewModel() {
        // A new CoDiDataDecryptor and RefreshSourceListUseCase are created for each ViewModel.
        // Tracing the calls, one ViewModel gets four separate
        // ProcessingNotificationsRepositoryImpl instances (retrieve use case, its gateway, the
        // gateway argument and the save use case) and four CoDiRepositoryImpl instances.
        return new ProcessingNotificationsViewModel(createRetrieveCodiDataUseCase(), new CoDiDataDecryptor(), createRetrieveProcessingNotificationsUseCase(), createProcessingNotificationsGateway(), createSaveProcessingNotificationUseCase(), createArrangeProcessingDetailInfoUseCase(), new RefreshSourceListUseCase(), createRetrieveBanksCatalogUseCase());
      }

      private RetrieveBanksCatalogUseCase createRetrieveBanksCatalogUseCase() {
        // Builds three CoDiRepositoryImpl instances for a single call: one directly, one inside
        // the fetch use case and one inside the save-records use case.
        return new RetrieveBanksCatalogUseCase(activityRetainedComponent.createCoDiRepository(), createFetchBanksCatalogUseCase(), createBanksCatalogGateway(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private RetrieveCodiDataUseCase createRetrieveCodiDataUseCase() {
        // Thin wrapper over a new CoDi repository. It appears in the CoDi, consult and processing
        // ViewModels.
        return new RetrieveCodiDataUseCase(activityRetainedComponent.createCoDiRepository());
      }

      private RetrieveMessagesUseCase createRetrieveMessagesUseCase() {
        // Uses two separate consult message repositories, one directly and one inside the local
        // source. It adds a new mapper and filter and runs on the default dispatcher.
        return new RetrieveMessagesUseCase(activityRetainedComponent.createConsultMessageRepository(), createChargeMessagesGateway(), new ChargeMessageMapper(), new ChargeMessageFilter(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private RetrievePostponedDetailUseCase createRetrievePostponedDetailUseCase() {
        // The detail and list use cases for postponed messages run on the IO dispatcher and each
        // get their own decryptor and repository.
        return new RetrievePostponedDetailUseCase(activityRetainedComponent.createPostponedMessagesRepository(), new CoDiDataDecryptor(), IoDispatcherProvider.provideIoDispatcher(appComponent.serviceModule));
      }

      private RetrievePostponedMessagesUseCase createRetrievePostponedMessagesUseCase() {
        return new RetrievePostponedMessagesUseCase(activityRetainedComponent.createPostponedMessagesRepository(), new CoDiDataDecryptor(), IoDispatcherProvider.provideIoDispatcher(appComponent.serviceModule));
      }

      private RetrieveProcessingNotificationsUseCase createRetrieveProcessingNotificationsUseCase() {
        // Uses two processing repositories: one passed directly and one wrapped in the
        // notification gateway.
        return new RetrieveProcessingNotificationsUseCase(activityRetainedComponent.createProcessingNotificationsRepository(), createProcessingNotificationsGateway(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private SaveRecordsUseCase createBanksCatalogGateway() {
        // Despite its name, this method returns a SaveRecordsUseCase over a new CoDi repository.
        // It is passed to the banks catalog use case.
        return new SaveRecordsUseCase(activityRetainedComponent.createCoDiRepository());
      }

      private SaveMessageCodiUseCase createSaveMessageCodiUseCase() {
        // Wrapper over a new consult message repository, used only by ConsultMessagesViewModel.
        return new SaveMessageCodiUseCase(activityRetainedComponent.createConsultMessageRepository());
      }

      private SaveProcessingNotificationUseCase createSaveProcessingNotificationUseCase() {
        return new SaveProcessingNotificationUseCase(activityRetainedComponent.createProcessingNotificationsRepository());
      }

      private SaveReadMessageUseCase createSaveReadMessageUseCase() {
        // Wrapper over a new postponed messages repository, used only by
        // PostponedMessagesViewModel.
        return new SaveReadMessageUseCase(activityRetainedComponent.createPostponedMessagesRepository());
      }

      private SignUpSubsequentUseCase createSignUpSubsequentUseCase() {
        // Adds the shared session repository and user agent provider to a new CoDi repository. It
        // is used only inside InitSubsequentUseCase.
        return new SignUpSubsequentUseCase(activityRetainedComponent.createCoDiRepository(), appComponent.provideSessionStore(), appComponent.provideApiService(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private ChargeMessageSaver createChargeMessageGateway() {
        // ChargeMessageSaver over its own consult repository, passed to ConsultMessagesViewModel.
        return new ChargeMessageSaver(activityRetainedComponent.createConsultMessageRepository());
      }

      private ArrangeChargeDetailInfoUseCase createArrangeChargeDetailInfoUseCase() {
        // Needs only the IO dispatcher.
        return new ArrangeChargeDetailInfoUseCase(IoDispatcherProvider.provideIoDispatcher(appComponent.serviceModule));
      }

      private ArrangeProcessingDetailInfoUseCase createArrangeProcessingDetailInfoUseCase() {
        // Pairs a new result mapper with the IO dispatcher.
        return new ArrangeProcessingDetailInfoUseCase(new CoDiProcessingResultMapper(), IoDispatcherProvider.provideIoDispatcher(appComponent.serviceModule));
      }

      private CoDiRegisterViewModel createCoDiRegisterViewModel() {
        // The registration ViewModel gets a single use case, which carries its own new
        // registration repository and API service.
        return new CoDiRegisterViewModel(activityRetainedComponent.createCoDiRegisterUseCase());
      }

      /**
       * Lazily creates the provider for id 0. Its get() calls createCoDiRegisterViewModel, so
       * every get() yields a new ViewModel.
       */
      private Provider<CoDiRegisterViewModel> getCoDiRegisterViewModelProvider() {
        Provider<CoDiRegisterViewModel> local = registerViewModelProvider;
        if (local == null) {
          // The id decides which create method the switching provider runs. Ids 0 to 4 follow the
          // order of the map entries.
          local = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponentImpl, 0);
          registerViewModelProvider = local;
        }
        return local;
      }

      private CoDiViewModel createCoDiViewModel() {
        // Its only direct dependency is InitSubsequentUseCase, which in turn pulls in two CoDi
        // repositories and the shared session objects.
        return new CoDiViewModel(createInitSubsequentUseCase());
      }

      private Provider<CoDiViewModel> getCoDiViewModelProvider() {
        Provider<CoDiViewModel> local = coDiViewModelProvider;
        if (local == null) {
          // Id 1 makes SwitchingProvider.get() call createCoDiViewModel.
          local = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponentImpl, 1);
          coDiViewModelProvider = local;
        }
        return local;
      }

      private ConsultMessagesViewModel createConsultMessagesViewModel() {
        // The widest ViewModel. One instance, traced through these calls, creates seven
        // ConsultMessageRepositoryImpl and four CoDiRepositoryImpl. FetchChargeMessagesUseCase is
        // also built twice, once directly and once inside FetchChargeLocalMessagesUseCase.
        return new ConsultMessagesViewModel(createRetrieveCodiDataUseCase(), new CoDiDataDecryptor(), createRetrieveMessagesUseCase(), createFetchChargeMessagesUseCase(), createFetchChargeLocalMessagesUseCase(), createChargeMessageGateway(), createArrangeChargeDetailInfoUseCase(), createSaveMessageCodiUseCase(),
              createChargeMessagesGateway(), new DeleteFromInsideUseCase(), new DeleteFromInsideSearchItemUseCase(), createRetrieveBanksCatalogUseCase(),
              new RefreshSourceListUseCase());
      }

      private Provider<ConsultMessagesViewModel> getConsultMessagesViewModelProvider() {
        Provider<ConsultMessagesViewModel> local = consultViewModelProvider;
        if (local == null) {
          // Id 2 maps to createConsultMessagesViewModel.
          local = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponentImpl, 2);
          consultViewModelProvider = local;
        }
        return local;
      }

      private ChargeMessageLocalSource createChargeMessagesGateway() {
        // Called twice per consult ViewModel, once inside RetrieveMessagesUseCase and once as a
        // direct argument, so those two paths never share one ChargeMessageLocalSource.
        return new ChargeMessageLocalSource(activityRetainedComponent.createConsultMessageRepository());
      }

      private PostponedMessagesLoader createPostponedMessagesGateway() {
        // Combines the application Context with a new postponed messages repository.
        return new PostponedMessagesLoader(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), activityRetainedComponent.createPostponedMessagesRepository());
      }

      private ProcessingNotificationUseCase createProcessingNotificationsGateway() {
        // Despite the name, this method returns a ProcessingNotificationUseCase over a new
        // processing repository.
        return new ProcessingNotificationUseCase(activityRetainedComponent.createProcessingNotificationsRepository());
      }

      private FetchBanksCatalogUseCase createFetchBanksCatalogUseCase() {
        // Needs a CoDi repository together with the shared session repository and user agent
        // provider. The work runs on the default dispatcher.
        return new FetchBanksCatalogUseCase(activityRetainedComponent.createCoDiRepository(), appComponent.provideSessionStore(), appComponent.provideApiService(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private FetchChargeLocalMessagesUseCase createFetchChargeLocalMessagesUseCase() {
        // Wraps a separately built FetchChargeMessagesUseCase and runs on the IO dispatcher, not
        // the default one.
        return new FetchChargeLocalMessagesUseCase(createFetchChargeMessagesUseCase(), IoDispatcherProvider.provideIoDispatcher(appComponent.serviceModule));
      }

      private FetchChargeMessagesUseCase createFetchChargeMessagesUseCase() {
        // A new ChargeMessageDefaults is created per call, together with a new consult repository.
        return new FetchChargeMessagesUseCase(activityRetainedComponent.createConsultMessageRepository(), appComponent.provideSessionStore(), appComponent.provideApiService(), new ChargeMessageDefaults(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private AccountProductsFetcher createPostponedGateway() {
        // Its only input is the FrequentPaymentsService from the retained scope, which is also new
        // per call.
        return new AccountProductsFetcher(activityRetainedComponent.provideDataStore());
      }

      private GetAccountAllowedUseCase createGetAccountAllowedUseCase() {
        // Uses the application Context and the account products fetcher on the default dispatcher.
        return new GetAccountAllowedUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), createPostponedGateway(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private GetTokenBanxicoUseCase createGetTokenBanxicoUseCase() {
        // Needs only the default dispatcher.
        return new GetTokenBanxicoUseCase(DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private InitSubsequentUseCase createInitSubsequentUseCase() {
        // Builds two CoDi repositories: one in the retrieve use case and one in the sign-up use
        // case.
        return new InitSubsequentUseCase(createRetrieveCodiDataUseCase(), new CoDiDataDecryptor(), createGetTokenBanxicoUseCase(), createSignUpSubsequentUseCase(), DefaultDispatcherProvider.provideDefaultDispatcher(appComponent.serviceModule));
      }

      private PostponedMessagesViewModel createPostponedMessagesViewModel() {
        // Traced through these calls, one instance builds five PostponedMessagesRepositoryImpl
        // (two retrieve use cases, the notice use case, the save-read use case and the loader) and
        // one CoDi repository.
        return new PostponedMessagesViewModel(createRetrievePostponedMessagesUseCase(), createRetrievePostponedDetailUseCase(), createRetrieveCodiDataUseCase(), createGetAccountAllowedUseCase(), createProcessingNoticeUseCase(), createSaveReadMessageUseCase(), createPostponedMessagesGateway());
      }

      private Provider<PostponedMessagesViewModel> getPostponedMessagesViewModelProvider() {
        Provider<PostponedMessagesViewModel> local = postponedViewModelProvider;
        if (local == null) {
          // Id 3 maps to createPostponedMessagesViewModel.
          local = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponentImpl, 3);
          postponedViewModelProvider = local;
        }
        return local;
      }

      private Provider<ProcessingNotificationsViewModel> getProcessingNotificationsViewModelProvider(
          ) {
        Provider<ProcessingNotificationsViewModel> local = processingViewModelProvider;
        if (local == null) {
          // Id 4 maps to createProcessingNotificationsViewModel.
          local = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponentImpl, 4);
          processingViewModelProvider = local;
        }
        return local;
      }

      /**
       * A single Provider class serves all five ViewModel types. Only the int id is stored, and
       * get() dispatches on it, so no provider holds a built ViewModel between calls.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerAppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ViewModelComponentImpl viewModelComponent;

        private final int id;

        SwitchingProvider(DaggerAppComponent appComponentParam,
            ActivityRetainedComponentImpl activityRetainedComponentParam,
            ViewModelComponentImpl viewModelComponentParam, int idParam) {
          this.appComponent = appComponentParam;
          this.activityRetainedComponent = activityRetainedComponentParam;
          this.viewModelComponent = viewModelComponentParam;
          this.id = idParam;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Each case builds a new ViewModel with its full dependency chain. Caching the ViewModel
          // is left to the code that calls get().
          switch (id) {
            case 0: // CoDiRegisterViewModel
            return (T) viewModelComponent.createCoDiRegisterViewModel();

            case 1: // CoDiViewModel
            return (T) viewModelComponent.createCoDiViewModel();

            case 2: // ConsultMessagesViewModel
            return (T) viewModelComponent.createConsultMessagesViewModel();

            case 3: // PostponedMessagesViewModel
            return (T) viewModelComponent.createPostponedMessagesViewModel();

            case 4: // ProcessingNotificationsViewModel
            return (T) viewModelComponent.createProcessingNotificationsViewModel();

            // An id outside 0 to 4 can only come from a mistake in the getters above, so it fails
            // loudly with the id in the message.
            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Builder for the per-activity scope. An Activity must be supplied before build().
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private Activity activity;

      private ActivityComponentBuilder(DaggerAppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentParam) {
        this.appComponent = appComponentParam;
        this.activityRetainedComponent = activityRetainedComponentParam;
      }

      @Override
      public ActivityComponentBuilder activity(Activity activityParam) {
        // Rejects a null activity at the moment it is set.
        this.activity = Preconditions.checkNotNull(activityParam);
        return this;
      }

      @Override
      public BaseAppComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // Each activity component gets its own new ActivityHelper, which is the module passed to
        // the inflater, fragment manager and activity providers.
        return new ActivityComponentImpl(appComponent, activityRetainedComponent, new ActivityHelper(), activity);
      }
    }

    /**
     * Per-activity scope. It caches four navigators once per activity, works out the
     * AppCompatActivity, FragmentManager and LayoutInflater again on each request, and hands
     * deferred providers for them to the fragment-scope view factories.
     */
    private static final class ActivityComponentImpl extends BaseAppComponent {
      private final DaggerAppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ActivityComponentImpl activityComponentImpl = this;

      /**
       * The four navigator fields start as separate sentinels. Each navigator is therefore created
       * at most once per activity component, and all fragments injected through it share the same
       * navigator.
       */
      private volatile Object dialogHelper = new MemoizedSentinel();

      private volatile Object fragmentHelper = new MemoizedSentinel();

      private volatile Object navigationHelper = new MemoizedSentinel();

      private volatile Object themeHelper = new MemoizedSentinel();

      /**
       * These Provider fields are filled lazily without locking. Racing threads would only create
       * equivalent ActivitySwitchingProvider objects with the same id.
       */
      private volatile Provider<LayoutInflater> layoutInflaterProvider;

      private volatile Provider<FragmentManager> fragmentManagerProvider;

      private volatile Provider<AppCompatActivity> appCompatActivityProvider;

      private final ActivityHelper activityModule;

      private final Activity activity;

      private ActivityComponentImpl(DaggerAppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentParam, ActivityHelper activityModuleParam,
          Activity activityParam) {
        this.appComponent = appComponentParam;
        this.activityRetainedComponent = activityRetainedComponentParam;
        this.activityModule = activityModuleParam;
        this.activity = activityParam;
      }

      @Override
      public void injectCoDiRegisterActivity(CoDiRegisterActivity coDiRegisterActivity) {
      }

      @Override
      public void injectCoDiPayActivity(CoDiPayActivity payActivity) {
      }

      @Override
      public void injectProcessingActivity(ProcessingNotificationsActivity processingActivity
          ) {
        // Delegates so that the screen navigator field is set on the activity.
        injectProcessingNotificationsActivity(processingActivity);
      }

      @Override
      public void injectConsultCoDiActivity(ConsultCoDiMessageActivity consultCoDiActivity) {
        // Delegates so that the activity's callback is set to the cached ChargeNavigator.
        injectConsultCoDiMessageActivity(consultCoDiActivity);
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // A new fragment builder per call, tied to this activity component so that fragments reuse
        // its cached navigators.
        return new FragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponentImpl);
      }

      /**
       * Cached ChargeNavigator for this activity. The same instance is given to the consult
       * activity and to every charge message fragment injected here.
       */
      private ChargeNavigator getDialogHelper() {
        Object local = dialogHelper;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = dialogHelper;
            if (local instanceof MemoizedSentinel) {
              local = createDialogHelper();
              dialogHelper = DoubleCheck.reentrantCheck(dialogHelper, local);
            }
          }
        }
        return (ChargeNavigator) local;
      }

      private ProcessingNavigatorImpl createFragmentHelper() {
        // Built from the activity and its fragment manager as they are resolved at the time of
        // creation. Later calls go through getFragmentHelper, which reuses this object.
        return new ProcessingNavigatorImpl(provideAppCompatActivity(), provideFragmentManager());
      }

      /**
       * Cached Navigator, created as a FragmentNavigator on first use and shared by the postponed
       * message fragments.
       */
      private Navigator getThemeHelper() {
        Object local = themeHelper;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = themeHelper;
            if (local instanceof MemoizedSentinel) {
              local = createThemeHelper();
              themeHelper = DoubleCheck.reentrantCheck(themeHelper, local);
            }
          }
        }
        return (Navigator) local;
      }

      /**
       * Cached ProcessingNavigator, shared by the processing activity and both processing
       * fragments of the same activity.
       */
      private ProcessingNavigator getFragmentHelper() {
        Object local = fragmentHelper;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = fragmentHelper;
            if (local instanceof MemoizedSentinel) {
              local = createFragmentHelper();
              fragmentHelper = DoubleCheck.reentrantCheck(fragmentHelper, local);
            }
          }
        }
        return (ProcessingNavigator) local;
      }

      private FragmentNavigator createThemeHelper() {
        // Built on the first call to getThemeHelper, from the same activity and fragment manager
        // providers that the other navigators use.
        return new FragmentNavigator(provideAppCompatActivity(), provideFragmentManager());
      }

      private AppCompatActivity provideAppCompatActivity() {
        // Not cached: each call asks AppCompatDialogProvider again with this component's helper
        // and activity.
        return AppCompatDialogProvider.provide(activityModule, activity);
      }

      private Provider<AppCompatActivity> getAppCompatActivityProvider() {
        Provider<AppCompatActivity> local = appCompatActivityProvider;
        if (local == null) {
          // Id 2 makes ActivitySwitchingProvider.get() call provideAppCompatActivity, so each
          // get() resolves the activity again.
          local = new ActivitySwitchingProvider<>(appComponent, activityRetainedComponent, activityComponentImpl, 2);
          appCompatActivityProvider = local;
        }
        return local;
      }

      private ChargeNavigatorImpl createDialogHelper() {
        // Built on the first getDialogHelper call only. The result is then kept in dialogHelper.
        return new ChargeNavigatorImpl(provideAppCompatActivity(), provideFragmentManager());
      }

      /**
       * Cached CodiNavigator, shared by all four registration fragments injected in this activity.
       */
      private CodiNavigator getNavigationHelper() {
        Object local = navigationHelper;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = navigationHelper;
            if (local instanceof MemoizedSentinel) {
              local = createNavigationHelper();
              navigationHelper = DoubleCheck.reentrantCheck(navigationHelper, local);
            }
          }
        }
        return (CodiNavigator) local;
      }

      private FragmentManager provideFragmentManager() {
        // Resolves the activity first, then derives the fragment manager from it. Both steps run
        // again on every call.
        return FragmentManagerProvider.provide(activityModule, provideAppCompatActivity());
      }

      private CodiNavigatorImpl createNavigationHelper() {
        // Unlike the other navigators, this one receives only the activity and no fragment
        // manager.
        return new CodiNavigatorImpl(provideAppCompatActivity());
      }

      private Provider<FragmentManager> getFragmentManagerProvider() {
        Provider<FragmentManager> local = fragmentManagerProvider;
        if (local == null) {
          // Id 1 maps to provideFragmentManager.
          local = new ActivitySwitchingProvider<>(appComponent, activityRetainedComponent, activityComponentImpl, 1);
          fragmentManagerProvider = local;
        }
        return local;
      }

      private LayoutInflater provideLayoutInflater() {
        // Resolved from the raw Activity through the helper module, and not cached.
        return LayoutInflaterProvider.provide(activityModule, activity);
      }

      private Provider<LayoutInflater> getLayoutInflaterProvider() {
        Provider<LayoutInflater> local = layoutInflaterProvider;
        if (local == null) {
          // Id 0 maps to provideLayoutInflater.
          local = new ActivitySwitchingProvider<>(appComponent, activityRetainedComponent, activityComponentImpl, 0);
          layoutInflaterProvider = local;
        }
        return local;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Combines the Application, the ViewModel key set and a new ViewModel builder. Every call
        // therefore builds a separate factory factory, and each ViewModel component it creates
        // shares this activity's retained component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), getHiltViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
      }

      public Set<String> getHiltViewModelKeys() {
        // Each key comes from a provider class, and the set is sized for five entries. The factory
        // consults this set when deciding whether to build a ViewModel through the map, so the
        // keys must match the class-name keys in getHiltViewModelMap for those ViewModels to
        // resolve.
        return SetBuilder.<String>newSetBuilder(5).add(CoDiRegisterViewModelNameProvider.provide()).add(CoDiViewModelKeyProvider.getDecryptedClassName()).add(ConsultMessagesViewModelKeyProvider.getDecryptedClassName()).add(PostponedMessagesViewModelNameProvider.provide()).add(ProcessingNotificationsViewModelNameProvider.getViewModelName()).build();
      }

      private ConsultCoDiMessageActivity injectConsultCoDiMessageActivity(
          ConsultCoDiMessageActivity instance) {
        // Sets the callback field through the field setter helper and returns the same instance.
        ConsultCoDiMessageActivityFieldSetter.setCallback(instance, getDialogHelper());
        return instance;
      }

      private ProcessingNotificationsActivity injectProcessingNotificationsActivity(
          ProcessingNotificationsActivity instance) {
        // Gives the activity the shared ProcessingNavigator, so that it and its fragments drive
        // the same navigator.
        ProcessingNotificationsActivityInjections.injectScreenNavigator(instance, getFragmentHelper());
        return instance;
      }

      /**
       * Per-activity counterpart of the ViewModel SwitchingProvider. It stores only an id and
       * resolves the object when get() is called, which lets view factories receive these values
       * lazily.
       */
      private static final class ActivitySwitchingProvider<T> implements Provider<T> {
        private final DaggerAppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final int id;

        ActivitySwitchingProvider(DaggerAppComponent appComponentParam,
            ActivityRetainedComponentImpl activityRetainedComponentParam,
            ActivityComponentImpl activityComponentParam, int idParam) {
          this.appComponent = appComponentParam;
          this.activityRetainedComponent = activityRetainedComponentParam;
          this.activityComponent = activityComponentParam;
          this.id = idParam;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Nothing is cached here, so every get() produces the value again from the activity.
          switch (id) {
            case 0: // LayoutInflater
            return (T) activityComponent.provideLayoutInflater();

            case 1: // FragmentManager
            return (T) activityComponent.provideFragmentManager();

            case 2: // AppCompatActivity
            return (T) activityComponent.provideAppCompatActivity();

            // Only ids 0 to 2 are handed out by the getters above. Any other id is treated as a
            // broken invariant.
            default: throw new AssertionError(id);
          }
        }
      }

      /**
       * Builder for the per-fragment scope. A Fragment must be supplied before build().
       */
      private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final DaggerAppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        private FragmentComponentBuilder(DaggerAppComponent appComponentParam,
            ActivityRetainedComponentImpl activityRetainedComponentParam,
            ActivityComponentImpl activityComponentParam) {
          this.appComponent = appComponentParam;
          this.activityRetainedComponent = activityRetainedComponentParam;
          this.activityComponent = activityComponentParam;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragmentParam) {
          // Rejects a null fragment at the moment it is set.
          this.fragment = Preconditions.checkNotNull(fragmentParam);
          return this;
        }

        @Override
        public BaseFragmentComponent build() {
          // Throws IllegalStateException if fragment() was never called.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
        }
      }

      /**
       * Per-fragment scope. Its inject methods each delegate to a private helper that sets two
       * fields: a view factory built fresh for this injection and a navigator cached in the parent
       * activity component.
       */
      private static final class FragmentComponentImpl extends BaseFragmentComponent {
        private final DaggerAppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponentImpl = this;

        private FragmentComponentImpl(DaggerAppComponent appComponentParam,
            ActivityRetainedComponentImpl activityRetainedComponentParam,
            ActivityComponentImpl activityComponentParam, Fragment fragmentParam) {
          this.appComponent = appComponentParam;
          this.activityRetainedComponent = activityRetainedComponentParam;
          this.activityComponent = activityComponentParam;
        }

        @Override
        public void inject(ProcessingNotificationDetailFragment processingNotificationDetailFragment
            ) {
          injectProcessingNotificationDetailFragment(processingNotificationDetailFragment);
        }

        @Override
        public void inject(ConsultQrFragment consultQrFragment) {
          injectConsultQrFragment(consultQrFragment);
        }

        @Override
        public void inject(SearchItemFragment searchItemFragment) {
          injectSearchItemFragment(searchItemFragment);
        }

        @Override
        public void inject(MessageDetailFragment messageDetailFragment) {
          injectMessageDetailFragment(messageDetailFragment);
        }

        @Override
        public void inject(ConsultChargeMessagesFragment consultChargeMessagesFragment) {
          injectConsultChargeMessagesFragment(consultChargeMessagesFragment);
        }

        @Override
        public void inject(CoDiVerificationFragment coDiVerificationFragment) {
          injectCoDiVerificationFragment(coDiVerificationFragment);
        }

        @Override
        public void inject(CoDiSelectAccountFragment coDiSelectAccountFragment) {
          injectCoDiSelectAccountFragment(coDiSelectAccountFragment);
        }

        @Override
        public void inject(CoDiAccountSummaryFragment coDiAccountSummaryFragment) {
          injectCoDiAccountSummaryFragment(coDiAccountSummaryFragment);
        }

        @Override
        public void inject(CoDiBannerFragment coDiBannerFragment) {
          injectCoDiBannerFragment(coDiBannerFragment);
        }

        @Override
        public void inject(PostponedMessagesListFragment postponedMessagesListFragment) {
          injectPostponedMessagesListFragment(postponedMessagesListFragment);
        }

        @Override
        public void inject(ConsultQrMessagesFragment consultQrMessagesFragment) {
          injectConsultQrMessagesFragment(consultQrMessagesFragment);
        }

        @Override
        public void inject(PostponedMessageDetailFragment postponedMessageDetailFragment) {
          injectPostponedMessageDetailFragment(postponedMessageDetailFragment);
        }

        @Override
        public void inject(
            ProcessingNotificationsListFragment processingNotificationsListFragment) {
          injectProcessingNotificationsListFragment(processingNotificationsListFragment);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Delegates to the activity so that fragments resolve ViewModels with the same key set
          // and the same builder path as their host activity.
          return activityComponent.getHiltInternalFactoryFactory();
        }

        private ChargeViewFactory createChargeListGateway() {
          // A new ChargeViewFactory per injection. It receives providers, not objects, so the
          // inflater and fragment manager are only resolved when the factory calls get().
          return new ChargeViewFactory(activityComponent.getLayoutInflaterProvider(), activityComponent.getFragmentManagerProvider());
        }

        private ConsultQrMessagesFragment injectConsultQrMessagesFragment(
            ConsultQrMessagesFragment instance) {
          // The list factory is new for this fragment, while the callback set next is the
          // activity-wide ChargeNavigator.
          ConsultQrMessagesFragmentFieldSetter.setSecondCallback(instance, createChargeListGateway());
          ConsultQrMessagesFragmentFieldSetter.setFirstCallback(instance, activityComponent.getDialogHelper());
          return instance;
        }

        private PostponedMessagesListFragment injectPostponedMessagesListFragment(
            PostponedMessagesListFragment instance) {
          // Uses the postponed message view factory and the cached FragmentNavigator shared
          // through getThemeHelper.
          PostponedMessagesListFragmentInjections.injectViewFactory(instance, createPostponedListGateway());
          PostponedMessagesListFragmentInjections.injectScreenNavigator(instance, activityComponent.getThemeHelper());
          return instance;
        }

        private ConsultChargeMessagesFragment injectConsultChargeMessagesFragment(
            ConsultChargeMessagesFragment instance) {
          // Same wiring as the QR messages fragment: a new charge view factory plus the shared
          // ChargeNavigator.
          ConsultChargeMessagesFragmentFieldSetter.setSecondCallback(instance, createChargeListGateway());
          ConsultChargeMessagesFragmentFieldSetter.setFirstCallback(instance, activityComponent.getDialogHelper());
          return instance;
        }

        private CoDiViewFactory createCoDiListGateway() {
          // The only view factory that also receives the AppCompatActivity provider besides the
          // inflater and fragment manager providers.
          return new CoDiViewFactory(activityComponent.getAppCompatActivityProvider(), activityComponent.getLayoutInflaterProvider(), activityComponent.getFragmentManagerProvider());
        }

        private CoDiSelectAccountFragment injectCoDiSelectAccountFragment(
            CoDiSelectAccountFragment instance) {
          // The primary listener is the activity's cached CodiNavigator, and the secondary
          // listener is a new CoDiViewFactory.
          CoDiSelectAccountFragmentInjection.setPrimaryListener(instance, activityComponent.getNavigationHelper());
          CoDiSelectAccountFragmentInjection.setSecondaryListener(instance, createCoDiListGateway());
          return instance;
        }

        private PostponedMessageViewFactory createPostponedListGateway() {
          // New per injection. Both postponed message fragments use this factory.
          return new PostponedMessageViewFactory(activityComponent.getLayoutInflaterProvider(), activityComponent.getFragmentManagerProvider());
        }

        private SearchItemFragment injectSearchItemFragment(SearchItemFragment instance) {
          // Search item fragments share the charge wiring: a new view factory plus the
          // activity-wide ChargeNavigator.
          SearchItemFragmentInjection.setSecondaryListener(instance, createChargeListGateway());
          SearchItemFragmentInjection.setPrimaryListener(instance, activityComponent.getDialogHelper());
          return instance;
        }

        private CoDiVerificationFragment injectCoDiVerificationFragment(
            CoDiVerificationFragment instance) {
          // Registration fragments all receive the same cached CodiNavigator, which keeps
          // navigation on the one activity-level object.
          CoDiVerificationFragmentInjection.setPrimaryListener(instance, activityComponent.getNavigationHelper());
          CoDiVerificationFragmentInjection.setSecondaryListener(instance, createCoDiListGateway());
          return instance;
        }

        private ProcessingNotificationsFactory createProcessingListGateway() {
          // New per injection. It is used by both processing notification fragments.
          return new ProcessingNotificationsFactory(activityComponent.getLayoutInflaterProvider(), activityComponent.getFragmentManagerProvider());
        }

        private PostponedMessageDetailFragment injectPostponedMessageDetailFragment(
            PostponedMessageDetailFragment instance) {
          // Shares the FragmentNavigator with the postponed list fragment of the same activity.
          PostponedMessageDetailFragmentInjections.injectViewFactory(instance, createPostponedListGateway());
          PostponedMessageDetailFragmentInjections.injectScreenNavigator(instance, activityComponent.getThemeHelper());
          return instance;
        }

        private ProcessingNotificationsListFragment injectProcessingNotificationsListFragment(
            ProcessingNotificationsListFragment instance) {
          // The list and detail fragments both get the activity's one ProcessingNavigator, which
          // is also the one the processing activity holds.
          ProcessingNotificationsListFragmentInjections.injectViewFactory(instance, createProcessingListGateway());
          ProcessingNotificationsListFragmentInjections.injectScreenNavigator(instance, activityComponent.getFragmentHelper());
          return instance;
        }

        private ProcessingNotificationDetailFragment injectProcessingNotificationDetailFragment(
            ProcessingNotificationDetailFragment instance) {
          // Same pair as the list fragment: a new processing view factory and the shared
          // ProcessingNavigator.
          ProcessingNotificationDetailFragmentInjections.injectViewFactory(instance, createProcessingListGateway());
          ProcessingNotificationDetailFragmentInjections.injectScreenNavigator(instance, activityComponent.getFragmentHelper());
          return instance;
        }

        private ConsultQrFragment injectConsultQrFragment(ConsultQrFragment instance) {
          // Sets the shared ChargeNavigator first and then a new charge view factory.
          ConsultQrFragmentFieldSetter.setFirstCallback(instance, activityComponent.getDialogHelper());
          ConsultQrFragmentFieldSetter.setSecondCallback(instance, createChargeListGateway());
          return instance;
        }

        private MessageDetailFragment injectMessageDetailFragment(MessageDetailFragment instance) {
          // Message detail uses the same two objects as the other charge fragments.
          MessageDetailFragmentFieldSetter.setSecondCallback(instance, createChargeListGateway());
          MessageDetailFragmentFieldSetter.setFirstCallback(instance, activityComponent.getDialogHelper());
          return instance;
        }

        private CoDiAccountSummaryFragment injectCoDiAccountSummaryFragment(
            CoDiAccountSummaryFragment instance) {
          // Same CodiNavigator and a new CoDiViewFactory, as for the other registration fragments.
          CoDiAccountSummaryFragmentInjection.setPrimaryListener(instance, activityComponent.getNavigationHelper());
          CoDiAccountSummaryFragmentInjection.setSecondaryListener(instance, createCoDiListGateway());
          return instance;
        }

        private CoDiBannerFragment injectCoDiBannerFragment(CoDiBannerFragment instance) {
          // Banner fragment: a new CoDiViewFactory and the cached CodiNavigator.
          CoDiBannerFragmentInjection.setSecondaryListener(instance, createCoDiListGateway());
          CoDiBannerFragmentInjection.setPrimaryListener(instance, activityComponent.getNavigationHelper());
          return instance;
        }
      }
    }
  }

  /**
   * Collects the modules for the root component. Only the application context module has a setter,
   * so the other two modules are always defaulted in build().
   */
  public static final class AppComponentBuilder {
    private AppModule networkModule;

    private ApplicationContextModule appModule;

    private DispatcherModule serviceModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(ApplicationContextModule appModule) {
      // Rejects null at once. Leaving this setter uncalled is caught later, in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Fills in default modules where they are missing, checks the required one, then constructs
     * the root. Nothing is created until a provider method is first called.
     */
    public BaseServiceComponent build() {
      if (networkModule == null) {
        // No setter exists for this module, so every component gets a new default AppModule here.
        this.networkModule = new AppModule();
      }
      // Throws IllegalStateException when appModule() was not called before build().
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      if (serviceModule == null) {
        // Same as for networkModule: a new default DispatcherModule supplies the dispatchers for
        // every use case.
        this.serviceModule = new DispatcherModule();
      }
      // The constructor's parameter order differs from the field order, so arguments are passed by
      // position as networkModule, appModule, serviceModule.
      return new DaggerAppComponent(networkModule, appModule, serviceModule);
    }
  }
}
