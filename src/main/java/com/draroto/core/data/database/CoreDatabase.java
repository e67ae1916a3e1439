/*
 * Hands out one shared Room database for the process and exposes every DAO as an abstract getter
 * that Room implements. Callers get the database from getInstance, then fetch DAOs from it, so all
 * DAOs work on the same database.
 */
package com.draroto.core.data.database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.AlertDao;
import app.data.dao.BalanceDao;
import app.data.dao.BaseDao;
import app.data.dao.ChallengeDao;
import app.data.dao.CohortDao;
import app.data.dao.DailyChallengeDao;
import app.data.dao.HomeTabDao;
import app.data.dao.ProgressDao;
import app.data.dao.RewardDao;
import app.data.dao.SettingsDao;
import app.data.dao.TransactionValueDao;

import com.draroto.core.data.dao.AdResponseDao;
import com.draroto.core.data.dao.AppInfoDAO;
import com.draroto.core.data.dao.ChallengeDAO;
import com.draroto.core.data.dao.CohortDAO;
import com.draroto.core.data.dao.EventDAO;
import com.draroto.core.data.dao.InterestDAO;
import com.draroto.core.data.dao.PointInfoDAO;
import com.draroto.core.data.dao.RewardDAO;
import com.draroto.core.data.dao.SelectedInterestDAO;
import com.draroto.core.data.dao.TransactionDAO;
import com.draroto.core.data.dao.UserProfileDAO;

/**
 * The app's Room database. CoreDatabase_Impl, found by Room next to this class, creates the tables
 * and the DAOs; no schema is generated from annotations.
 */
public abstract class CoreDatabase extends RoomDatabase {

    /**
     * Volatile so a thread reading it outside the lock sees a fully built database once another
     * thread has stored it.
     */
    private static volatile CoreDatabase instance;

    /**
     * The database is built only once, so the application passed on later calls is ignored. Its
     * data lives in "core_database".
     */
    public static CoreDatabase getInstance(final Application application) {
        // Once the database is built, this check skips the lock.
        if (instance == null) {
            synchronized (CoreDatabase.class) {
                // Checked again under the lock: two threads can both pass the first check, and
                // only the first to enter builds the database.
                if (instance == null) {
                    RoomDatabase.Builder<CoreDatabase> temp = Room.databaseBuilder(application,
                            CoreDatabase.class, "core_database");
                    // When the stored schema version differs and no migration is given, Room drops
                    // and recreates the tables, losing stored rows, instead of throwing.
                    temp.fallbackToDestructiveMigration();
                    // Stored only after build returns, so no thread sees a partly built database.
                    instance = temp.build();
                }
            }
        }
        return instance;
    }

    public abstract AdResponseDao getAdResponseDAO();

    public abstract AlertDao getAlertDao();

    public abstract AppInfoDAO getAppInfoDAO();

    public abstract BalanceDao getBalanceDao();

    /**
     * getChallengeDAO and getChallengeDao differ only in case and return types from different
     * packages, so choose by return type.
     */
    public abstract ChallengeDAO getChallengeDAO();

    public abstract ChallengeDao getChallengeDao();

    public abstract CohortDAO getCohortDAO();

    public abstract CohortDao getCohortDao();

    public abstract DailyChallengeDao getDailyChallengeDao();

    public abstract EventDAO getEventDAO();

    public abstract HomeTabDao getHomeTabsDao();

    public abstract InterestDAO getInterestDAO();

    public abstract TransactionValueDao getInterestDao();

    public abstract BaseDao getMilestoneDao();

    public abstract PointInfoDAO getPointInfoDAO();

    public abstract RewardDAO getRewardDAO();

    public abstract SelectedInterestDAO getSelectedInterestDAO();

    public abstract RewardDao getStreakDao();

    public abstract TransactionDAO getTransactionDAO();

    public abstract ProgressDao getTransactionDao();

    public abstract UserProfileDAO getUserProfileDAO();

    public abstract SettingsDao getVideoDao();
}
