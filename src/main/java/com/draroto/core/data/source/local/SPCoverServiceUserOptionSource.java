/*
 * Stores the user's chosen cover service RunState as a string under its own preference key, with
 * no change notifications. Like the other cover source, it takes SharedPreferenceHelper lazily
 * from Koin and synchronizes get and save on the instance.
 */
package com.draroto.core.data.source.local;

import androidx.annotation.NonNull;

import com.draroto.core.data.helpers.SharedPreferenceHelper;

import kotlin.Lazy;

import app.data.writer.AdStateWriter;
import app.model.state.RunState;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public class SPCoverServiceUserOptionSource implements AdStateWriter, KoinComponent
{
    private final String COVER_SERVICE_USER_OPTION_KEY = "cover_service_user_option_key";

    private Lazy<SharedPreferenceHelper> sharedPreferenceHelper = org.koin.java.KoinJavaComponent.inject(SharedPreferenceHelper.class);

    private static volatile SPCoverServiceUserOptionSource instance;

    /**
     * Public, so callers can create instances outside getInstance; synchronization only covers
     * calls made on the same instance.
     */
    public SPCoverServiceUserOptionSource() {
    }

    public static SPCoverServiceUserOptionSource getInstance()
    {
        if (instance == null)
        {
            synchronized (SPCoverServiceUserOptionSource.class)
            {
                if (instance == null)
                {
                    instance = new SPCoverServiceUserOptionSource();
                }
            }
        }
        return instance;
    }

    @NonNull
    public synchronized RunState get() throws Exception
    {
        // A missing key reads as STOPPED; any stored string that is not a RunState constant name
        // makes valueOf throw IllegalArgumentException.
        return RunState.valueOf(sharedPreferenceHelper.getValue()
                .get(COVER_SERVICE_USER_OPTION_KEY, RunState.STOPPED.toString()));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public synchronized void save(@NonNull RunState runState) throws Exception
    {
        // Written with apply, so the value is readable through get at once but reaches disk in the
        // background.
        sharedPreferenceHelper.getValue()
                .put(COVER_SERVICE_USER_OPTION_KEY, runState.toString());
    }
}
