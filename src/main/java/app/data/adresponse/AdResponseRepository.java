/*
 * Lazily created singleton that holds one ad response from the store and asks for more ad unit ids
 * while the store is short. Construction and each read queue refreshOutput on the shared executor.
 * A refresh seeds the held response from the oldest stored entry if none is held yet. If fewer
 * than two entries are stored, it takes the next unit id from the rotator and passes it to the
 * listener.
 */
package app.data.adresponse;

import androidx.annotation.NonNull;

import com.draroto.core.data.entities.AdResponseEntity;

import java.util.concurrent.atomic.AtomicReference;

import app.api.remote.AdUnitIdListener;
import app.base.AppExecutors;
import app.cohort.CohortRotator;
import app.core.DrarotoLogger;
import app.data.store.AdResponseStore;

public class AdResponseRepository {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AdResponseRepository instance = null;
    private final AppExecutors executor;
    private final CohortRotator adUnitIdSource;
    private final AdUnitIdListener unitIdListener;
    private final AdResponseStore adResponseStore;
    private final AtomicReference<AdResponseEntity> latestAd;

    public static AdResponseRepository getInstance(
            @NonNull final AppExecutors executor,
            @NonNull final AdResponseStore adResponseStore,
            @NonNull final AdUnitIdListener unitIdListener,
            @NonNull final CohortRotator adUnitIdSource) {
        if (instance == null) {
            synchronized (AdResponseRepository.class) {
                if (instance == null) {
                    // Arguments are used only on the first call; later calls return the existing
                    // instance and ignore them.
                    instance = new AdResponseRepository(executor, adResponseStore, unitIdListener, adUnitIdSource);
                }
            }
        }
        return instance;
    }

    private AdResponseRepository(@NonNull final AppExecutors executor, @NonNull final AdResponseStore adResponseStore, @NonNull final AdUnitIdListener unitIdListener, @NonNull final CohortRotator adUnitIdSource) {
        this.executor = executor;
        this.adResponseStore = adResponseStore;
        this.unitIdListener = unitIdListener;
        this.adUnitIdSource = adUnitIdSource;
        this.latestAd = new AtomicReference<>();
        scheduleRefresh();
    }

    private void refreshOutput() {
        try {
            // The held response is filled only while it is empty, so once set it is never replaced
            // by this class.
            if (latestAd.get() == null) {
                final AdResponseEntity currentAd = adResponseStore.getOldest();
                if (currentAd != null) {
                    latestAd.set(currentAd);
                }
            }
            // With a count of 0 or 1, each refresh requests one id; at a count of 2 or more, none
            // is requested.
            if (adResponseStore.getCount() < 2) {
                final String unitId = adUnitIdSource.next();
                if (unitId != null) {
                    DrarotoLogger.debug("AdUnitId " + unitId);
                    unitIdListener.onAdUnitId(unitId);
                } else {
                    DrarotoLogger.error("AdResponseRepository.refreshOutput: Ad unit id not available.");
                }
            }
        } catch (Exception e) {
            DrarotoLogger.error("AdResponseRepository.refreshOutput: " + e.getMessage());
        }
    }

    /**
     * Returns the held ad response, or null if none is held yet, and queues one more refresh so
     * that new unit ids keep being requested while fewer than two responses are stored.
     */
    public AdResponseEntity getLatestAd() {
        final AdResponseEntity ad = latestAd.get();
        scheduleRefresh();
        return ad;
    }

    /**
     * Each call queues one more refresh. Inside this class it is called from the constructor and
     * from getLatestAd.
     */
    private synchronized void scheduleRefresh() {
        executor.getExecutor().execute(this::refreshOutput);
    }

}
