/*
 * Defines the on-disk schema of a SQLite store of usage-statistics events and the hooks Room's
 * open helper calls around it. On a brand-new file, createAllTables builds seventeen tables plus
 * Room's identity table, then onCreate forwards to the callbacks registered on the shared
 * StatisticDatabase_Impl. On every open, onOpen stores the handle on that same object and
 * initializes it before those callbacks run. After migrations, validateMigration rebuilds each
 * table's expected shape as a TableInfo, compares it with what is read from disk, and throws on
 * the first difference. Each table is described twice, once as SQL and once as TableInfo, and the
 * two must change together.
 */
package com.bravano.vvportal.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Delegate handed to RoomOpenHelper. Its only state is the database object it reports to; it reads
 * that object's mCallbacks list and writes its mDatabase field, so both must exist on
 * StatisticDatabase_Impl.
 */
class StatisticDbCallback extends RoomOpenHelper.Delegate {

    /**
     * Shared with the rest of the database implementation: onOpen writes the open handle into it,
     * and onCreate and onOpen walk its callback list.
     */
    final StatisticDatabase_Impl database;

    /**
     * The id goes to the superclass as the schema version, which RoomOpenHelper compares with the
     * version stored in the file to choose between creating the schema and running migrations.
     */
    StatisticDbCallback(StatisticDatabase_Impl database, int id) {
        super(id);
        this.database = database;
    }

    /**
     * Runs once against an empty database, before onCreate. Sixteen event tables share a leading
     * block of columns (_id, openAppId, userId, oldVerName, actTime) and each gets two non-unique
     * indexes; the seventeenth table, api, has a layout of its own.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is AUTOINCREMENT, so SQLite never hands out a value that a deleted row once used;
        // rows keep strictly rising ids. The other columns here are INTEGER NOT NULL except the
        // two TEXT columns, which accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `add_shelf` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetId` INTEGER NOT NULL)");
        // Unlike the tables, the indexes carry no IF NOT EXISTS, so this method expects a database
        // where these index names are not yet taken. Every index is non-unique, so many rows may
        // share one userId or actTime.
        _db.execSQL("CREATE  INDEX `index_add_shelf_userId` ON `add_shelf` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_add_shelf_actTime` ON `add_shelf` (`actTime`)");
        // bookmark adds a book location (targetCompanyId, bookId, bookViewNo, pageNo) to the
        // shared prefix. Its status column is NOT NULL, so each insert must supply a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_bookmark_userId` ON `bookmark` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_bookmark_actTime` ON `bookmark` (`actTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `click_audio` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_click_audio_userId` ON `click_audio` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_click_audio_actTime` ON `click_audio` (`actTime`)");
        // click_link keeps the same book location as bookmark but ends in linkId instead of media
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `click_link` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `linkId` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_click_link_userId` ON `click_link` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_click_link_actTime` ON `click_link` (`actTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `click_video` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_click_video_userId` ON `click_video` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_click_video_actTime` ON `click_video` (`actTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `first_wake_sleep` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_first_wake_sleep_userId` ON `first_wake_sleep` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_first_wake_sleep_actTime` ON `first_wake_sleep` (`actTime`)");
        // bookFileSize is an SQLite INTEGER, which stores signed values up to 8 bytes, so the
        // column itself does not limit file sizes to the 32-bit range.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flow_download` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookFileType` INTEGER NOT NULL, `bookFileSize` INTEGER NOT NULL, `bookMediaId` INTEGER NOT NULL, `bookItemType` INTEGER NOT NULL, `flowLogType` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_flow_download_userId` ON `flow_download` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_flow_download_actTime` ON `flow_download` (`actTime`)");
        // Here targetCompanyId, targetType and targetId are nullable TEXT. In add_shelf and
        // view_detail the same names are INTEGER NOT NULL, so code that moves these fields between
        // tables cannot assume a single type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_click` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `contentType` TEXT, `contentId` TEXT, `subContentType` TEXT, `subContentId` TEXT, `catalogId` TEXT, `tct` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_lesson_click_userId` ON `lesson_click` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_lesson_click_actTime` ON `lesson_click` (`actTime`)");
        // The short column names ct, ci, st, sci and tid are nullable TEXT, and bookViewNo is TEXT
        // here even though it is INTEGER NOT NULL in the book tables. tct stays INTEGER NOT NULL,
        // as it does in every table that has it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_study` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `bookViewNo` TEXT, `ct` TEXT, `ci` TEXT, `st` TEXT, `sci` TEXT, `tid` TEXT, `tct` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_lesson_study_userId` ON `lesson_study` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_lesson_study_actTime` ON `lesson_study` (`actTime`)");
        // open_close_book records its page as actionPageNo, not pageNo, and adds the integer flags
        // isPurchase and openOrClose.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `open_close_book` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `actionPageNo` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_open_close_book_userId` ON `open_close_book` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_open_close_book_actTime` ON `open_close_book` (`actTime`)");
        // share has the same layout as click_link except that its last column is shareId instead
        // of linkId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `share` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `shareId` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_share_userId` ON `share` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_share_actTime` ON `share` (`actTime`)");
        // view_detail declares the same ten columns as add_shelf in a different order. Because
        // validation keys columns by name, the two orders never cause a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_detail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetId` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_view_detail_userId` ON `view_detail` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_view_detail_actTime` ON `view_detail` (`actTime`)");
        // viewer_study is lesson_study without the ct, ci, st and sci columns. Its target columns
        // are likewise nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `viewer_study` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `bookViewNo` TEXT, `tid` TEXT, `tct` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_viewer_study_userId` ON `viewer_study` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_viewer_study_actTime` ON `viewer_study` (`actTime`)");
        // pagePercent is the only REAL column in the schema, and validateMigration expects REAL
        // affinity for it. Storing it as INTEGER during a migration would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_page` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `pagePercent` REAL NOT NULL, `isPurchase` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_view_page_userId` ON `view_page` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_view_page_actTime` ON `view_page` (`actTime`)");
        // Same six-column layout as first_wake_sleep. The two tables are kept apart only by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wake_sleep` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_wake_sleep_userId` ON `wake_sleep` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_wake_sleep_actTime` ON `wake_sleep` (`actTime`)");
        // micro_lib_search is the widest table, at sixteen columns. keyword, advType and
        // searchScope are nullable TEXT, while adv, pageNo, pageCount and componentId are INTEGER
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `micro_lib_search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `keyword` TEXT, `adv` INTEGER NOT NULL, `advType` TEXT, `searchScope` TEXT, `pageNo` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `componentId` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_micro_lib_search_userId` ON `micro_lib_search` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_micro_lib_search_actTime` ON `micro_lib_search` (`actTime`)");
        // api shares none of the event columns and has no indexes. Its id is a plain INTEGER
        // PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a deleted row, unlike
        // the event tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `statDomain` TEXT, `statSD` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. RoomOpenHelper reads the stored identity hash when the file is
        // opened and compares it with the hash it expects, to detect a file whose schema does not
        // match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps exactly one row, so running this again
        // overwrites the hash instead of adding a second row. The literal must stay in step with
        // the table definitions above.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e284da2b5455e5b74c95d0d1e1e2c1e')");
    }

    /**
     * Removes every table that createAllTables makes, apart from Room's own table, so the schema
     * can be rebuilt from scratch. SQLite drops each table's indexes along with it, so no separate
     * DROP INDEX is needed.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter; IF EXISTS lets this
        // run on a file where only some of the tables exist.
        _db.execSQL("DROP TABLE IF EXISTS `add_shelf`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `click_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `click_link`");
        _db.execSQL("DROP TABLE IF EXISTS `click_video`");
        _db.execSQL("DROP TABLE IF EXISTS `first_wake_sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `flow_download`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson_click`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson_study`");
        _db.execSQL("DROP TABLE IF EXISTS `open_close_book`");
        _db.execSQL("DROP TABLE IF EXISTS `share`");
        _db.execSQL("DROP TABLE IF EXISTS `view_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `viewer_study`");
        _db.execSQL("DROP TABLE IF EXISTS `view_page`");
        _db.execSQL("DROP TABLE IF EXISTS `wake_sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `micro_lib_search`");
        // room_master_table is left in place. When createAllTables runs afterwards, its INSERT OR
        // REPLACE overwrites the stored row.
        _db.execSQL("DROP TABLE IF EXISTS `api`");
    }

    /**
     * Called after createAllTables on a fresh file. It only forwards the event to each callback
     * registered on the database, in list order, passing the same handle.
     */
    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // With no list there is nothing to notify, and the method returns without touching the
        // database.
        if (this.database.mCallbacks != null) {
            // The size is read once before the loop. A callback that appends to the list during
            // the loop is not called in this pass, and one that removes entries would shift later
            // indexes.
            int _size = this.database.mCallbacks.size();
            for (int _i = 0; _i < _size; _i++) {
                this.database.mCallbacks.get(_i).onCreate(_db);
            }
        }
    }

    /**
     * Runs on every open, after creation or migration has finished, so callbacks always see a
     * database whose schema is complete.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before internalInitialize and the callbacks run, so anything they
        // reach through the database object already finds it set.
        this.database.mDatabase = _db;
        // Initialization comes before the callbacks, so a callback that queries through the
        // database object works against a database that is already set up.
        this.database.internalInitialize(_db);
        if (this.database.mCallbacks != null) {
            int _size = this.database.mCallbacks.size();
            for (int _i = 0; _i < _size; _i++) {
                // Callbacks are notified in registration order with the same handle; an exception
                // from one stops the later ones from being called.
                this.database.mCallbacks.get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
    }

    /**
     * Runs after all migration steps and before validateMigration.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers, which it finds by their naming pattern. None
        // of the tables defined in this class is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Called after migrations, with the file already at the target version. For each table in
     * turn, it builds the expected description, reads the real one, and throws
     * IllegalStateException at the first difference, so later tables are not checked in that run.
     */
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // A Column takes the name, the declared type, whether it is NOT NULL, and its position in
        // the primary key, where 0 means it is not part of the key. The map is sized to this
        // table's ten columns.
        final HashMap<String, TableInfo.Column> _columnsAddShelf = new HashMap<String, TableInfo.Column>(10);
        // For example, true with position 1 says _id must be NOT NULL and the first and only
        // primary-key column, matching `_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL` in
        // createAllTables.
        _columnsAddShelf.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        // false means the column must accept null. A migration that added openAppId with NOT NULL
        // would therefore fail validation.
        _columnsAddShelf.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsAddShelf.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsAddShelf.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsAddShelf.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsAddShelf.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0));
        _columnsAddShelf.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        _columnsAddShelf.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsAddShelf.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0));
        _columnsAddShelf.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0));
        // Expected foreign keys are an empty set, so any REFERENCES clause that a migration adds
        // to this table shows up as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddShelf = new HashSet<TableInfo.ForeignKey>(0);
        // The expected indexes carry the exact names used in createAllTables and unique = false. A
        // migration that renames an index, or creates it as UNIQUE, fails the check.
        final HashSet<TableInfo.Index> _indicesAddShelf = new HashSet<TableInfo.Index>(2);
        _indicesAddShelf.add(new TableInfo.Index("index_add_shelf_userId", false, Arrays.asList("userId")));
        _indicesAddShelf.add(new TableInfo.Index("index_add_shelf_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoAddShelf = new TableInfo("add_shelf", _columnsAddShelf, _foreignKeysAddShelf, _indicesAddShelf);
        final TableInfo _existingAddShelf = TableInfo.read(_db, "add_shelf");
        // Equality compares the table name, each column's type affinity, nullability and key
        // position, the foreign keys and the indexes. Column order plays no part, because columns
        // are matched by name.
        if (!_infoAddShelf.equals(_existingAddShelf)) {
            // The message shows both the expected and the found descriptions, so a failed
            // migration can be diagnosed from the log alone. The class named in parentheses is the
            // entity this table maps to.
            throw new IllegalStateException("Migration didn't properly handle add_shelf(com.bravano.vvportal.statistic.datasource.StaAddShelf).\n"
                    + " Expected:\n" + _infoAddShelf + "\n"
                    + " Found:\n" + _existingAddShelf);
        }
        // bookmark is checked the same way; its status column is expected to be INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(10);
        _columnsBookmark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsBookmark.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsBookmark.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsBookmark.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsBookmark.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsBookmark.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsBookmark.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsBookmark.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsBookmark.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsBookmark.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(2);
        _indicesBookmark.add(new TableInfo.Index("index_bookmark_userId", false, Arrays.asList("userId")));
        _indicesBookmark.add(new TableInfo.Index("index_bookmark_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        // A mismatch here ends validation, so click_audio and every table after it go unchecked
        // until this table is right.
        if (!_infoBookmark.equals(_existingBookmark)) {
            throw new IllegalStateException("Migration didn't properly handle bookmark(com.bravano.vvportal.statistic.datasource.StaBookmark).\n"
                    + " Expected:\n" + _infoBookmark + "\n"
                    + " Found:\n" + _existingBookmark);
        }
        // click_audio expects eleven columns. The set matches click_video's exactly, so a change
        // made to only one of the two would show up as a mismatch for that table alone.
        final HashMap<String, TableInfo.Column> _columnsClickAudio = new HashMap<String, TableInfo.Column>(11);
        _columnsClickAudio.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsClickAudio.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsClickAudio.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsClickAudio.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsClickAudio.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsClickAudio.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsClickAudio.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsClickAudio.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsClickAudio.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsClickAudio.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsClickAudio.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClickAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClickAudio = new HashSet<TableInfo.Index>(2);
        _indicesClickAudio.add(new TableInfo.Index("index_click_audio_userId", false, Arrays.asList("userId")));
        _indicesClickAudio.add(new TableInfo.Index("index_click_audio_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoClickAudio = new TableInfo("click_audio", _columnsClickAudio, _foreignKeysClickAudio, _indicesClickAudio);
        final TableInfo _existingClickAudio = TableInfo.read(_db, "click_audio");
        if (!_infoClickAudio.equals(_existingClickAudio)) {
            throw new IllegalStateException("Migration didn't properly handle click_audio(com.bravano.vvportal.statistic.datasource.StaClickAudio).\n"
                    + " Expected:\n" + _infoClickAudio + "\n"
                    + " Found:\n" + _existingClickAudio);
        }
        // click_link expects linkId as its last column, in place of the media columns of
        // click_audio.
        final HashMap<String, TableInfo.Column> _columnsClickLink = new HashMap<String, TableInfo.Column>(10);
        _columnsClickLink.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsClickLink.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsClickLink.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsClickLink.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsClickLink.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsClickLink.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsClickLink.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsClickLink.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsClickLink.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsClickLink.put("linkId", new TableInfo.Column("linkId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClickLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClickLink = new HashSet<TableInfo.Index>(2);
        _indicesClickLink.add(new TableInfo.Index("index_click_link_userId", false, Arrays.asList("userId")));
        _indicesClickLink.add(new TableInfo.Index("index_click_link_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoClickLink = new TableInfo("click_link", _columnsClickLink, _foreignKeysClickLink, _indicesClickLink);
        final TableInfo _existingClickLink = TableInfo.read(_db, "click_link");
        if (!_infoClickLink.equals(_existingClickLink)) {
            throw new IllegalStateException("Migration didn't properly handle click_link(com.bravano.vvportal.statistic.datasource.StaClickLink).\n"
                    + " Expected:\n" + _infoClickLink + "\n"
                    + " Found:\n" + _existingClickLink);
        }
        // click_video expects mediaId and itemType as INTEGER NOT NULL, the same as click_audio.
        final HashMap<String, TableInfo.Column> _columnsClickVideo = new HashMap<String, TableInfo.Column>(11);
        _columnsClickVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsClickVideo.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsClickVideo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsClickVideo.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsClickVideo.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsClickVideo.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsClickVideo.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsClickVideo.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsClickVideo.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsClickVideo.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsClickVideo.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClickVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClickVideo = new HashSet<TableInfo.Index>(2);
        _indicesClickVideo.add(new TableInfo.Index("index_click_video_userId", false, Arrays.asList("userId")));
        _indicesClickVideo.add(new TableInfo.Index("index_click_video_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoClickVideo = new TableInfo("click_video", _columnsClickVideo, _foreignKeysClickVideo, _indicesClickVideo);
        final TableInfo _existingClickVideo = TableInfo.read(_db, "click_video");
        if (!_infoClickVideo.equals(_existingClickVideo)) {
            throw new IllegalStateException("Migration didn't properly handle click_video(com.bravano.vvportal.statistic.datasource.StaClickVideo).\n"
                    + " Expected:\n" + _infoClickVideo + "\n"
                    + " Found:\n" + _existingClickVideo);
        }
        // first_wake_sleep expects only six columns. An extra column left behind by a migration
        // would be reported here.
        final HashMap<String, TableInfo.Column> _columnsFirstWakeSleep = new HashMap<String, TableInfo.Column>(6);
        _columnsFirstWakeSleep.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsFirstWakeSleep.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsFirstWakeSleep.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsFirstWakeSleep.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsFirstWakeSleep.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsFirstWakeSleep.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirstWakeSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirstWakeSleep = new HashSet<TableInfo.Index>(2);
        _indicesFirstWakeSleep.add(new TableInfo.Index("index_first_wake_sleep_userId", false, Arrays.asList("userId")));
        _indicesFirstWakeSleep.add(new TableInfo.Index("index_first_wake_sleep_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoFirstWakeSleep = new TableInfo("first_wake_sleep", _columnsFirstWakeSleep, _foreignKeysFirstWakeSleep, _indicesFirstWakeSleep);
        final TableInfo _existingFirstWakeSleep = TableInfo.read(_db, "first_wake_sleep");
        if (!_infoFirstWakeSleep.equals(_existingFirstWakeSleep)) {
            throw new IllegalStateException("Migration didn't properly handle first_wake_sleep(com.bravano.vvportal.statistic.datasource.StaFirstWakeSleep).\n"
                    + " Expected:\n" + _infoFirstWakeSleep + "\n"
                    + " Found:\n" + _existingFirstWakeSleep);
        }
        // flow_download expects twelve columns, the file and media ones all INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFlowDownload = new HashMap<String, TableInfo.Column>(12);
        _columnsFlowDownload.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsFlowDownload.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsFlowDownload.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsFlowDownload.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsFlowDownload.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsFlowDownload.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsFlowDownload.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsFlowDownload.put("bookFileType", new TableInfo.Column("bookFileType", "INTEGER", true, 0));
        _columnsFlowDownload.put("bookFileSize", new TableInfo.Column("bookFileSize", "INTEGER", true, 0));
        _columnsFlowDownload.put("bookMediaId", new TableInfo.Column("bookMediaId", "INTEGER", true, 0));
        _columnsFlowDownload.put("bookItemType", new TableInfo.Column("bookItemType", "INTEGER", true, 0));
        _columnsFlowDownload.put("flowLogType", new TableInfo.Column("flowLogType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowDownload = new HashSet<TableInfo.Index>(2);
        _indicesFlowDownload.add(new TableInfo.Index("index_flow_download_userId", false, Arrays.asList("userId")));
        _indicesFlowDownload.add(new TableInfo.Index("index_flow_download_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoFlowDownload = new TableInfo("flow_download", _columnsFlowDownload, _foreignKeysFlowDownload, _indicesFlowDownload);
        final TableInfo _existingFlowDownload = TableInfo.read(_db, "flow_download");
        if (!_infoFlowDownload.equals(_existingFlowDownload)) {
            throw new IllegalStateException("Migration didn't properly handle flow_download(com.bravano.vvportal.statistic.datasource.StaFlowDownload).\n"
                    + " Expected:\n" + _infoFlowDownload + "\n"
                    + " Found:\n" + _existingFlowDownload);
        }
        // lesson_click is where the target columns switch from integer to text, so this block
        // differs from add_shelf in nullability as well as type.
        final HashMap<String, TableInfo.Column> _columnsLessonClick = new HashMap<String, TableInfo.Column>(14);
        _columnsLessonClick.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsLessonClick.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsLessonClick.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsLessonClick.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsLessonClick.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        // TEXT with false: a migration that copied add_shelf's INTEGER NOT NULL definition for
        // this column would fail here on both type and nullability.
        _columnsLessonClick.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0));
        _columnsLessonClick.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0));
        _columnsLessonClick.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0));
        _columnsLessonClick.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsLessonClick.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0));
        _columnsLessonClick.put("subContentType", new TableInfo.Column("subContentType", "TEXT", false, 0));
        _columnsLessonClick.put("subContentId", new TableInfo.Column("subContentId", "TEXT", false, 0));
        _columnsLessonClick.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0));
        // tct stays INTEGER NOT NULL even in this mostly-text table.
        _columnsLessonClick.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonClick = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonClick = new HashSet<TableInfo.Index>(2);
        _indicesLessonClick.add(new TableInfo.Index("index_lesson_click_userId", false, Arrays.asList("userId")));
        _indicesLessonClick.add(new TableInfo.Index("index_lesson_click_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoLessonClick = new TableInfo("lesson_click", _columnsLessonClick, _foreignKeysLessonClick, _indicesLessonClick);
        final TableInfo _existingLessonClick = TableInfo.read(_db, "lesson_click");
        if (!_infoLessonClick.equals(_existingLessonClick)) {
            throw new IllegalStateException("Migration didn't properly handle lesson_click(com.bravano.vvportal.statistic.datasource.StaLessonClick).\n"
                    + " Expected:\n" + _infoLessonClick + "\n"
                    + " Found:\n" + _existingLessonClick);
        }
        // lesson_study expects fifteen columns; ct, ci, st, sci and tid must all exist as nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsLessonStudy = new HashMap<String, TableInfo.Column>(15);
        _columnsLessonStudy.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsLessonStudy.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsLessonStudy.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsLessonStudy.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsLessonStudy.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsLessonStudy.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0));
        _columnsLessonStudy.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0));
        _columnsLessonStudy.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0));
        // bookViewNo is expected as nullable TEXT here, unlike the INTEGER NOT NULL bookViewNo in
        // the book tables such as bookmark.
        _columnsLessonStudy.put("bookViewNo", new TableInfo.Column("bookViewNo", "TEXT", false, 0));
        _columnsLessonStudy.put("ct", new TableInfo.Column("ct", "TEXT", false, 0));
        _columnsLessonStudy.put("ci", new TableInfo.Column("ci", "TEXT", false, 0));
        _columnsLessonStudy.put("st", new TableInfo.Column("st", "TEXT", false, 0));
        _columnsLessonStudy.put("sci", new TableInfo.Column("sci", "TEXT", false, 0));
        _columnsLessonStudy.put("tid", new TableInfo.Column("tid", "TEXT", false, 0));
        _columnsLessonStudy.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonStudy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonStudy = new HashSet<TableInfo.Index>(2);
        _indicesLessonStudy.add(new TableInfo.Index("index_lesson_study_userId", false, Arrays.asList("userId")));
        _indicesLessonStudy.add(new TableInfo.Index("index_lesson_study_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoLessonStudy = new TableInfo("lesson_study", _columnsLessonStudy, _foreignKeysLessonStudy, _indicesLessonStudy);
        final TableInfo _existingLessonStudy = TableInfo.read(_db, "lesson_study");
        if (!_infoLessonStudy.equals(_existingLessonStudy)) {
            throw new IllegalStateException("Migration didn't properly handle lesson_study(com.bravano.vvportal.statistic.datasource.StaLessonStudy).\n"
                    + " Expected:\n" + _infoLessonStudy + "\n"
                    + " Found:\n" + _existingLessonStudy);
        }
        // open_close_book expects actionPageNo. A migration that named the column pageNo, as the
        // other book tables do, would fail.
        final HashMap<String, TableInfo.Column> _columnsOpenCloseBook = new HashMap<String, TableInfo.Column>(11);
        _columnsOpenCloseBook.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsOpenCloseBook.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsOpenCloseBook.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsOpenCloseBook.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("actionPageNo", new TableInfo.Column("actionPageNo", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0));
        _columnsOpenCloseBook.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpenCloseBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpenCloseBook = new HashSet<TableInfo.Index>(2);
        _indicesOpenCloseBook.add(new TableInfo.Index("index_open_close_book_userId", false, Arrays.asList("userId")));
        _indicesOpenCloseBook.add(new TableInfo.Index("index_open_close_book_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoOpenCloseBook = new TableInfo("open_close_book", _columnsOpenCloseBook, _foreignKeysOpenCloseBook, _indicesOpenCloseBook);
        final TableInfo _existingOpenCloseBook = TableInfo.read(_db, "open_close_book");
        if (!_infoOpenCloseBook.equals(_existingOpenCloseBook)) {
            throw new IllegalStateException("Migration didn't properly handle open_close_book(com.bravano.vvportal.statistic.datasource.StaOpenCloseBook).\n"
                    + " Expected:\n" + _infoOpenCloseBook + "\n"
                    + " Found:\n" + _existingOpenCloseBook);
        }
        // share expects shareId as its distinguishing column and otherwise has click_link's
        // layout.
        final HashMap<String, TableInfo.Column> _columnsShare = new HashMap<String, TableInfo.Column>(10);
        _columnsShare.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsShare.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsShare.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsShare.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsShare.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsShare.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsShare.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsShare.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsShare.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsShare.put("shareId", new TableInfo.Column("shareId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShare = new HashSet<TableInfo.Index>(2);
        _indicesShare.add(new TableInfo.Index("index_share_userId", false, Arrays.asList("userId")));
        _indicesShare.add(new TableInfo.Index("index_share_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoShare = new TableInfo("share", _columnsShare, _foreignKeysShare, _indicesShare);
        final TableInfo _existingShare = TableInfo.read(_db, "share");
        if (!_infoShare.equals(_existingShare)) {
            throw new IllegalStateException("Migration didn't properly handle share(com.bravano.vvportal.statistic.datasource.StaShare).\n"
                    + " Expected:\n" + _infoShare + "\n"
                    + " Found:\n" + _existingShare);
        }
        // view_detail expects the same column set as add_shelf. Only the table and index names
        // differ, because column order is not compared.
        final HashMap<String, TableInfo.Column> _columnsViewDetail = new HashMap<String, TableInfo.Column>(10);
        _columnsViewDetail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsViewDetail.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsViewDetail.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsViewDetail.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsViewDetail.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsViewDetail.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsViewDetail.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0));
        _columnsViewDetail.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0));
        _columnsViewDetail.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0));
        _columnsViewDetail.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewDetail = new HashSet<TableInfo.Index>(2);
        _indicesViewDetail.add(new TableInfo.Index("index_view_detail_userId", false, Arrays.asList("userId")));
        _indicesViewDetail.add(new TableInfo.Index("index_view_detail_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoViewDetail = new TableInfo("view_detail", _columnsViewDetail, _foreignKeysViewDetail, _indicesViewDetail);
        final TableInfo _existingViewDetail = TableInfo.read(_db, "view_detail");
        if (!_infoViewDetail.equals(_existingViewDetail)) {
            throw new IllegalStateException("Migration didn't properly handle view_detail(com.bravano.vvportal.statistic.datasource.StaViewDetail).\n"
                    + " Expected:\n" + _infoViewDetail + "\n"
                    + " Found:\n" + _existingViewDetail);
        }
        // viewer_study expects eleven columns, with the target columns and bookViewNo as nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsViewerStudy = new HashMap<String, TableInfo.Column>(11);
        _columnsViewerStudy.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsViewerStudy.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsViewerStudy.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsViewerStudy.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsViewerStudy.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsViewerStudy.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0));
        _columnsViewerStudy.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0));
        _columnsViewerStudy.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0));
        _columnsViewerStudy.put("bookViewNo", new TableInfo.Column("bookViewNo", "TEXT", false, 0));
        _columnsViewerStudy.put("tid", new TableInfo.Column("tid", "TEXT", false, 0));
        _columnsViewerStudy.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewerStudy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewerStudy = new HashSet<TableInfo.Index>(2);
        _indicesViewerStudy.add(new TableInfo.Index("index_viewer_study_userId", false, Arrays.asList("userId")));
        _indicesViewerStudy.add(new TableInfo.Index("index_viewer_study_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoViewerStudy = new TableInfo("viewer_study", _columnsViewerStudy, _foreignKeysViewerStudy, _indicesViewerStudy);
        final TableInfo _existingViewerStudy = TableInfo.read(_db, "viewer_study");
        if (!_infoViewerStudy.equals(_existingViewerStudy)) {
            throw new IllegalStateException("Migration didn't properly handle viewer_study(com.bravano.vvportal.statistic.datasource.StaViewerStudy).\n"
                    + " Expected:\n" + _infoViewerStudy + "\n"
                    + " Found:\n" + _existingViewerStudy);
        }
        // view_page expects thirteen columns, including the only REAL column in the schema.
        final HashMap<String, TableInfo.Column> _columnsViewPage = new HashMap<String, TableInfo.Column>(13);
        _columnsViewPage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsViewPage.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsViewPage.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsViewPage.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsViewPage.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsViewPage.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsViewPage.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsViewPage.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsViewPage.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        // REAL with true: the affinity must be REAL and nulls are not allowed, matching
        // `pagePercent REAL NOT NULL` in createAllTables.
        _columnsViewPage.put("pagePercent", new TableInfo.Column("pagePercent", "REAL", true, 0));
        _columnsViewPage.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0));
        _columnsViewPage.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0));
        _columnsViewPage.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewPage = new HashSet<TableInfo.Index>(2);
        _indicesViewPage.add(new TableInfo.Index("index_view_page_userId", false, Arrays.asList("userId")));
        _indicesViewPage.add(new TableInfo.Index("index_view_page_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoViewPage = new TableInfo("view_page", _columnsViewPage, _foreignKeysViewPage, _indicesViewPage);
        final TableInfo _existingViewPage = TableInfo.read(_db, "view_page");
        if (!_infoViewPage.equals(_existingViewPage)) {
            throw new IllegalStateException("Migration didn't properly handle view_page(com.bravano.vvportal.statistic.datasource.StaViewPage).\n"
                    + " Expected:\n" + _infoViewPage + "\n"
                    + " Found:\n" + _existingViewPage);
        }
        // wake_sleep is checked against the same six columns as first_wake_sleep, with its own
        // index names.
        final HashMap<String, TableInfo.Column> _columnsWakeSleep = new HashMap<String, TableInfo.Column>(6);
        _columnsWakeSleep.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsWakeSleep.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsWakeSleep.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsWakeSleep.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsWakeSleep.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsWakeSleep.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWakeSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWakeSleep = new HashSet<TableInfo.Index>(2);
        _indicesWakeSleep.add(new TableInfo.Index("index_wake_sleep_userId", false, Arrays.asList("userId")));
        _indicesWakeSleep.add(new TableInfo.Index("index_wake_sleep_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoWakeSleep = new TableInfo("wake_sleep", _columnsWakeSleep, _foreignKeysWakeSleep, _indicesWakeSleep);
        final TableInfo _existingWakeSleep = TableInfo.read(_db, "wake_sleep");
        if (!_infoWakeSleep.equals(_existingWakeSleep)) {
            throw new IllegalStateException("Migration didn't properly handle wake_sleep(com.bravano.vvportal.statistic.datasource.StaWakeSleep).\n"
                    + " Expected:\n" + _infoWakeSleep + "\n"
                    + " Found:\n" + _existingWakeSleep);
        }
        // micro_lib_search expects sixteen columns, so the map is sized accordingly.
        final HashMap<String, TableInfo.Column> _columnsMicroLibSearch = new HashMap<String, TableInfo.Column>(16);
        _columnsMicroLibSearch.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMicroLibSearch.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0));
        _columnsMicroLibSearch.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0));
        _columnsMicroLibSearch.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        // adv is expected as INTEGER NOT NULL, while the neighbouring advType is nullable TEXT;
        // the two must not be swapped in a migration.
        _columnsMicroLibSearch.put("adv", new TableInfo.Column("adv", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("advType", new TableInfo.Column("advType", "TEXT", false, 0));
        _columnsMicroLibSearch.put("searchScope", new TableInfo.Column("searchScope", "TEXT", false, 0));
        _columnsMicroLibSearch.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0));
        _columnsMicroLibSearch.put("componentId", new TableInfo.Column("componentId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicroLibSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicroLibSearch = new HashSet<TableInfo.Index>(2);
        _indicesMicroLibSearch.add(new TableInfo.Index("index_micro_lib_search_userId", false, Arrays.asList("userId")));
        _indicesMicroLibSearch.add(new TableInfo.Index("index_micro_lib_search_actTime", false, Arrays.asList("actTime")));
        final TableInfo _infoMicroLibSearch = new TableInfo("micro_lib_search", _columnsMicroLibSearch, _foreignKeysMicroLibSearch, _indicesMicroLibSearch);
        final TableInfo _existingMicroLibSearch = TableInfo.read(_db, "micro_lib_search");
        if (!_infoMicroLibSearch.equals(_existingMicroLibSearch)) {
            throw new IllegalStateException("Migration didn't properly handle micro_lib_search(com.bravano.vvportal.statistic.datasource.StaMicroLibSearch).\n"
                    + " Expected:\n" + _infoMicroLibSearch + "\n"
                    + " Found:\n" + _existingMicroLibSearch);
        }
        // api is checked last. It has four columns, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsApi = new HashMap<String, TableInfo.Column>(4);
        // id is the sole primary-key column (position 1), but unlike _id in the event tables, its
        // SQL in createAllTables carries no AUTOINCREMENT.
        _columnsApi.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApi.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsApi.put("statDomain", new TableInfo.Column("statDomain", "TEXT", false, 0));
        _columnsApi.put("statSD", new TableInfo.Column("statSD", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApi = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set: any index that a migration adds to api makes validation fail.
        final HashSet<TableInfo.Index> _indicesApi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApi = new TableInfo("api", _columnsApi, _foreignKeysApi, _indicesApi);
        final TableInfo _existingApi = TableInfo.read(_db, "api");
        // Passing this final check means all seventeen tables matched, and the open continues to
        // onOpen.
        if (!_infoApi.equals(_existingApi)) {
            throw new IllegalStateException("Migration didn't properly handle api(com.bravano.vvportal.statistic.datasource.StaAPI).\n"
                    + " Expected:\n" + _infoApi + "\n"
                    + " Found:\n" + _existingApi);
        }
    }
}
