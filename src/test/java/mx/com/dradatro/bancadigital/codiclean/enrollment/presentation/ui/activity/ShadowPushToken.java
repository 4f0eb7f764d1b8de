package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The push token of a Firebase app, where Firebase can't run (no Play services, no Firebase
 * service): the CoDi push app ("banxico") gets a plain token at once.
 */
@Implements(FirebaseMessaging.class)
public class ShadowPushToken {

    @Implementation
    public Task<String> getToken() {
        return Tasks.forResult("stand-in-push-token");
    }
}
