package mx.com.dradatro.bancadigital.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;

/**
 * Started over a cleared task when the server answers that the user's activation (sign-up) failed
 * (ApiInterceptor.showActivationError). Shows the server's "description" and "folio" extras;
 * accepting opens login in a new task.
 */
public class ErrorActivateUser3050Dialog extends AppCompatActivity {

    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_FOLIO = "folio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        String folio = getIntent().getStringExtra(EXTRA_FOLIO);

        StringBuilder message = new StringBuilder(description != null ? description : "");
        if (!TextUtils.isEmpty(folio)) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append("Folio: ").append(folio);
        }

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Operación no realizada")
                .setMessage(message.toString())
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    Intent login = new Intent(this, LoginActivity.class);
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(login);
                    finish();
                })
                .show();
    }
}
