/*
 * Implements AdResponseStore as a process-wide singleton that passes every call to a Room
 * AdResponseDao. Results from the DAO are turned into success flags, and any exception the DAO
 * throws reaches the caller.
 */
package com.draroto.core.data.source.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draroto.core.data.dao.AdResponseDao;
import com.draroto.core.data.entities.AdResponseEntity;

import app.data.store.AdResponseStore;

public class RoomAdResponseLocalDataSource implements AdResponseStore
{
    @Nullable
    private static volatile RoomAdResponseLocalDataSource instance;

    @NonNull
    private final AdResponseDao adResponseEntityDao;

    private RoomAdResponseLocalDataSource(@NonNull AdResponseDao adResponseEntityDao)
    {
        this.adResponseEntityDao = adResponseEntityDao;
    }

    public static RoomAdResponseLocalDataSource getInstance(@NonNull AdResponseDao adResponseDao)
    {
        // Double-checked locking on a volatile field: the first call's DAO becomes permanent, and
        // any later call ignores its argument.
        if (instance == null)
        {
            synchronized (RoomAdResponseLocalDataSource.class)
            {
                if (instance == null)
                {
                    instance = new RoomAdResponseLocalDataSource(adResponseDao);
                }
            }
        }
        return instance;
    }


    /****************************** AD RESPONSE STORE API ******************************/
    public boolean delete(AdResponseEntity adResponse) throws Exception
    {
        // True only when the DAO reports exactly one affected row, so deleting an entity that is
        // not stored gives false.
        return adResponseEntityDao.delete(adResponse) == 1;
    }

    @Override
    public int getCount() throws Exception
    {
        return adResponseEntityDao.getCount();
    }

    @Override
    public AdResponseEntity getOldest() throws Exception {
        return adResponseEntityDao.getOldest();
    }

    public boolean save(AdResponseEntity adResponse) throws Exception
    {
        // insert returns the new row id; a negative id counts as failure and anything from 0
        // upward counts as saved.
        return adResponseEntityDao.insert(adResponse) >= 0;
    }
}
