/*
 * Starts and stops the cover service and reports its state as the lockscreen_status OneSignal tag.
 * Callers share one instance per process through getInstance. Because start and stop are both
 * synchronized on that instance, they cannot interleave. start also schedules the periodic cover
 * daemon work, and stop does not cancel it.
 */
package com.draroto.cover.android.service;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.draroto.core.business.service.cover.CoverController;
import com.draroto.core.notifications.onesignal.OneSignalTag;
import com.draroto.core.notifications.onesignal.OneSignalValue;
import com.onesignal.OneSignal;
import com.draroto.cover.android.work.CoverDaemonWorker;

import java.util.concurrent.TimeUnit;

public class CoverServiceManager implements CoverController {

    private final Application application;

    private CoverServiceManager(Application application) {
        this.application = application;
    }

    /**
     * volatile lets the unsynchronized null check in getInstance see a fully built instance.
     */
    private static volatile CoverServiceManager instance;

    /**
     * This is double-checked locking, so any Application passed after the first call is ignored.
     */
    public static CoverServiceManager getInstance(Application application) {
        if (instance == null) {
            synchronized (CoverServiceManager.class) {
                if (instance == null) {
                    instance = new CoverServiceManager(application);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        Intent i = new Intent(application, LycaCoverService.class);
        // From API 26, starting the service from the background needs startForegroundService, and
        // the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            application.startForegroundService(i);
        } else {
            application.startService(i);
        }
        //Tag Cover Lockscreen Status = Active
        OneSignal.sendTag(OneSignalTag.LOCKSCREEN_STATUS.toString(), OneSignalValue.ACTIVE.toString());
        // The daemon checks every 15 minutes (its first run right away) that the service runs
        // while the cover is on, and restarts it; one periodic work is kept however often this runs.
        WorkManager.getInstance(application).enqueueUniquePeriodicWork("cover_daemon", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(CoverDaemonWorker.class, 15, TimeUnit.MINUTES).build());

    }

    @Override
    public synchronized void stop() {
        Intent i = new Intent(application, LycaCoverService.class);
        application.stopService(i);
        //Tag Cover Lockscreen Status = Inactive
        OneSignal.sendTag(OneSignalTag.LOCKSCREEN_STATUS.toString(), OneSignalValue.INACTIVE.toString());
    }
}
