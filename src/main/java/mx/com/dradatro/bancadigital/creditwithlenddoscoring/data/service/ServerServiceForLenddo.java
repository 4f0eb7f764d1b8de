/*
 * Bound Android service whose binder answers calls arriving through the AIDL interface. It hands
 * out the application id and user name held in LenddoModel, shows the token dialog through
 * AdnBazPresenter, records result codes with AdnTrackerImpl, and can send the user back to
 * NavigationButtonActivity. A single binder is created with the service instance and returned from
 * every onBind. onStartCommand returns START_STICKY, so the system recreates the service if it is
 * killed after being started.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service;

import ObmeVia.pl.AdnBazPresenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.aidl.ILenddoAidlInterface;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTrackerImpl;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.model.LenddoModel;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;

/**
 * BAM como server mediante una conexión por medio de AIDL (Android Interface Definition Language),
 * en donde el cliente es ADN y el server es BAM.
 */
public class ServerServiceForLenddo extends Service {

    /**
     * Calls coming from another process run on binder threads, not the main thread, so these
     * methods may run concurrently.
     */
    private final ILenddoAidlInterface.Stub lenddoBinder = new ILenddoAidlInterface.Stub() {

        @Override
        public String getADNApplicationId() throws RemoteException {
            return LenddoModel.Companion.getApplicationIdForLenddoApp();
        }

        @Override
        public String getUserName() throws RemoteException {
            return LenddoModel.Companion.getUserNameForLenddoApp();
        }

        @Override
        public void adnTokenDialog() throws RemoteException {
            //Disparo del token en ADN
            AdnBazPresenter.Companion.showTokenDialog();
        }

        @Override
        public void trackAdnApp(int codeResult) throws RemoteException{
            // A new tracker is built on each call, using the application context rather than the
            // service.
            new AdnTrackerImpl(BadApplication.getAppContext()).trackAdnAppEvent(codeResult);
        }

        @Override
        public void backToBAM(){
            Intent intent = new Intent(getApplicationContext(), NavigationButtonActivity.class);
            intent.putExtra(ADN.Companion.getADN_RETURN(), 1);
            // The origin is reset before startActivity, which is asynchronous, so it is already
            // NONE when the activity is created.
            ADN.Companion.setOrigin(ADN.TRIGGER.NONE);
            // Android requires NEW_TASK when an activity is started from a non-activity context
            // such as the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }

        @Override
        public void callADNApplicationId() throws RemoteException {
        }
    };

    private String userName;
    private String applicationID;
    private static final String TAG = "BAM server for ADN";

    public ServerServiceForLenddo() { }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return lenddoBinder;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


}
