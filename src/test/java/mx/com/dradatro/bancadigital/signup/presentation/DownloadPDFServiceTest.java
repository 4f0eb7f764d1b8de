package mx.com.dradatro.bancadigital.signup.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Downloading a PDF: nothing in the app starts the service, so the test hands it the intent its newIntent builds
 * for an account's contract at the stand-in; the system's download manager takes it into Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPDFServiceTest {

    @Test
    public void aContractGoesToTheDownloadsFolder() throws Exception {
        BankServer server = HomeTabs.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            String url = server.url() + "documentos/00000000000011/1.pdf";
            DownloadPDFService service = Robolectric.buildIntentService(DownloadPDFService.class,
                DownloadPDFService.newIntent(app, url, Environment.DIRECTORY_DOCUMENTS, "Contrato.pdf")).handleIntent().get();
            ShadowDownloadManager downloads = shadowOf(service.getSystemService(DownloadManager.class));
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
            assertEquals(url, request.getUri().toString());
            assertEquals("Contrato.pdf", request.getTitle());
            assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Contrato.pdf")), request.getDestination());
        } finally {
            server.stop();
        }
    }
}
