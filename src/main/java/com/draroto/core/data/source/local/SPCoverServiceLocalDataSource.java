/*
 * Stores the cover service RunState as a string under one preference key and announces each save
 * through LiveData. The SharedPreferenceHelper is fetched lazily from Koin on first use, so Koin
 * must be started before get or save runs. get and save synchronize on this singleton, so a read
 * never overlaps a write made through this object.
 */
package com.draroto.core.data.source.local;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.draroto.core.data.helpers.SharedPreferenceHelper;

import kotlin.Lazy;

import app.data.store.ProcessStateStore;
import app.model.state.OperationResult;
import app.model.state.RunState;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public class SPCoverServiceLocalDataSource implements ProcessStateStore, KoinComponent
{
    private static volatile SPCoverServiceLocalDataSource instance;

    private final String COVER_SERVICE_STATUS_KEY = "cover_service_status_key";
    @NonNull
    private final MutableLiveData<OperationResult> statusMutable;

    /**
     * Koin resolves the helper on the first getValue call, not when this object is constructed.
     */
    private Lazy<SharedPreferenceHelper> sharedPreferenceHelper = org.koin.java.KoinJavaComponent.inject(SharedPreferenceHelper.class);

    private SPCoverServiceLocalDataSource() {
        statusMutable = new MutableLiveData<>();
    }

    public static SPCoverServiceLocalDataSource getInstance()
    {
        if (instance == null)
        {
            synchronized (SPCoverServiceLocalDataSource.class)
            {
                if (instance == null)
                {
                    instance = new SPCoverServiceLocalDataSource();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public synchronized RunState get() {
        // A missing key reads as STOPPED. valueOf parses by constant name, so this relies on
        // RunState.toString returning that name; any other stored string throws
        // IllegalArgumentException.
        return RunState.valueOf(sharedPreferenceHelper.getValue()
                .get(COVER_SERVICE_STATUS_KEY, RunState.STOPPED.toString()));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /* Listen to run state changes. */
    @NonNull
    @Override
    public LiveData<OperationResult> onChanged() {
        // Returns the same LiveData on every call. It carries only SUCCESS, not the new state, so
        // observers must call get to read the value.
        return statusMutable;
    }

    @Override
    public synchronized boolean save(@NonNull RunState runState) {
        sharedPreferenceHelper.getValue().put(COVER_SERVICE_STATUS_KEY, runState.toString());
        // postValue delivers on the main thread later, so several quick saves may reach observers
        // as one notification. Because put uses apply and reports nothing, save always posts
        // SUCCESS and always returns true.
        statusMutable.postValue(OperationResult.SUCCESS);
        return true;
    }
}
