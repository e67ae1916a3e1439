/*
 * Supplies one lazily built Room database stored as "server_database", created on the first
 * getInstance call and then shared by all callers.
 */
package com.draroto.cover.network.api.data.database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ServerDatabase extends RoomDatabase {

    /**
     * Volatile so a thread that sees a non-null value at the unsynchronized first check also sees
     * a fully built database.
     */
    private static volatile ServerDatabase instance;

    public static ServerDatabase getInstance(final Application application) {
        if (instance == null) {
            synchronized (ServerDatabase.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one builds.
                if (instance == null) {
                    RoomDatabase.Builder<ServerDatabase> temp = Room.databaseBuilder(application,
                            ServerDatabase.class, "server_database");
                    // When no migration path exists for a version change, Room drops and recreates
                    // the tables instead of failing, so stored rows are lost.
                    temp.fallbackToDestructiveMigration();
                    instance = temp.build();
                }
            }
        }
        return instance;
    }
}
