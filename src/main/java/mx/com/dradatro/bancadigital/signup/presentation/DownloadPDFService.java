/*
 * Queues a file download with the system DownloadManager from a background IntentService.
 * newIntent packs the source URL, a destination directory and a file name into extras, and
 * onHandleIntent reads them back on the service's worker thread. startDownload then builds and
 * enqueues the request, after which the system service carries out the transfer and shows its
 * notification.
 */
package mx.com.dradatro.bancadigital.signup.presentation;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

public class DownloadPDFService extends IntentService {

    /**
     * The name passed to the superclass names the worker thread that runs onHandleIntent.
     */
    public DownloadPDFService() {  super("DownloadPDFService"); }

    /**
     * The extra keys written here must match the ones read in onHandleIntent, or the service gets
     * null values.
     */
    public static Intent newIntent(Context context, String downloadPath, String destinationPath, String fileName) {

        return new Intent(context, DownloadPDFService.class)
                .putExtra("DOWNLOAD_PATH", downloadPath)
                .putExtra("DESTINATION_PATH", destinationPath)
                .putExtra("FILE_NAME", fileName);
    }

    private void startDownload(String downloadPath, String destinationPath, String fileName) {
        Uri uri = Uri.parse(downloadPath); // Address of the file to download.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  // Tell on which network you want to download file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //This will show notification while downloading and after the download completes.
        request.setTitle( fileName); // Title for notification.
        request.setVisibleInDownloadsUi(true);
        // On API 28 or later the destinationPath argument is ignored and the file lands in the
        // public Downloads directory; below 28, destinationPath is used as the public directory
        // name under external storage.
        request.setDestinationInExternalPublicDir(Build.VERSION.SDK_INT >= 28 ? Environment.DIRECTORY_DOWNLOADS : destinationPath, fileName); // Storage directory path
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The returned download id is discarded, so nothing here tracks or cancels the download
        // later.
        downloadManager.enqueue(request); // This will start downloading
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String downloadPath = intent.getStringExtra("DOWNLOAD_PATH");
        String destinationPath = intent.getStringExtra("DESTINATION_PATH");
        String fileName = intent.getStringExtra("FILE_NAME");

        // The service is done with this intent as soon as the request is queued, since the
        // transfer itself runs in the system download service.
        startDownload(downloadPath, destinationPath, fileName);
    }
}
