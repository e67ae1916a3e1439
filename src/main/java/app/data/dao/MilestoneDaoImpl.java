package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The BaseDao behind getMilestoneDao. BaseDao declares no queries, so this only keeps the
 * database it was built for; milestone_tb is created, cleared and checked by CoreDatabase_Impl.
 */
public final class MilestoneDaoImpl extends BaseDao {

    private final RoomDatabase database;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public MilestoneDaoImpl(final RoomDatabase __db) {
        this.database = __db;
    }
}
