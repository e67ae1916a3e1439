package app.cover.core.data.network.auth.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of AuthInfoServerDao for ServerDatabase.
 */
public final class AuthInfoServerDao_Impl implements AuthInfoServerDao {
    private final RoomDatabase __db;

    public AuthInfoServerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
