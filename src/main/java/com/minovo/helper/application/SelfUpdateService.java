package com.minovo.helper.application;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.minovo.helper.R;
import com.minovo.helper.util.ToastManager;

import app.event.Events;
import app.logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Waits for the update package AppUpdateHelper has given to the DownloadManager (extra "id", the
 * download's id) and opens the installer when it is down. Either way the end is posted as a
 * FlagEvent, which closes the progress of a forced update.
 */
public class SelfUpdateService extends Service {

    private static final String TAG = "SelfUpdateService";

    /** The public directory the package is downloaded to. */
    public static final String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;

    /**
     * -1 until a start brings an id; completions that arrive before then are ignored.
     */
    private long downloadId = -1;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id gives -1 and is ignored.
            onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole life; onDestroy unregisters it.
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start only sets the receiver up; the second one brings the download's id.
        if (intent != null && intent.hasExtra("id")) {
            // A later start with another id replaces it; only the latest download is watched.
            downloadId = intent.getLongExtra("id", -1);
        }
        return START_NOT_STICKY;
    }

    private void onDownloadComplete(long id) {
        // Completions of other downloads, or before an id arrived, are ignored.
        if (id == -1 || id != downloadId) {
            return;
        }
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        boolean done = false;
        // The completion broadcast also comes for a failed download, so the status decides.
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                done = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            }
            cursor.close();
        }
        Uri apk = done ? dm.getUriForDownloadedFile(id) : null;
        Logger.info(TAG, "download " + id + " complete: " + apk);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a Service; the grant lets the installer
            // read the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } else {
            ToastManager.showToast(R.string.update_failed);
        }
        // Posted on success and failure alike, then the service stops and its receiver is
        // unregistered.
        EventBus.getDefault().post(new Events.FlagEvent());
        stopSelf();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
