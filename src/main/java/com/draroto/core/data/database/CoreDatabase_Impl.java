/*
 * Room database implementation that creates, checks, clears and hands out DAOs for one SQLite
 * database of 24 tables at schema version 18. Room calls createOpenHelper to get an open helper
 * whose RoomOpenHelper delegate does three jobs: it creates the tables on first open, drops them
 * on a destructive migration, and compares every table's columns with the expected layout after
 * migrations. createInvalidationTracker registers the same 24 table names so observable queries
 * learn of writes to them. Each DAO comes from a lazy getter that builds its implementation once
 * per database instance under a double-checked lock on this object, and getRequiredTypeConverters
 * tells Room which converters each DAO type needs. clearAllTables empties every table in one
 * transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package com.draroto.core.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.draroto.core.data.dao.AdResponseDao;
import com.draroto.core.data.dao.AdResponseDao_Impl;
import com.draroto.core.data.dao.AppInfoDAO;
import com.draroto.core.data.dao.AppInfoDAO_Impl;
import com.draroto.core.data.dao.ChallengeDAO;
import com.draroto.core.data.dao.ChallengeDAO_Impl;
import com.draroto.core.data.dao.CohortDAO;
import com.draroto.core.data.dao.CohortDAO_Impl;
import com.draroto.core.data.dao.EventDAO;
import com.draroto.core.data.dao.EventDAO_Impl;
import com.draroto.core.data.dao.InterestDAO;
import com.draroto.core.data.dao.InterestDAO_Impl;
import com.draroto.core.data.dao.PointInfoDAO;
import com.draroto.core.data.dao.PointInfoDAO_Impl;
import com.draroto.core.data.dao.RewardDAO;
import com.draroto.core.data.dao.RewardDAO_Impl;
import com.draroto.core.data.dao.SelectedInterestDAO;
import com.draroto.core.data.dao.SelectedInterestDAO_Impl;
import com.draroto.core.data.dao.TransactionDAO;
import com.draroto.core.data.dao.TransactionDAO_Impl;
import com.draroto.core.data.dao.UserProfileDAO;
import com.draroto.core.data.dao.UserProfileDAO_Impl;

import app.data.dao.AlertDao;
import app.data.dao.AlertDaoImpl;
import app.data.dao.BalanceDao;
import app.data.dao.BaseDao;
import app.data.dao.ChallengeDao;
import app.data.dao.ChallengeDaoImpl;
import app.data.dao.CohortDao;
import app.data.dao.DailyChallengeDao;
import app.data.dao.DailyChallengeDaoImpl;
import app.data.dao.HomeBalanceDao;
import app.data.dao.HomeCohortDaoImpl;
import app.data.dao.HomeTabDao;
import app.data.dao.HomeTabDaoImpl;
import app.data.dao.InterestDaoImpl;
import app.data.dao.MilestoneDaoImpl;
import app.data.dao.ProgressDao;
import app.data.dao.RewardDao;
import app.data.dao.SettingsDao;
import app.data.dao.StreakDao;
import app.data.dao.TransactionDao;
import app.data.dao.TransactionValueDao;
import app.data.dao.VideoDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of CoreDatabase that supplies Room's hooks and one getter per DAO. Its own state is
 * only the 22 volatile DAO fields; mDatabase and mCallbacks, used in the open-helper delegate
 * below, are inherited rather than declared here. Two DAO families, imported from two packages,
 * share this one database, and several tables have matching column layouts: challenge_tb and
 * challenges, cohort_tb and home_cohort, and balance_tb and home_balance (the last pair differs
 * only in the name of its key column).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Cached UserProfileDAO, built as UserProfileDAO_Impl on the first call to getUserProfileDAO and
  // reused afterwards. It is volatile so that a thread taking the getter's unlocked fast path sees
  // a fully constructed instance rather than a partly published one.
  private volatile UserProfileDAO _userProfileDAO;

  // Cached TransactionDAO, set once by getTransactionDAO; it is a different object from the
  // ProgressDao kept in _transactionDao.
  private volatile TransactionDAO _transactionDAO;

  // Cached InterestDAO, set once by getInterestDAO; it is separate from the TransactionValueDao
  // held in _interestDao.
  private volatile InterestDAO _interestDAO;

  // Cached SelectedInterestDAO, built as SelectedInterestDAO_Impl by getSelectedInterestDAO.
  private volatile SelectedInterestDAO _selectedInterestDAO;

  // Cached RewardDAO, built as RewardDAO_Impl by getRewardDAO; it is separate from the RewardDao
  // held in _streakDao.
  private volatile RewardDAO _rewardDAO;

  // Cached CohortDAO, built as CohortDAO_Impl by getCohortDAO; the CohortDao of the other DAO
  // family lives in _cohortDao.
  private volatile CohortDAO _cohortDAO;

  // Cached AdResponseDao, built as AdResponseDao_Impl by getAdResponseDAO.
  private volatile AdResponseDao _adResponseDao;

  // Cached BalanceDao, whose concrete class is HomeBalanceDao, set by getBalanceDao.
  private volatile BalanceDao _balanceDao;

  // Cached AppInfoDAO, built as AppInfoDAO_Impl by getAppInfoDAO.
  private volatile AppInfoDAO _appInfoDAO;

  // Cached PointInfoDAO, built as PointInfoDAO_Impl by getPointInfoDAO.
  private volatile PointInfoDAO _pointInfoDAO;

  // Cached EventDAO, built as EventDAO_Impl by getEventDAO.
  private volatile EventDAO _eventDAO;

  // Cached ChallengeDAO, built as ChallengeDAO_Impl by getChallengeDAO; the ChallengeDao of the
  // other family is held in _challengeDao.
  private volatile ChallengeDAO _challengeDAO;

  // Cached CohortDao, whose concrete class is HomeCohortDaoImpl, set by getCohortDao.
  private volatile CohortDao _cohortDao;

  // Cached DailyChallengeDao, built as DailyChallengeDaoImpl by getDailyChallengeDao.
  private volatile DailyChallengeDao _dailyChallengeDao;

  // Cached HomeTabDao, built as HomeTabDaoImpl by getHomeTabsDao.
  private volatile HomeTabDao _homeTabsDao;

  // Holds a TransactionValueDao whose concrete class is InterestDaoImpl; getInterestDao sets it
  // and returns it.
  private volatile TransactionValueDao _interestDao;

  // Holds a BaseDao whose concrete class is MilestoneDaoImpl; getMilestoneDao sets it and returns
  // it.
  private volatile BaseDao _milestoneDao;

  // Holds a RewardDao whose concrete class is StreakDao; getStreakDao sets it and returns it.
  private volatile RewardDao _streakDao;

  // Cached ChallengeDao, built as ChallengeDaoImpl by getChallengeDao.
  private volatile ChallengeDao _challengeDao;

  // Holds a ProgressDao whose concrete class is TransactionDao; getTransactionDao sets it and
  // returns it.
  private volatile ProgressDao _transactionDao;

  // Holds a SettingsDao whose concrete class is VideoDao; getVideoDao sets it and returns it.
  private volatile SettingsDao _videoDao;

  // Holds an AlertDao, built as AlertDaoImpl in getAlertDao.
  private volatile AlertDao _alertDao;

  // Deletes every row from all 24 entity tables but keeps the tables themselves and
  // room_master_table, so the stored identity hash survives and the next open does not treat the
  // file as a new or changed schema. The deletes run in one Room transaction, and the file is then
  // compacted.
  @Override
  public void clearAllTables() {
    // Room's check throws when this runs on the main thread, unless the builder allowed
    // main-thread queries; the deletes, checkpoint and VACUUM below can all block.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction starts because the finally block also
    // uses it for the checkpoint and the VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction rather than _db lets Room track the transaction, so
      // its invalidation tracker can react once the outermost transaction ends.
      super.beginTransaction();
      // The validated schema declares no foreign keys, so the 24 deletes have no order constraint.
      // A table added to createAllTables must also be added to this list, or its rows will survive
      // a clear.
      _db.execSQL("DELETE FROM `user_profile_tb`");
      _db.execSQL("DELETE FROM `transaction_tb`");
      _db.execSQL("DELETE FROM `interest_tb`");
      _db.execSQL("DELETE FROM `interest_selection_tb`");
      _db.execSQL("DELETE FROM `reward_tb`");
      _db.execSQL("DELETE FROM `cohort_tb`");
      _db.execSQL("DELETE FROM `ad_response_tb`");
      _db.execSQL("DELETE FROM `balance_tb`");
      _db.execSQL("DELETE FROM `app_info_tb`");
      _db.execSQL("DELETE FROM `point_info_tb`");
      _db.execSQL("DELETE FROM `event_tb`");
      _db.execSQL("DELETE FROM `challenge_tb`");
      _db.execSQL("DELETE FROM `interests`");
      // The table name is quoted with backticks because TRANSACTION is an SQL keyword; without the
      // quotes this statement would not parse.
      _db.execSQL("DELETE FROM `transaction`");
      _db.execSQL("DELETE FROM `transaction_extras`");
      _db.execSQL("DELETE FROM `home_cohort`");
      _db.execSQL("DELETE FROM `daily_challenges`");
      _db.execSQL("DELETE FROM `home_tabs`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `challenges`");
      _db.execSQL("DELETE FROM `streak`");
      _db.execSQL("DELETE FROM `home_balance`");
      _db.execSQL("DELETE FROM `alert_tb`");
      _db.execSQL("DELETE FROM `milestone_tb`");
      // Only this mark makes endTransaction commit. If any DELETE above throws, the mark is never
      // set and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether or not the deletes succeeded, so the checkpoint and VACUUM
      // below also run after a rolled-back clear.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, this clear's endTransaction only ended a nested level, inTransaction is still
      // true, and the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker Room uses to notify observers when any of the listed tables changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map stays empty because none of the 24 tables is a full-text-search table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The view map stays empty because the schema declares no database views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables exactly. A table missing here
    // cannot be observed, so queries on it would never be refreshed after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profile_tb","transaction_tb","interest_tb","interest_selection_tb","reward_tb","cohort_tb","ad_response_tb","balance_tb","app_info_tb","point_info_tb","event_tb","challenge_tb","interests","transaction","transaction_extras","home_cohort","daily_challenges","home_tabs","video","challenges","streak","home_balance","alert_tb","milestone_tb");
  }

  // Creates the SupportSQLiteOpenHelper that Room opens the database through. The RoomOpenHelper
  // built here wraps the delegate below: it runs createAllTables for a new file, migrations or
  // destructive drops for an older version, and then onValidateSchema and the callbacks.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 18 passed to the Delegate is the schema version that Room compares with the version
    // stored in the file. The two strings passed after the delegate are the identity hash and the
    // legacy hash; the first must equal the value that createAllTables writes into
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement uses IF NOT EXISTS, so running createAllTables on a file that already
        // holds some of these tables creates only the missing ones and does not fail.
        // user_profile_tb is keyed by user_id; email, name, phone_number, gender, dob, last_login
        // and date_joined may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile_tb` (`email` TEXT, `name` TEXT, `phone_number` TEXT, `gender` TEXT, `dob` TEXT, `verified_email` INTEGER NOT NULL, `verified_phone` INTEGER NOT NULL, `active` INTEGER NOT NULL, `last_login` INTEGER, `date_joined` INTEGER, `user_id` TEXT NOT NULL, `cohort` TEXT NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Every column of transaction_tb except refund is NOT NULL, which differs from the
        // `transaction` table, where event_action and item_link may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_tb` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `amount` INTEGER NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `received_date` INTEGER NOT NULL, `creative_id` TEXT NOT NULL, `event_action` TEXT NOT NULL, `item_link` TEXT NOT NULL, `item_name` TEXT NOT NULL, `item_description` TEXT NOT NULL, `challenge_title` TEXT NOT NULL, `balance` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `streaks_days_in_a_row` INTEGER NOT NULL, `type_detail` TEXT NOT NULL, `refund` INTEGER, PRIMARY KEY(`id`))");
        // The composite key (id, user_id) lets the same interest id be stored once per user; for
        // example, id 5 can appear for user "a" and for user "b", but not twice for "a". `order`
        // is quoted because ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interest_tb` (`id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `iab_code` TEXT NOT NULL, `img_icon` TEXT NOT NULL, `keywords` TEXT NOT NULL, `selected` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `order` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`, `user_id`))");
        // Rows are unique on the triple (iab_code, code, user_id), so one user can hold several
        // codes under the same iab_code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interest_selection_tb` (`iab_code` TEXT NOT NULL, `code` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`iab_code`, `code`, `user_id`))");
        // The column longDescription is spelled in camel case, unlike its neighbours, and
        // onValidateSchema expects that exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_tb` (`id` INTEGER NOT NULL, `cohort` TEXT NOT NULL, `name` TEXT NOT NULL, `short_description` TEXT NOT NULL, `longDescription` TEXT NOT NULL, `priority` INTEGER NOT NULL, `value` INTEGER NOT NULL, `icon_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cohort_tb` (`name` TEXT NOT NULL, `ad_units` TEXT NOT NULL, `last_update` INTEGER NOT NULL, `transaction_values` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // AUTOINCREMENT makes SQLite hand out ids that only ever grow and are never reused after
        // deletes; it keeps the high-water mark in sqlite_sequence, which clearAllTables does not
        // reset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_response_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_type` TEXT, `ad_unit_id` TEXT, `full_ad_type` TEXT, `network_type` TEXT, `rewarded_video_currency_name` TEXT, `rewarded_video_currency_amount` TEXT, `redirect_url` TEXT, `click_tracking_url` TEXT, `impression_tracking_url` TEXT, `fail_over_url` TEXT, `request_id` TEXT, `width` INTEGER, `height` INTEGER, `ad_timeout_delay_millis` INTEGER, `refresh_time_millis` INTEGER, `dsp_creative_id` TEXT, `scrollable` INTEGER NOT NULL, `response_body` TEXT, `custom_event_class_name` TEXT, `timestamp` INTEGER NOT NULL, `extras` TEXT NOT NULL)");
        // `update` is quoted because UPDATE is an SQL keyword. There is one balance row per
        // user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balance_tb` (`user_id` TEXT NOT NULL, `current` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `update` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // app_info_tb holds only its key column id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info_tb` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The 16 columns after last_update form four groups with the prefixes cover, inter, video
        // and welcome, each with value, daily_limit, limited and pacing; in each group only the
        // pacing column may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `point_info_tb` (`user_id` TEXT NOT NULL, `last_update` INTEGER NOT NULL, `covervalue` INTEGER NOT NULL, `coverdaily_limit` INTEGER NOT NULL, `coverlimited` INTEGER NOT NULL, `coverpacing` TEXT, `intervalue` INTEGER NOT NULL, `interdaily_limit` INTEGER NOT NULL, `interlimited` INTEGER NOT NULL, `interpacing` TEXT, `videovalue` INTEGER NOT NULL, `videodaily_limit` INTEGER NOT NULL, `videolimited` INTEGER NOT NULL, `videopacing` TEXT, `welcomevalue` INTEGER NOT NULL, `welcomedaily_limit` INTEGER NOT NULL, `welcomelimited` INTEGER NOT NULL, `welcomepacing` TEXT, PRIMARY KEY(`user_id`))");
        // The id is AUTOINCREMENT like ad_response_tb, and created is stored as TEXT rather than
        // as an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_action` TEXT NOT NULL, `parameter_string` TEXT, `parameter_integer` TEXT, `event_source` TEXT NOT NULL, `created` TEXT NOT NULL, `data` TEXT, `user` TEXT, `app_id` TEXT, `screen_name` TEXT, `screen_class` TEXT)");
        // Same 20 columns and key as the `challenges` table; the fields from progress_id to
        // user_id may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge_tb` (`id` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `reward_points` INTEGER NOT NULL, `button_text` TEXT NOT NULL, `button_secondary_text` TEXT NOT NULL, `button_main_icon_url` TEXT, `button_secondary_icon_url` TEXT, `progression_target` INTEGER NOT NULL, `snooze_time` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `auto_start` INTEGER NOT NULL, `active` INTEGER NOT NULL, `progress_id` INTEGER, `percentage_complete` REAL, `progress` INTEGER, `awarded_at` INTEGER, `progress_status` TEXT, `user_id` TEXT, PRIMARY KEY(`id`))");
        // This table, named interests, is separate from interest_tb and is keyed by iabCode alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interests` (`iabCode` TEXT NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`iabCode`))");
        // The first 19 columns follow transaction_tb, except that event_action and item_link may
        // be NULL here. They are followed by 15 nullable columns named like the 15 columns of
        // daily_challenges, which gives 34 columns in all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `amount` INTEGER NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `received_date` INTEGER NOT NULL, `creative_id` TEXT NOT NULL, `event_action` TEXT, `item_link` TEXT, `item_name` TEXT NOT NULL, `item_description` TEXT NOT NULL, `challenge_title` TEXT NOT NULL, `balance` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `streaks_days_in_a_row` INTEGER NOT NULL, `type_detail` TEXT NOT NULL, `refund` INTEGER, `dailyChallengeId` INTEGER, `button_text` TEXT, `description` TEXT, `goal_rewarded` INTEGER, `goal_survey` INTEGER, `main_icon` TEXT, `name` TEXT, `open_date` TEXT, `percentage_complete` REAL, `points` INTEGER, `priority` INTEGER, `progress_interstitial` INTEGER, `progress_rewarded` INTEGER, `secondary_icon` TEXT, `mins_left` INTEGER, PRIMARY KEY(`id`))");
        // These are the 26 columns of `transaction` from creative_id onward, and creative_id is
        // the key here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_extras` (`creative_id` TEXT NOT NULL, `event_action` TEXT, `item_link` TEXT, `item_name` TEXT NOT NULL, `item_description` TEXT NOT NULL, `challenge_title` TEXT NOT NULL, `balance` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `streaks_days_in_a_row` INTEGER NOT NULL, `type_detail` TEXT NOT NULL, `refund` INTEGER, `dailyChallengeId` INTEGER, `button_text` TEXT, `description` TEXT, `goal_rewarded` INTEGER, `goal_survey` INTEGER, `main_icon` TEXT, `name` TEXT, `open_date` TEXT, `percentage_complete` REAL, `points` INTEGER, `priority` INTEGER, `progress_interstitial` INTEGER, `progress_rewarded` INTEGER, `secondary_icon` TEXT, `mins_left` INTEGER, PRIMARY KEY(`creative_id`))");
        // home_cohort repeats the layout of cohort_tb, four columns keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_cohort` (`name` TEXT NOT NULL, `ad_units` TEXT NOT NULL, `last_update` INTEGER NOT NULL, `transaction_values` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // In this table name, open_date, percentage_complete, points, priority and mins_left are
        // NOT NULL, whereas the same names are nullable in `transaction` and transaction_extras.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_challenges` (`dailyChallengeId` INTEGER NOT NULL, `button_text` TEXT NOT NULL, `description` TEXT NOT NULL, `goal_rewarded` INTEGER, `goal_survey` INTEGER, `main_icon` TEXT, `name` TEXT NOT NULL, `open_date` TEXT NOT NULL, `percentage_complete` REAL NOT NULL, `points` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `progress_interstitial` INTEGER, `progress_rewarded` INTEGER, `secondary_icon` TEXT, `mins_left` INTEGER NOT NULL, PRIMARY KEY(`dailyChallengeId`))");
        // The items column is TEXT, so any list it holds is stored in serialized form.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_tabs` (`tab_name` TEXT NOT NULL, `type` TEXT NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`tab_name`))");
        // The single column remaining is also the key, so the table holds one row per distinct
        // value and cannot store the same value twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`remaining` INTEGER NOT NULL, PRIMARY KEY(`remaining`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (`id` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `reward_points` INTEGER NOT NULL, `button_text` TEXT NOT NULL, `button_secondary_text` TEXT NOT NULL, `button_main_icon_url` TEXT, `button_secondary_icon_url` TEXT, `progression_target` INTEGER NOT NULL, `snooze_time` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `auto_start` INTEGER NOT NULL, `active` INTEGER NOT NULL, `progress_id` INTEGER, `percentage_complete` REAL, `progress` INTEGER, `awarded_at` INTEGER, `progress_status` TEXT, `user_id` TEXT, PRIMARY KEY(`id`))");
        // id is the primary key even though it is the fourth column; key position does not depend
        // on column order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streak` (`current_level` INTEGER NOT NULL, `days_in_a_row` INTEGER NOT NULL, `done_today` INTEGER NOT NULL, `id` INTEGER NOT NULL, `levels` TEXT NOT NULL, `transaction_type` TEXT NOT NULL, `mins_left` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This repeats balance_tb but names its key userId instead of user_id, and
        // onValidateSchema checks that spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_balance` (`userId` TEXT NOT NULL, `current` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `update` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alert_tb` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `received_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `milestone_tb` (`type` TEXT NOT NULL, `level` INTEGER NOT NULL, `current` INTEGER NOT NULL, `prevMilestone` INTEGER NOT NULL, `nextMilestone` INTEGER NOT NULL, `nextPoints` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // Room's bookkeeping table holds the schema identity. It is not among the dropped or
        // cleared tables, so it outlives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against the fixed key 42 keeps exactly one row, so repeated creation
        // overwrites the hash instead of adding rows. The value must match the identity hash
        // passed to RoomOpenHelper, or Room rejects the file on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02c76a5db2cde3fa00175c6ea19738b2')");
      }

      // Runs when Room falls back to a destructive migration. It drops the same 24 tables, and
      // Room then recreates them with createAllTables, so all stored data is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_profile_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `interest_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `interest_selection_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `reward_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `cohort_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `ad_response_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `balance_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `app_info_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `point_info_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `event_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `challenge_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `interests`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_extras`");
        _db.execSQL("DROP TABLE IF EXISTS `home_cohort`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_challenges`");
        _db.execSQL("DROP TABLE IF EXISTS `home_tabs`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `challenges`");
        _db.execSQL("DROP TABLE IF EXISTS `streak`");
        _db.execSQL("DROP TABLE IF EXISTS `home_balance`");
        _db.execSQL("DROP TABLE IF EXISTS `alert_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `milestone_tb`");
        // mCallbacks is null when no callbacks were added on the builder. The loop uses a cached
        // size and indexed access, so each registered callback is told once, in registration
        // order, after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created; the tables already exist at this point, so
      // callbacks can seed rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the database is opened, after any creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored on the base class before the tracker is set up, because
        // Room's query paths use this field.
        mDatabase = _db;
        // The tracker is initialized before the user callbacks run, so writes made in an onOpen
        // callback are already seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text-search sync triggers before migrations alter tables. No shadow
      // tables are registered in this schema, so the call has nothing to restore afterwards, which
      // is why onPostMigrate is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each of the 24 tables, in creation order, with what SQLite reports, and returns a
      // failure for the first one that differs. Success comes only after every table matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column lists its name, declared type, whether it is NOT NULL, its
        // position in the primary key (0 when not part of the key), and its default value (null
        // means none). The map's initial size of 13 equals the number of columns that follow.
        final HashMap<String, TableInfo.Column> _columnsUserProfileTb = new HashMap<String, TableInfo.Column>(13);
        _columnsUserProfileTb.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserProfileTb.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUserProfileTb.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsUserProfileTb.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserProfileTb.put("dob", new TableInfo.Column("dob", "TEXT", false, 0, null, 1));
        _columnsUserProfileTb.put("verified_email", new TableInfo.Column("verified_email", "INTEGER", true, 0, null, 1));
        _columnsUserProfileTb.put("verified_phone", new TableInfo.Column("verified_phone", "INTEGER", true, 0, null, 1));
        _columnsUserProfileTb.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsUserProfileTb.put("last_login", new TableInfo.Column("last_login", "INTEGER", false, 0, null, 1));
        _columnsUserProfileTb.put("date_joined", new TableInfo.Column("date_joined", "INTEGER", false, 0, null, 1));
        // Position 1 marks user_id as the only key column, which matches PRIMARY KEY(`user_id`) in
        // createAllTables.
        _columnsUserProfileTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserProfileTb.put("cohort", new TableInfo.Column("cohort", "TEXT", true, 0, null, 1));
        _columnsUserProfileTb.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileTb = new HashSet<TableInfo.Index>(0);
        // The empty foreign-key and index sets mean the file must have none of either on this
        // table for equality to hold.
        final TableInfo _infoUserProfileTb = new TableInfo("user_profile_tb", _columnsUserProfileTb, _foreignKeysUserProfileTb, _indicesUserProfileTb);
        final TableInfo _existingUserProfileTb = TableInfo.read(_db, "user_profile_tb");
        // TableInfo.equals compares the table name, the columns (name, type affinity, nullability,
        // key position and default) and the foreign keys; one differing field is enough to fail.
        if (! _infoUserProfileTb.equals(_existingUserProfileTb)) {
          // The message names the table and its entity class and prints the expected and found
          // descriptions, so the column that differs can be read off directly when Room rejects
          // the schema.
          return new RoomOpenHelper.ValidationResult(false, "user_profile_tb(com.draroto.core.data.entities.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfileTb + "\n"
                  + " Found:\n" + _existingUserProfileTb);
        }
        // transaction_tb expects 19 columns. Only refund is nullable, which is stricter than the
        // `transaction` table checked later.
        final HashMap<String, TableInfo.Column> _columnsTransactionTb = new HashMap<String, TableInfo.Column>(19);
        _columnsTransactionTb.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTransactionTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsTransactionTb.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsTransactionTb.put("received_date", new TableInfo.Column("received_date", "INTEGER", true, 0, null, 1));
        _columnsTransactionTb.put("creative_id", new TableInfo.Column("creative_id", "TEXT", true, 0, null, 1));
        // event_action is expected NOT NULL here, while the same column in `transaction` is
        // expected to be nullable.
        _columnsTransactionTb.put("event_action", new TableInfo.Column("event_action", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("item_link", new TableInfo.Column("item_link", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("item_description", new TableInfo.Column("item_description", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsTransactionTb.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("streaks_days_in_a_row", new TableInfo.Column("streaks_days_in_a_row", "INTEGER", true, 0, null, 1));
        _columnsTransactionTb.put("type_detail", new TableInfo.Column("type_detail", "TEXT", true, 0, null, 1));
        _columnsTransactionTb.put("refund", new TableInfo.Column("refund", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionTb = new TableInfo("transaction_tb", _columnsTransactionTb, _foreignKeysTransactionTb, _indicesTransactionTb);
        final TableInfo _existingTransactionTb = TableInfo.read(_db, "transaction_tb");
        if (! _infoTransactionTb.equals(_existingTransactionTb)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_tb(com.draroto.core.data.entities.Transaction).\n"
                  + " Expected:\n" + _infoTransactionTb + "\n"
                  + " Found:\n" + _existingTransactionTb);
        }
        // interest_tb has a composite key, so two columns carry nonzero key positions.
        final HashMap<String, TableInfo.Column> _columnsInterestTb = new HashMap<String, TableInfo.Column>(9);
        _columnsInterestTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Position 2 makes user_id the second key column after id; swapping the positions would
        // describe PRIMARY KEY(`user_id`, `id`) and fail the comparison.
        _columnsInterestTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, 1));
        _columnsInterestTb.put("iab_code", new TableInfo.Column("iab_code", "TEXT", true, 0, null, 1));
        _columnsInterestTb.put("img_icon", new TableInfo.Column("img_icon", "TEXT", true, 0, null, 1));
        _columnsInterestTb.put("keywords", new TableInfo.Column("keywords", "TEXT", true, 0, null, 1));
        _columnsInterestTb.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsInterestTb.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsInterestTb.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsInterestTb.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterestTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterestTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInterestTb = new TableInfo("interest_tb", _columnsInterestTb, _foreignKeysInterestTb, _indicesInterestTb);
        final TableInfo _existingInterestTb = TableInfo.read(_db, "interest_tb");
        if (! _infoInterestTb.equals(_existingInterestTb)) {
          return new RoomOpenHelper.ValidationResult(false, "interest_tb(com.draroto.core.data.entities.Interest).\n"
                  + " Expected:\n" + _infoInterestTb + "\n"
                  + " Found:\n" + _existingInterestTb);
        }
        // Three key positions are used here: iab_code 1, code 2 and user_id 3, matching the column
        // order of PRIMARY KEY(`iab_code`, `code`, `user_id`).
        final HashMap<String, TableInfo.Column> _columnsInterestSelectionTb = new HashMap<String, TableInfo.Column>(5);
        _columnsInterestSelectionTb.put("iab_code", new TableInfo.Column("iab_code", "TEXT", true, 1, null, 1));
        _columnsInterestSelectionTb.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, 1));
        _columnsInterestSelectionTb.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        // user_id is declared after is_selected yet is third in the key, which shows that the key
        // position is independent of where the column sits in the table.
        _columnsInterestSelectionTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3, null, 1));
        _columnsInterestSelectionTb.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterestSelectionTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterestSelectionTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInterestSelectionTb = new TableInfo("interest_selection_tb", _columnsInterestSelectionTb, _foreignKeysInterestSelectionTb, _indicesInterestSelectionTb);
        final TableInfo _existingInterestSelectionTb = TableInfo.read(_db, "interest_selection_tb");
        if (! _infoInterestSelectionTb.equals(_existingInterestSelectionTb)) {
          return new RoomOpenHelper.ValidationResult(false, "interest_selection_tb(com.draroto.core.data.entities.InterestSelection).\n"
                  + " Expected:\n" + _infoInterestSelectionTb + "\n"
                  + " Found:\n" + _existingInterestSelectionTb);
        }
        // The reward table expects all 10 columns NOT NULL, keyed by the integer id.
        final HashMap<String, TableInfo.Column> _columnsRewardTb = new HashMap<String, TableInfo.Column>(10);
        _columnsRewardTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRewardTb.put("cohort", new TableInfo.Column("cohort", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("short_description", new TableInfo.Column("short_description", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("longDescription", new TableInfo.Column("longDescription", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsRewardTb.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsRewardTb.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsRewardTb.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardTb = new TableInfo("reward_tb", _columnsRewardTb, _foreignKeysRewardTb, _indicesRewardTb);
        final TableInfo _existingRewardTb = TableInfo.read(_db, "reward_tb");
        if (! _infoRewardTb.equals(_existingRewardTb)) {
          return new RoomOpenHelper.ValidationResult(false, "reward_tb(com.draroto.core.data.entities.Reward).\n"
                  + " Expected:\n" + _infoRewardTb + "\n"
                  + " Found:\n" + _existingRewardTb);
        }
        // cohort_tb is keyed by name. The same four columns are checked again for home_cohort
        // further down.
        final HashMap<String, TableInfo.Column> _columnsCohortTb = new HashMap<String, TableInfo.Column>(4);
        _columnsCohortTb.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsCohortTb.put("ad_units", new TableInfo.Column("ad_units", "TEXT", true, 0, null, 1));
        _columnsCohortTb.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        _columnsCohortTb.put("transaction_values", new TableInfo.Column("transaction_values", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCohortTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCohortTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCohortTb = new TableInfo("cohort_tb", _columnsCohortTb, _foreignKeysCohortTb, _indicesCohortTb);
        final TableInfo _existingCohortTb = TableInfo.read(_db, "cohort_tb");
        if (! _infoCohortTb.equals(_existingCohortTb)) {
          return new RoomOpenHelper.ValidationResult(false, "cohort_tb(com.draroto.core.data.entities.Cohort).\n"
                  + " Expected:\n" + _infoCohortTb + "\n"
                  + " Found:\n" + _existingCohortTb);
        }
        // ad_response_tb expects 22 columns, most of them nullable; only id, scrollable, timestamp
        // and extras must be non-null.
        final HashMap<String, TableInfo.Column> _columnsAdResponseTb = new HashMap<String, TableInfo.Column>(22);
        // Although the column was created with AUTOINCREMENT, the expected description only
        // records INTEGER, NOT NULL and key position 1.
        _columnsAdResponseTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdResponseTb.put("ad_type", new TableInfo.Column("ad_type", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("ad_unit_id", new TableInfo.Column("ad_unit_id", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("full_ad_type", new TableInfo.Column("full_ad_type", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("network_type", new TableInfo.Column("network_type", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("rewarded_video_currency_name", new TableInfo.Column("rewarded_video_currency_name", "TEXT", false, 0, null, 1));
        // rewarded_video_currency_amount is expected as TEXT, not INTEGER, so the amount is stored
        // as a string.
        _columnsAdResponseTb.put("rewarded_video_currency_amount", new TableInfo.Column("rewarded_video_currency_amount", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("redirect_url", new TableInfo.Column("redirect_url", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("click_tracking_url", new TableInfo.Column("click_tracking_url", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("impression_tracking_url", new TableInfo.Column("impression_tracking_url", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("fail_over_url", new TableInfo.Column("fail_over_url", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
        _columnsAdResponseTb.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
        _columnsAdResponseTb.put("ad_timeout_delay_millis", new TableInfo.Column("ad_timeout_delay_millis", "INTEGER", false, 0, null, 1));
        _columnsAdResponseTb.put("refresh_time_millis", new TableInfo.Column("refresh_time_millis", "INTEGER", false, 0, null, 1));
        _columnsAdResponseTb.put("dsp_creative_id", new TableInfo.Column("dsp_creative_id", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("scrollable", new TableInfo.Column("scrollable", "INTEGER", true, 0, null, 1));
        _columnsAdResponseTb.put("response_body", new TableInfo.Column("response_body", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("custom_event_class_name", new TableInfo.Column("custom_event_class_name", "TEXT", false, 0, null, 1));
        _columnsAdResponseTb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsAdResponseTb.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdResponseTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdResponseTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdResponseTb = new TableInfo("ad_response_tb", _columnsAdResponseTb, _foreignKeysAdResponseTb, _indicesAdResponseTb);
        final TableInfo _existingAdResponseTb = TableInfo.read(_db, "ad_response_tb");
        if (! _infoAdResponseTb.equals(_existingAdResponseTb)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_response_tb(com.draroto.core.data.entities.AdResponseEntity).\n"
                  + " Expected:\n" + _infoAdResponseTb + "\n"
                  + " Found:\n" + _existingAdResponseTb);
        }
        // balance_tb is keyed by user_id; home_balance is checked later with the same columns but
        // a userId key.
        final HashMap<String, TableInfo.Column> _columnsBalanceTb = new HashMap<String, TableInfo.Column>(4);
        _columnsBalanceTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsBalanceTb.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, 1));
        _columnsBalanceTb.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, 1));
        _columnsBalanceTb.put("update", new TableInfo.Column("update", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalanceTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalanceTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalanceTb = new TableInfo("balance_tb", _columnsBalanceTb, _foreignKeysBalanceTb, _indicesBalanceTb);
        final TableInfo _existingBalanceTb = TableInfo.read(_db, "balance_tb");
        if (! _infoBalanceTb.equals(_existingBalanceTb)) {
          return new RoomOpenHelper.ValidationResult(false, "balance_tb(com.draroto.core.data.entities.Balance).\n"
                  + " Expected:\n" + _infoBalanceTb + "\n"
                  + " Found:\n" + _existingBalanceTb);
        }
        // app_info_tb must consist of exactly the single TEXT key id; any extra column in the file
        // fails the check.
        final HashMap<String, TableInfo.Column> _columnsAppInfoTb = new HashMap<String, TableInfo.Column>(1);
        _columnsAppInfoTb.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfoTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfoTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfoTb = new TableInfo("app_info_tb", _columnsAppInfoTb, _foreignKeysAppInfoTb, _indicesAppInfoTb);
        final TableInfo _existingAppInfoTb = TableInfo.read(_db, "app_info_tb");
        if (! _infoAppInfoTb.equals(_existingAppInfoTb)) {
          return new RoomOpenHelper.ValidationResult(false, "app_info_tb(com.draroto.core.data.entities.AppInfo).\n"
                  + " Expected:\n" + _infoAppInfoTb + "\n"
                  + " Found:\n" + _existingAppInfoTb);
        }
        // The 18 expected columns are user_id, last_update and four groups of four; the pacing
        // column of each group is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsPointInfoTb = new HashMap<String, TableInfo.Column>(18);
        _columnsPointInfoTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsPointInfoTb.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("covervalue", new TableInfo.Column("covervalue", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("coverdaily_limit", new TableInfo.Column("coverdaily_limit", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("coverlimited", new TableInfo.Column("coverlimited", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("coverpacing", new TableInfo.Column("coverpacing", "TEXT", false, 0, null, 1));
        _columnsPointInfoTb.put("intervalue", new TableInfo.Column("intervalue", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("interdaily_limit", new TableInfo.Column("interdaily_limit", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("interlimited", new TableInfo.Column("interlimited", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("interpacing", new TableInfo.Column("interpacing", "TEXT", false, 0, null, 1));
        _columnsPointInfoTb.put("videovalue", new TableInfo.Column("videovalue", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("videodaily_limit", new TableInfo.Column("videodaily_limit", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("videolimited", new TableInfo.Column("videolimited", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("videopacing", new TableInfo.Column("videopacing", "TEXT", false, 0, null, 1));
        _columnsPointInfoTb.put("welcomevalue", new TableInfo.Column("welcomevalue", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("welcomedaily_limit", new TableInfo.Column("welcomedaily_limit", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("welcomelimited", new TableInfo.Column("welcomelimited", "INTEGER", true, 0, null, 1));
        _columnsPointInfoTb.put("welcomepacing", new TableInfo.Column("welcomepacing", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointInfoTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointInfoTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointInfoTb = new TableInfo("point_info_tb", _columnsPointInfoTb, _foreignKeysPointInfoTb, _indicesPointInfoTb);
        final TableInfo _existingPointInfoTb = TableInfo.read(_db, "point_info_tb");
        if (! _infoPointInfoTb.equals(_existingPointInfoTb)) {
          return new RoomOpenHelper.ValidationResult(false, "point_info_tb(com.draroto.core.data.entities.PointInfo).\n"
                  + " Expected:\n" + _infoPointInfoTb + "\n"
                  + " Found:\n" + _existingPointInfoTb);
        }
        // event_tb expects 13 columns; its required fields are description, event_type,
        // event_action, event_source and created, besides the key.
        final HashMap<String, TableInfo.Column> _columnsEventTb = new HashMap<String, TableInfo.Column>(13);
        _columnsEventTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEventTb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsEventTb.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, 1));
        _columnsEventTb.put("event_action", new TableInfo.Column("event_action", "TEXT", true, 0, null, 1));
        _columnsEventTb.put("parameter_string", new TableInfo.Column("parameter_string", "TEXT", false, 0, null, 1));
        // parameter_integer is expected as TEXT despite its name, so changing the entity to an
        // integer field would change this check.
        _columnsEventTb.put("parameter_integer", new TableInfo.Column("parameter_integer", "TEXT", false, 0, null, 1));
        _columnsEventTb.put("event_source", new TableInfo.Column("event_source", "TEXT", true, 0, null, 1));
        _columnsEventTb.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, 1));
        _columnsEventTb.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsEventTb.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsEventTb.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0, null, 1));
        _columnsEventTb.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, 1));
        _columnsEventTb.put("screen_class", new TableInfo.Column("screen_class", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTb = new TableInfo("event_tb", _columnsEventTb, _foreignKeysEventTb, _indicesEventTb);
        final TableInfo _existingEventTb = TableInfo.read(_db, "event_tb");
        if (! _infoEventTb.equals(_existingEventTb)) {
          return new RoomOpenHelper.ValidationResult(false, "event_tb(com.draroto.core.data.entities.Event).\n"
                  + " Expected:\n" + _infoEventTb + "\n"
                  + " Found:\n" + _existingEventTb);
        }
        // challenge_tb expects the same 20 columns, types and nullability as `challenges` further
        // down.
        final HashMap<String, TableInfo.Column> _columnsChallengeTb = new HashMap<String, TableInfo.Column>(20);
        _columnsChallengeTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChallengeTb.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsChallengeTb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChallengeTb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsChallengeTb.put("reward_points", new TableInfo.Column("reward_points", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("button_text", new TableInfo.Column("button_text", "TEXT", true, 0, null, 1));
        _columnsChallengeTb.put("button_secondary_text", new TableInfo.Column("button_secondary_text", "TEXT", true, 0, null, 1));
        _columnsChallengeTb.put("button_main_icon_url", new TableInfo.Column("button_main_icon_url", "TEXT", false, 0, null, 1));
        _columnsChallengeTb.put("button_secondary_icon_url", new TableInfo.Column("button_secondary_icon_url", "TEXT", false, 0, null, 1));
        _columnsChallengeTb.put("progression_target", new TableInfo.Column("progression_target", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("snooze_time", new TableInfo.Column("snooze_time", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("auto_start", new TableInfo.Column("auto_start", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsChallengeTb.put("progress_id", new TableInfo.Column("progress_id", "INTEGER", false, 0, null, 1));
        // percentage_complete is the only REAL column of this table, and it may be NULL.
        _columnsChallengeTb.put("percentage_complete", new TableInfo.Column("percentage_complete", "REAL", false, 0, null, 1));
        _columnsChallengeTb.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
        _columnsChallengeTb.put("awarded_at", new TableInfo.Column("awarded_at", "INTEGER", false, 0, null, 1));
        _columnsChallengeTb.put("progress_status", new TableInfo.Column("progress_status", "TEXT", false, 0, null, 1));
        _columnsChallengeTb.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallengeTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallengeTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallengeTb = new TableInfo("challenge_tb", _columnsChallengeTb, _foreignKeysChallengeTb, _indicesChallengeTb);
        final TableInfo _existingChallengeTb = TableInfo.read(_db, "challenge_tb");
        if (! _infoChallengeTb.equals(_existingChallengeTb)) {
          return new RoomOpenHelper.ValidationResult(false, "challenge_tb(com.draroto.core.data.entities.Challenge).\n"
                  + " Expected:\n" + _infoChallengeTb + "\n"
                  + " Found:\n" + _existingChallengeTb);
        }
        // The `interests` table expects four NOT NULL columns keyed by iabCode.
        final HashMap<String, TableInfo.Column> _columnsInterests = new HashMap<String, TableInfo.Column>(4);
        _columnsInterests.put("iabCode", new TableInfo.Column("iabCode", "TEXT", true, 1, null, 1));
        _columnsInterests.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInterests.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1));
        _columnsInterests.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInterests = new TableInfo("interests", _columnsInterests, _foreignKeysInterests, _indicesInterests);
        final TableInfo _existingInterests = TableInfo.read(_db, "interests");
        if (! _infoInterests.equals(_existingInterests)) {
          return new RoomOpenHelper.ValidationResult(false, "interests(com.draroto.cover.architecture.cache.model.InterestEntity).\n"
                  + " Expected:\n" + _infoInterests + "\n"
                  + " Found:\n" + _existingInterests);
        }
        // `transaction` expects 34 columns: 19 shared with transaction_tb, followed by 15 nullable
        // ones.
        final HashMap<String, TableInfo.Column> _columnsTransaction = new HashMap<String, TableInfo.Column>(34);
        _columnsTransaction.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTransaction.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("received_date", new TableInfo.Column("received_date", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("creative_id", new TableInfo.Column("creative_id", "TEXT", true, 0, null, 1));
        // event_action and item_link are expected nullable here, unlike transaction_tb; making
        // either NOT NULL in createAllTables would make this check fail.
        _columnsTransaction.put("event_action", new TableInfo.Column("event_action", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("item_link", new TableInfo.Column("item_link", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("item_description", new TableInfo.Column("item_description", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("streaks_days_in_a_row", new TableInfo.Column("streaks_days_in_a_row", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("type_detail", new TableInfo.Column("type_detail", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("refund", new TableInfo.Column("refund", "INTEGER", false, 0, null, 1));
        // From dailyChallengeId down to mins_left every column is expected nullable, even those
        // that daily_challenges requires.
        _columnsTransaction.put("dailyChallengeId", new TableInfo.Column("dailyChallengeId", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("goal_rewarded", new TableInfo.Column("goal_rewarded", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("goal_survey", new TableInfo.Column("goal_survey", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("main_icon", new TableInfo.Column("main_icon", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("open_date", new TableInfo.Column("open_date", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("percentage_complete", new TableInfo.Column("percentage_complete", "REAL", false, 0, null, 1));
        _columnsTransaction.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("progress_interstitial", new TableInfo.Column("progress_interstitial", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("progress_rewarded", new TableInfo.Column("progress_rewarded", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("secondary_icon", new TableInfo.Column("secondary_icon", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("mins_left", new TableInfo.Column("mins_left", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransaction = new TableInfo("transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final TableInfo _existingTransaction = TableInfo.read(_db, "transaction");
        if (! _infoTransaction.equals(_existingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction(com.draroto.cover.architecture.cache.model.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        // transaction_extras expects the last 26 columns of `transaction`, with creative_id moved
        // to key position 1.
        final HashMap<String, TableInfo.Column> _columnsTransactionExtras = new HashMap<String, TableInfo.Column>(26);
        _columnsTransactionExtras.put("creative_id", new TableInfo.Column("creative_id", "TEXT", true, 1, null, 1));
        _columnsTransactionExtras.put("event_action", new TableInfo.Column("event_action", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("item_link", new TableInfo.Column("item_link", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsTransactionExtras.put("item_description", new TableInfo.Column("item_description", "TEXT", true, 0, null, 1));
        _columnsTransactionExtras.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", true, 0, null, 1));
        _columnsTransactionExtras.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsTransactionExtras.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsTransactionExtras.put("streaks_days_in_a_row", new TableInfo.Column("streaks_days_in_a_row", "INTEGER", true, 0, null, 1));
        _columnsTransactionExtras.put("type_detail", new TableInfo.Column("type_detail", "TEXT", true, 0, null, 1));
        _columnsTransactionExtras.put("refund", new TableInfo.Column("refund", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("dailyChallengeId", new TableInfo.Column("dailyChallengeId", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("goal_rewarded", new TableInfo.Column("goal_rewarded", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("goal_survey", new TableInfo.Column("goal_survey", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("main_icon", new TableInfo.Column("main_icon", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("open_date", new TableInfo.Column("open_date", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("percentage_complete", new TableInfo.Column("percentage_complete", "REAL", false, 0, null, 1));
        _columnsTransactionExtras.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("progress_interstitial", new TableInfo.Column("progress_interstitial", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("progress_rewarded", new TableInfo.Column("progress_rewarded", "INTEGER", false, 0, null, 1));
        _columnsTransactionExtras.put("secondary_icon", new TableInfo.Column("secondary_icon", "TEXT", false, 0, null, 1));
        _columnsTransactionExtras.put("mins_left", new TableInfo.Column("mins_left", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionExtras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionExtras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionExtras = new TableInfo("transaction_extras", _columnsTransactionExtras, _foreignKeysTransactionExtras, _indicesTransactionExtras);
        final TableInfo _existingTransactionExtras = TableInfo.read(_db, "transaction_extras");
        if (! _infoTransactionExtras.equals(_existingTransactionExtras)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_extras(com.draroto.cover.architecture.cache.model.TransactionExtrasEntity).\n"
                  + " Expected:\n" + _infoTransactionExtras + "\n"
                  + " Found:\n" + _existingTransactionExtras);
        }
        // home_cohort must match cohort_tb column for column, keyed by name.
        final HashMap<String, TableInfo.Column> _columnsHomeCohort = new HashMap<String, TableInfo.Column>(4);
        _columnsHomeCohort.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsHomeCohort.put("ad_units", new TableInfo.Column("ad_units", "TEXT", true, 0, null, 1));
        _columnsHomeCohort.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        _columnsHomeCohort.put("transaction_values", new TableInfo.Column("transaction_values", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeCohort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeCohort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeCohort = new TableInfo("home_cohort", _columnsHomeCohort, _foreignKeysHomeCohort, _indicesHomeCohort);
        final TableInfo _existingHomeCohort = TableInfo.read(_db, "home_cohort");
        if (! _infoHomeCohort.equals(_existingHomeCohort)) {
          return new RoomOpenHelper.ValidationResult(false, "home_cohort(com.draroto.cover.architecture.cache.model.CohortEntity).\n"
                  + " Expected:\n" + _infoHomeCohort + "\n"
                  + " Found:\n" + _existingHomeCohort);
        }
        // daily_challenges expects 15 columns keyed by dailyChallengeId; goal_rewarded,
        // goal_survey, main_icon, progress_interstitial, progress_rewarded and secondary_icon may
        // be NULL.
        final HashMap<String, TableInfo.Column> _columnsDailyChallenges = new HashMap<String, TableInfo.Column>(15);
        _columnsDailyChallenges.put("dailyChallengeId", new TableInfo.Column("dailyChallengeId", "INTEGER", true, 1, null, 1));
        _columnsDailyChallenges.put("button_text", new TableInfo.Column("button_text", "TEXT", true, 0, null, 1));
        _columnsDailyChallenges.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsDailyChallenges.put("goal_rewarded", new TableInfo.Column("goal_rewarded", "INTEGER", false, 0, null, 1));
        _columnsDailyChallenges.put("goal_survey", new TableInfo.Column("goal_survey", "INTEGER", false, 0, null, 1));
        _columnsDailyChallenges.put("main_icon", new TableInfo.Column("main_icon", "TEXT", false, 0, null, 1));
        _columnsDailyChallenges.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDailyChallenges.put("open_date", new TableInfo.Column("open_date", "TEXT", true, 0, null, 1));
        // percentage_complete is REAL and NOT NULL here, while the same name is nullable in
        // `transaction`.
        _columnsDailyChallenges.put("percentage_complete", new TableInfo.Column("percentage_complete", "REAL", true, 0, null, 1));
        _columnsDailyChallenges.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsDailyChallenges.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsDailyChallenges.put("progress_interstitial", new TableInfo.Column("progress_interstitial", "INTEGER", false, 0, null, 1));
        _columnsDailyChallenges.put("progress_rewarded", new TableInfo.Column("progress_rewarded", "INTEGER", false, 0, null, 1));
        _columnsDailyChallenges.put("secondary_icon", new TableInfo.Column("secondary_icon", "TEXT", false, 0, null, 1));
        _columnsDailyChallenges.put("mins_left", new TableInfo.Column("mins_left", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyChallenges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyChallenges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyChallenges = new TableInfo("daily_challenges", _columnsDailyChallenges, _foreignKeysDailyChallenges, _indicesDailyChallenges);
        final TableInfo _existingDailyChallenges = TableInfo.read(_db, "daily_challenges");
        if (! _infoDailyChallenges.equals(_existingDailyChallenges)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_challenges(com.draroto.cover.architecture.cache.model.DailyChallengeEntity).\n"
                  + " Expected:\n" + _infoDailyChallenges + "\n"
                  + " Found:\n" + _existingDailyChallenges);
        }
        // home_tabs expects three NOT NULL TEXT columns keyed by tab_name.
        final HashMap<String, TableInfo.Column> _columnsHomeTabs = new HashMap<String, TableInfo.Column>(3);
        _columnsHomeTabs.put("tab_name", new TableInfo.Column("tab_name", "TEXT", true, 1, null, 1));
        _columnsHomeTabs.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsHomeTabs.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeTabs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeTabs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeTabs = new TableInfo("home_tabs", _columnsHomeTabs, _foreignKeysHomeTabs, _indicesHomeTabs);
        final TableInfo _existingHomeTabs = TableInfo.read(_db, "home_tabs");
        if (! _infoHomeTabs.equals(_existingHomeTabs)) {
          return new RoomOpenHelper.ValidationResult(false, "home_tabs(com.draroto.cover.architecture.cache.model.HomeTabEntity).\n"
                  + " Expected:\n" + _infoHomeTabs + "\n"
                  + " Found:\n" + _existingHomeTabs);
        }
        // The video table's single column doubles as its key, so the check expects exactly one
        // INTEGER column with key position 1.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(1);
        _columnsVideo.put("remaining", new TableInfo.Column("remaining", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.draroto.cover.architecture.cache.model.VideoEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // `challenges` expects the same 20 columns as challenge_tb; a change to one of the two
        // layouts does not carry over to the other.
        final HashMap<String, TableInfo.Column> _columnsChallenges = new HashMap<String, TableInfo.Column>(20);
        _columnsChallenges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChallenges.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsChallenges.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChallenges.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsChallenges.put("reward_points", new TableInfo.Column("reward_points", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("button_text", new TableInfo.Column("button_text", "TEXT", true, 0, null, 1));
        _columnsChallenges.put("button_secondary_text", new TableInfo.Column("button_secondary_text", "TEXT", true, 0, null, 1));
        _columnsChallenges.put("button_main_icon_url", new TableInfo.Column("button_main_icon_url", "TEXT", false, 0, null, 1));
        _columnsChallenges.put("button_secondary_icon_url", new TableInfo.Column("button_secondary_icon_url", "TEXT", false, 0, null, 1));
        _columnsChallenges.put("progression_target", new TableInfo.Column("progression_target", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("snooze_time", new TableInfo.Column("snooze_time", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("auto_start", new TableInfo.Column("auto_start", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsChallenges.put("progress_id", new TableInfo.Column("progress_id", "INTEGER", false, 0, null, 1));
        _columnsChallenges.put("percentage_complete", new TableInfo.Column("percentage_complete", "REAL", false, 0, null, 1));
        _columnsChallenges.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
        _columnsChallenges.put("awarded_at", new TableInfo.Column("awarded_at", "INTEGER", false, 0, null, 1));
        _columnsChallenges.put("progress_status", new TableInfo.Column("progress_status", "TEXT", false, 0, null, 1));
        _columnsChallenges.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallenges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallenges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallenges = new TableInfo("challenges", _columnsChallenges, _foreignKeysChallenges, _indicesChallenges);
        final TableInfo _existingChallenges = TableInfo.read(_db, "challenges");
        if (! _infoChallenges.equals(_existingChallenges)) {
          return new RoomOpenHelper.ValidationResult(false, "challenges(com.draroto.cover.architecture.cache.model.ChallengeEntity).\n"
                  + " Expected:\n" + _infoChallenges + "\n"
                  + " Found:\n" + _existingChallenges);
        }
        // streak expects seven NOT NULL columns. Its key is id, listed fourth.
        final HashMap<String, TableInfo.Column> _columnsStreak = new HashMap<String, TableInfo.Column>(7);
        _columnsStreak.put("current_level", new TableInfo.Column("current_level", "INTEGER", true, 0, null, 1));
        _columnsStreak.put("days_in_a_row", new TableInfo.Column("days_in_a_row", "INTEGER", true, 0, null, 1));
        _columnsStreak.put("done_today", new TableInfo.Column("done_today", "INTEGER", true, 0, null, 1));
        // Key position 1 on id, with 0 on every other column, means a single-column key on id
        // whatever the column order.
        _columnsStreak.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStreak.put("levels", new TableInfo.Column("levels", "TEXT", true, 0, null, 1));
        _columnsStreak.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0, null, 1));
        _columnsStreak.put("mins_left", new TableInfo.Column("mins_left", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreak = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreak = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreak = new TableInfo("streak", _columnsStreak, _foreignKeysStreak, _indicesStreak);
        final TableInfo _existingStreak = TableInfo.read(_db, "streak");
        if (! _infoStreak.equals(_existingStreak)) {
          return new RoomOpenHelper.ValidationResult(false, "streak(com.draroto.cover.architecture.cache.model.StreakEntity).\n"
                  + " Expected:\n" + _infoStreak + "\n"
                  + " Found:\n" + _existingStreak);
        }
        // home_balance expects the balance_tb layout, but with userId as the key column name.
        final HashMap<String, TableInfo.Column> _columnsHomeBalance = new HashMap<String, TableInfo.Column>(4);
        _columnsHomeBalance.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsHomeBalance.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, 1));
        _columnsHomeBalance.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, 1));
        _columnsHomeBalance.put("update", new TableInfo.Column("update", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeBalance = new TableInfo("home_balance", _columnsHomeBalance, _foreignKeysHomeBalance, _indicesHomeBalance);
        final TableInfo _existingHomeBalance = TableInfo.read(_db, "home_balance");
        if (! _infoHomeBalance.equals(_existingHomeBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "home_balance(com.draroto.cover.architecture.cache.model.BalanceEntity).\n"
                  + " Expected:\n" + _infoHomeBalance + "\n"
                  + " Found:\n" + _existingHomeBalance);
        }
        // alert_tb expects three NOT NULL columns keyed by the TEXT id.
        final HashMap<String, TableInfo.Column> _columnsAlertTb = new HashMap<String, TableInfo.Column>(3);
        _columnsAlertTb.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAlertTb.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsAlertTb.put("received_date", new TableInfo.Column("received_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlertTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlertTb = new TableInfo("alert_tb", _columnsAlertTb, _foreignKeysAlertTb, _indicesAlertTb);
        final TableInfo _existingAlertTb = TableInfo.read(_db, "alert_tb");
        if (! _infoAlertTb.equals(_existingAlertTb)) {
          return new RoomOpenHelper.ValidationResult(false, "alert_tb(com.draroto.cover.architecture.cache.model.AlertEntity).\n"
                  + " Expected:\n" + _infoAlertTb + "\n"
                  + " Found:\n" + _existingAlertTb);
        }
        // milestone_tb expects six NOT NULL columns keyed by type, so there is one row per type.
        final HashMap<String, TableInfo.Column> _columnsMilestoneTb = new HashMap<String, TableInfo.Column>(6);
        _columnsMilestoneTb.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsMilestoneTb.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        _columnsMilestoneTb.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, 1));
        _columnsMilestoneTb.put("prevMilestone", new TableInfo.Column("prevMilestone", "INTEGER", true, 0, null, 1));
        _columnsMilestoneTb.put("nextMilestone", new TableInfo.Column("nextMilestone", "INTEGER", true, 0, null, 1));
        _columnsMilestoneTb.put("nextPoints", new TableInfo.Column("nextPoints", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMilestoneTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMilestoneTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMilestoneTb = new TableInfo("milestone_tb", _columnsMilestoneTb, _foreignKeysMilestoneTb, _indicesMilestoneTb);
        final TableInfo _existingMilestoneTb = TableInfo.read(_db, "milestone_tb");
        if (! _infoMilestoneTb.equals(_existingMilestoneTb)) {
          return new RoomOpenHelper.ValidationResult(false, "milestone_tb(com.draroto.cover.architecture.cache.model.MilestoneEntity).\n"
                  + " Expected:\n" + _infoMilestoneTb + "\n"
                  + " Found:\n" + _existingMilestoneTb);
        }
        // Reached only when all 24 comparisons match, so Room accepts the schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations, because onPreMigrate removed no triggers that would need
      // restoring.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "02c76a5db2cde3fa00175c6ea19738b2", "1f1a0a801adb46aa7a7d945b3b6c2b36");
    // The SQLite configuration takes its context and file name from Room's DatabaseConfiguration.
    // A null name, as used for in-memory databases, is passed through unchanged.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    // The RoomOpenHelper built above is installed as the SQLite callback, so the version check,
    // creation, migration and validation all run when the file is first opened.
    _sqliteConfig.callback(_openCallback);
    // The factory supplied in the configuration builds the actual helper, which lets a different
    // SQLite backend be swapped in without changing this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  // Every DAO getter below follows this double-checked pattern: a fast unlocked read of the
  // volatile field, then a locked re-check and creation on the first call. Each getter therefore
  // builds at most one DAO per database instance, and every caller gets that same object.
  @Override
  public AdResponseDao getAdResponseDAO() {
    // Once the field is set, this read returns without taking the lock; volatile guarantees that
    // the constructed instance is seen.
    if (_adResponseDao != null) {
      return _adResponseDao;
    } else {
      // The lock is this database object itself, shared by all 22 getters, so two threads asking
      // for different DAOs for the first time also wait on each other.
      synchronized(this) {
        // The re-check inside the lock stops two threads that both missed the fast path from
        // building two separate instances.
        if(_adResponseDao == null) {
          _adResponseDao = new AdResponseDao_Impl(this);
        }
        return _adResponseDao;
      }
    }
  }

  @Override
  public AlertDao getAlertDao() {
    if (_alertDao != null) {
      return _alertDao;
    } else {
      synchronized(this) {
        if(_alertDao == null) {
          // The implementation receives this database, which it uses to run its statements.
          _alertDao = new AlertDaoImpl(this);
        }
        return _alertDao;
      }
    }
  }

  @Override
  public AppInfoDAO getAppInfoDAO() {
    if (_appInfoDAO != null) {
      return _appInfoDAO;
    } else {
      synchronized(this) {
        if(_appInfoDAO == null) {
          _appInfoDAO = new AppInfoDAO_Impl(this);
        }
        return _appInfoDAO;
      }
    }
  }

  @Override
  public BalanceDao getBalanceDao() {
    if (_balanceDao != null) {
      return _balanceDao;
    } else {
      synchronized(this) {
        if(_balanceDao == null) {
          // The declared type is BalanceDao, but the instance is a HomeBalanceDao;
          // getRequiredTypeConverters uses the same pairing.
          _balanceDao = new HomeBalanceDao(this);
        }
        return _balanceDao;
      }
    }
  }

  @Override
  public ChallengeDAO getChallengeDAO() {
    if (_challengeDAO != null) {
      return _challengeDAO;
    } else {
      synchronized(this) {
        if(_challengeDAO == null) {
          _challengeDAO = new ChallengeDAO_Impl(this);
        }
        return _challengeDAO;
      }
    }
  }

  // Returns a ChallengeDao built as ChallengeDaoImpl. This is separate from the ChallengeDAO returned
  // by getChallengeDAO.
  @Override
  public ChallengeDao getChallengeDao() {
    if (_challengeDao != null) {
      return _challengeDao;
    } else {
      synchronized(this) {
        if(_challengeDao == null) {
          // Builds a ChallengeDaoImpl the first time; later calls return the cached object.
          _challengeDao = new ChallengeDaoImpl(this);
        }
        return _challengeDao;
      }
    }
  }

  @Override
  public CohortDAO getCohortDAO() {
    if (_cohortDAO != null) {
      return _cohortDAO;
    } else {
      synchronized(this) {
        if(_cohortDAO == null) {
          _cohortDAO = new CohortDAO_Impl(this);
        }
        return _cohortDAO;
      }
    }
  }

  @Override
  public CohortDao getCohortDao() {
    if (_cohortDao != null) {
      return _cohortDao;
    } else {
      synchronized(this) {
        if(_cohortDao == null) {
          // The instance is HomeCohortDaoImpl, returned as a CohortDao; it is separate from the
          // CohortDAO served by getCohortDAO.
          _cohortDao = new HomeCohortDaoImpl(this);
        }
        return _cohortDao;
      }
    }
  }

  @Override
  public DailyChallengeDao getDailyChallengeDao() {
    if (_dailyChallengeDao != null) {
      return _dailyChallengeDao;
    } else {
      synchronized(this) {
        if(_dailyChallengeDao == null) {
          _dailyChallengeDao = new DailyChallengeDaoImpl(this);
        }
        return _dailyChallengeDao;
      }
    }
  }

  @Override
  public EventDAO getEventDAO() {
    if (_eventDAO != null) {
      return _eventDAO;
    } else {
      synchronized(this) {
        if(_eventDAO == null) {
          _eventDAO = new EventDAO_Impl(this);
        }
        return _eventDAO;
      }
    }
  }

  @Override
  public HomeTabDao getHomeTabsDao() {
    if (_homeTabsDao != null) {
      return _homeTabsDao;
    } else {
      synchronized(this) {
        if(_homeTabsDao == null) {
          // The field _homeTabsDao is the only one filled by this getter.
          _homeTabsDao = new HomeTabDaoImpl(this);
        }
        return _homeTabsDao;
      }
    }
  }

  @Override
  public InterestDAO getInterestDAO() {
    if (_interestDAO != null) {
      return _interestDAO;
    } else {
      synchronized(this) {
        if(_interestDAO == null) {
          _interestDAO = new InterestDAO_Impl(this);
        }
        return _interestDAO;
      }
    }
  }

  @Override
  public TransactionValueDao getInterestDao() {
    if (_interestDao != null) {
      return _interestDao;
    } else {
      synchronized(this) {
        if(_interestDao == null) {
          // The instance is InterestDaoImpl, but callers receive it as a TransactionValueDao.
          _interestDao = new InterestDaoImpl(this);
        }
        return _interestDao;
      }
    }
  }

  @Override
  public BaseDao getMilestoneDao() {
    if (_milestoneDao != null) {
      return _milestoneDao;
    } else {
      synchronized(this) {
        if(_milestoneDao == null) {
          // The instance is MilestoneDaoImpl, returned as a BaseDao.
          _milestoneDao = new MilestoneDaoImpl(this);
        }
        return _milestoneDao;
      }
    }
  }

  @Override
  public PointInfoDAO getPointInfoDAO() {
    if (_pointInfoDAO != null) {
      return _pointInfoDAO;
    } else {
      synchronized(this) {
        if(_pointInfoDAO == null) {
          _pointInfoDAO = new PointInfoDAO_Impl(this);
        }
        return _pointInfoDAO;
      }
    }
  }

  // Gives Room, for each DAO type, the converter classes its implementation declares as required.
  // Room consults this map when it initializes the database to check that every required converter
  // instance has been supplied to the builder. There are 22 entries, one for each DAO type served
  // by a getter.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The keys are the DAO types as declared on the getters, and each value comes from a static
    // method on the class that the matching getter instantiates.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppInfoDAO.class, AppInfoDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDAO.class, UserProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDAO.class, TransactionDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InterestDAO.class, InterestDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedInterestDAO.class, SelectedInterestDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RewardDAO.class, RewardDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CohortDAO.class, CohortDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdResponseDao.class, AdResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointInfoDAO.class, PointInfoDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDAO.class, EventDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChallengeDAO.class, ChallengeDAO_Impl.getRequiredConverters());
    // BalanceDao is paired with HomeBalanceDao, the class that getBalanceDao builds, so its
    // converter requirements are the ones checked.
    _typeConvertersMap.put(BalanceDao.class, HomeBalanceDao.getRequiredConverters());
    _typeConvertersMap.put(ChallengeDao.class, ChallengeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CohortDao.class, HomeCohortDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DailyChallengeDao.class, DailyChallengeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HomeTabDao.class, HomeTabDaoImpl.getRequiredConverters());
    // TransactionValueDao is paired with InterestDaoImpl, matching getInterestDao.
    _typeConvertersMap.put(TransactionValueDao.class, InterestDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BaseDao.class, MilestoneDaoImpl.getRequiredConverters());
    // RewardDao is paired with StreakDao, matching getStreakDao; the next two entries pair
    // ProgressDao with TransactionDao and SettingsDao with VideoDao, as their getters do.
    _typeConvertersMap.put(RewardDao.class, StreakDao.getRequiredConverters());
    _typeConvertersMap.put(ProgressDao.class, TransactionDao.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, VideoDao.getRequiredConverters());
    _typeConvertersMap.put(AlertDao.class, AlertDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RewardDAO getRewardDAO() {
    if (_rewardDAO != null) {
      return _rewardDAO;
    } else {
      synchronized(this) {
        if(_rewardDAO == null) {
          // Builds a RewardDAO_Impl the first time; it is not the StreakDao returned as RewardDao
          // by getStreakDao.
          _rewardDAO = new RewardDAO_Impl(this);
        }
        return _rewardDAO;
      }
    }
  }

  @Override
  public SelectedInterestDAO getSelectedInterestDAO() {
    if (_selectedInterestDAO != null) {
      return _selectedInterestDAO;
    } else {
      synchronized(this) {
        if(_selectedInterestDAO == null) {
          _selectedInterestDAO = new SelectedInterestDAO_Impl(this);
        }
        return _selectedInterestDAO;
      }
    }
  }

  @Override
  public RewardDao getStreakDao() {
    if (_streakDao != null) {
      return _streakDao;
    } else {
      synchronized(this) {
        if(_streakDao == null) {
          // The instance is StreakDao, returned as a RewardDao.
          _streakDao = new StreakDao(this);
        }
        return _streakDao;
      }
    }
  }

  @Override
  public TransactionDAO getTransactionDAO() {
    if (_transactionDAO != null) {
      return _transactionDAO;
    } else {
      synchronized(this) {
        if(_transactionDAO == null) {
          // Builds the TransactionDAO_Impl; getTransactionDao, further down, serves a different
          // object.
          _transactionDAO = new TransactionDAO_Impl(this);
        }
        return _transactionDAO;
      }
    }
  }

  @Override
  public ProgressDao getTransactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          // The instance is TransactionDao, returned as a ProgressDao.
          _transactionDao = new TransactionDao(this);
        }
        return _transactionDao;
      }
    }
  }

  @Override
  public UserProfileDAO getUserProfileDAO() {
    if (_userProfileDAO != null) {
      return _userProfileDAO;
    } else {
      synchronized(this) {
        if(_userProfileDAO == null) {
          _userProfileDAO = new UserProfileDAO_Impl(this);
        }
        return _userProfileDAO;
      }
    }
  }

  @Override
  public SettingsDao getVideoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          // The instance is VideoDao, returned as a SettingsDao.
          _videoDao = new VideoDao(this);
        }
        return _videoDao;
      }
    }
  }
}
