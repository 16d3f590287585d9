/*
 * SQLite helper, shared as one instance, that keeps each user's saved course sections and search
 * history in two tables. insertSection adds section rows without progress, and
 * updateSectionProgress fills progress in later. The rows are read back as CourseSection objects
 * per user or per chapter, filtered by uid, except in deleteSection, which matches id alone.
 * Search records are read newest first, and getRecentSearches trims a user's history to ten rows
 * by deleting the rest. Values are bound through ? placeholders rather than concatenated into the
 * SQL.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.model.CourseSection;
import app.core.model.SearchRecord;

import java.util.ArrayList;
import java.util.LinkedList;

public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "priroto_download.db";
    // 2: the sections table gained its courseId column.
    private static final int DB_VERSION = 2;

    private static DownloadDatabase instance;

    private static final String nameColumn = "name";
    private static final String durationColumn = "duration";
    private static final String avatarColumn = "avatar";
    private static final String fileSizeColumn = "fileSize";
    private static final String vidColumn = "vid";
    private static final String idColumn = "id";
    private static final String uidColumn = "uid";
    public static final String courseIdColumn = "courseId";
    private static final String totalColumn = "total";
    private static final String percentColumn = "percent";
    private static final String chapterNameColumn = "chapterName";
    private static final String chapterIdColumn = "chapterId";
    private static final String chapterAvatarColumn = "chapterAvatar";
    private static final String sectionCountColumn = "sectionCount";

    /**
     * Table names shared by onCreate, onUpgrade and every query below.
     */
    private static final String SECTIONS_TABLE = "sections";
    private static final String SEARCH_RECORDS_TABLE = "search_records";

    private DownloadDatabase(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    /**
     * Builds the helper on the first call, testing for null again inside the lock, so later calls
     * return the same instance whatever context they pass.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so an activity
                    // passed in is not kept by the static instance.
                    Context appContext = context.getApplicationContext();
                    instance = new DownloadDatabase(appContext, DB_NAME, null, DB_VERSION);
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when the database file does not exist yet. Section id and uid make the primary key,
     * so each user keeps a row of their own for a section.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names here must match the name constants above, because the reads look them up by
        // name with getColumnIndex.
        db.execSQL("create table if not exists " + SECTIONS_TABLE + "("
                + "id" + " varchar(100),"
                + "uid" + " varcher(100),"
                + "vid" + " varchar(100),"
                + "name" + " varchar(100),"
                + "avatar" + " varchar(100),"
                + "duration" + " varchar(20),"
                + "fileSize" + " int default 0,"
                + "percent" + " int default 0,"
                + "total" + " int default 0,"
                + "chapterId" + " varchar(30),"
                + "chapterName" + " varchar(100),"
                + "chapterAvatar" + " varchar(100),"
                + "sectionCount" + " int default 0,"
                + "courseId" + " varchar(100),"
                + " primary key ("
                + "id, uid"
                + ")"
                + ")");

        // id autoincrements, so each insert gets a new id even for repeated content, and
        // deleteSearchRecord removes rows by this id.
        db.execSQL("create table if not exists " + SEARCH_RECORDS_TABLE + "("
                + "id" + " integer primary key autoincrement,"
                + "uid" + " varcher(100),"
                + "time" + " int default 0,"
                + "content" + " varcher(100)"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables with all their rows and then recreates them, so
        // going from version 1 to 2 loses every saved section and search record.
        db.execSQL("drop table if exists " + SECTIONS_TABLE);
        db.execSQL("drop table if exists " + SEARCH_RECORDS_TABLE);
        onCreate(db);
    }

    /**
     * 获取某用户下的所有保存课程章的信息
     *
     * @param uid 用户id
     * @return 某用户下的所有保存课程章的信息
     */
    public ArrayList<CourseSection> getSectionsByUser(String uid) {

        ArrayList<CourseSection> sections = new ArrayList<>();
        // A writable handle is used even for reading, and getWritableDatabase runs onCreate or
        // onUpgrade when the file is first opened.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery("select * from " + SECTIONS_TABLE + " where " + uidColumn + "=?", new String[]{uid});

            // Each row becomes one CourseSection, and a user with no rows gets an empty list.
            while (cursor.moveToNext()) {

                // Columns are looked up by name on every row, so the column order of select * does
                // not matter.
                String vidValue = cursor.getString(cursor.getColumnIndex(vidColumn));
                String idValue = cursor.getString(cursor.getColumnIndex(idColumn));
                String nameValue = cursor.getString(cursor.getColumnIndex(nameColumn));
                String durationValue = cursor.getString(cursor.getColumnIndex(durationColumn));
                long fileSizeValue = cursor.getLong(cursor.getColumnIndex(fileSizeColumn));
                String avatarValue = cursor.getString(cursor.getColumnIndex(avatarColumn));
                int percentValue = cursor.getInt(cursor.getColumnIndex(percentColumn));
                String chapterIdValue = cursor.getString(cursor.getColumnIndex(chapterIdColumn));
                String chapterNameValue = cursor.getString(cursor.getColumnIndex(chapterNameColumn));
                String chapterAvatarValue = cursor.getString(cursor.getColumnIndex(chapterAvatarColumn));
                int totalValue = cursor.getInt(cursor.getColumnIndex(totalColumn));
                int sectionCountValue = cursor.getInt(cursor.getColumnIndex(sectionCountColumn));
                String courseIdValue = cursor.getString(cursor.getColumnIndex(courseIdColumn));

                CourseSection section = new CourseSection();
                section.setId(idValue);
                section.setVid(vidValue);
                section.setName(nameValue);
                section.setAvatar(avatarValue);
                section.setFileSize(fileSizeValue);
                section.setTotal(totalValue);
                section.setDuration(durationValue);
                section.setPercent(percentValue);
                section.setChapterId(chapterIdValue);
                section.setChapterName(chapterNameValue);
                section.setChapterAvatar(chapterAvatarValue);
                section.setSectionCount(sectionCountValue);
                section.setCourseId(courseIdValue);
                section.setParentId(chapterIdValue);

                sections.add(section);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            if (cursor != null) cursor.close();
        }

        return sections;
    }

    /**
     * 获取某章的所有已保存的小节信息
     *
     * @param chapterId 章节id
     * @param uid       用户id
     * @return 某章的所有已保存的小节信息
     */
    public LinkedList<CourseSection> getSectionsByChapter(String chapterId, String uid) {

        // A LinkedList filled with addLast in cursor order, and the query has no ORDER BY, so the
        // order is whatever SQLite returns.
        LinkedList<CourseSection> sections = new LinkedList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {
            // Both chapterId and uid must match, so other users' saved sections of the same
            // chapter are left out.
            cursor = db.rawQuery("select * from " + SECTIONS_TABLE + " where " + chapterIdColumn + "=? "
                    + "and " + uidColumn + "=? ", new String[]{chapterId, uid});

            while (cursor.moveToNext()) {

                String vidValue = cursor.getString(cursor.getColumnIndex(vidColumn));
                String idValue = cursor.getString(cursor.getColumnIndex(idColumn));
                String nameValue = cursor.getString(cursor.getColumnIndex(nameColumn));
                String durationValue = cursor.getString(cursor.getColumnIndex(durationColumn));
                long fileSizeValue = cursor.getLong(cursor.getColumnIndex(fileSizeColumn));
                String avatarValue = cursor.getString(cursor.getColumnIndex(avatarColumn));
                int percentValue = cursor.getInt(cursor.getColumnIndex(percentColumn));
                String chapterIdValue = cursor.getString(cursor.getColumnIndex(chapterIdColumn));
                String chapterNameValue = cursor.getString(cursor.getColumnIndex(chapterNameColumn));
                String chapterAvatarValue = cursor.getString(cursor.getColumnIndex(chapterAvatarColumn));
                int totalValue = cursor.getInt(cursor.getColumnIndex(totalColumn));
                int sectionCountValue = cursor.getInt(cursor.getColumnIndex(sectionCountColumn));
                String courseIdValue = cursor.getString(cursor.getColumnIndex(courseIdColumn));

                CourseSection section = new CourseSection();
                section.setId(idValue);
                section.setVid(vidValue);
                // Same mapping as getSectionsByUser, with parentId also taken from the stored
                // chapterId.
                section.setParentId(chapterIdValue);
                section.setName(nameValue);
                section.setAvatar(avatarValue);
                section.setFileSize(fileSizeValue);
                section.setTotal(totalValue);
                section.setDuration(durationValue);
                section.setPercent(percentValue);
                section.setChapterId(chapterIdValue);
                section.setChapterName(chapterNameValue);
                section.setChapterAvatar(chapterAvatarValue);
                section.setSectionCount(sectionCountValue);
                section.setCourseId(courseIdValue);

                sections.addLast(section);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return sections;
    }

    /**
     * 删除某一课程小节信息
     *
     * @param section 课程小节信息
     */
    public void deleteSection(CourseSection section) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes by id alone, so this removes the rows of every uid that saved it: the video
        // file they share goes with it.
        db.execSQL("delete from " + SECTIONS_TABLE + " where " + idColumn + "=?",
                new Object[]{section.getId()});
    }

    /**
     * 保存用户的某一具体课程信息
     *
     * @param section 章节信息
     * @param uid     用户id
     */
    public void insertSection(CourseSection section, String uid) {
        // percent and total are not in the column list, so a new row starts at 0 for both from the
        // schema defaults until updateSectionProgress writes them.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("insert into " + SECTIONS_TABLE + "(" + idColumn + "," + uidColumn + "," + vidColumn + ","
                            + nameColumn + "," + avatarColumn + "," + durationColumn + "," +
                            fileSizeColumn + "," + chapterNameColumn + "," + chapterIdColumn + ","
                            + chapterAvatarColumn + "," + sectionCountColumn + "," + courseIdColumn + ")" +
                            " values(?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{section.getId(), uid, section.getVid(),
                            section.getName(), section.getAvatar(), section.getDuration(), section.getFileSize(),
                            section.getChapterName(), section.getChapterId(), section.getChapterAvatar(),
                            section.getSectionCount(), section.getCourseId()});
        } catch (Exception e) {
            // An id the same user already saved violates the primary key. The exception is only
            // logged, and the existing row stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 更新某一具体课程的下载中的进度
     *
     * @param percent 已下载量
     * @param total   总量
     * @param id      小节id
     * @param uid     用户id
     */
    public void updateSectionProgress(long percent, long total, String id, String uid) {
        // Matches only the row keyed by this id and uid; if the section was never inserted for
        // this user, no row changes and no error is raised.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update " + SECTIONS_TABLE + " set percent=?, total=? "
                + " where " + idColumn + "=? and " + uidColumn + "=?", new Object[]{percent, total, id, uid});
    }

    /**
     * 课程具体章的查找
     *
     * @param id  课程章id
     * @param uid 用户id
     * @return 是否找到某章存在
     */
    public boolean isSectionSaved(String id, String uid) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        int count = 0;

        try {
            // Only the name column is fetched because just the number of matching rows matters.
            cursor = db.rawQuery("select " + nameColumn + " from " + SECTIONS_TABLE +
                    " where " + idColumn + "=? and " + uidColumn + "=?", new String[]{id, uid});

            count = cursor.getCount();
        } finally {
            if (cursor != null) cursor.close();
        }

        // The (id, uid) primary key allows at most one row, so a count of 1 means saved for this
        // user and 0 means not saved.
        return count == 1;
    }

    /**
     * 查询用户最近的搜索记录，并删除较旧的记录
     *
     * @param uid 用户id
     * @return 最近的搜索记录
     */
    public ArrayList<SearchRecord> getRecentSearches(String uid) {

        // querySearchRecords returns newest first, so the first ten entries are the most recent.
        ArrayList<SearchRecord> records = querySearchRecords(uid);

        // Example: with 13 records this returns the 10 newest and deletes the 3 oldest from the
        // table; with exactly 10 the loop does nothing, and fewer than 10 are returned as they
        // are.
        if (records.size() >= 10) {

            ArrayList<SearchRecord> ret = new ArrayList<>();
            // Copied into a new list because subList is only a view backed by records.
            ret.addAll(records.subList(0, 10));

            for (int i = 10; i < records.size(); i++) {
                deleteSearchRecord(records.get(i));
            }

            records = ret;
        }

        return records;
    }

    /**
     * 获取用户的所有搜索记录
     *
     * @param uid 用户id
     * @return 用户的所有搜索记录
     */
    private ArrayList<SearchRecord> querySearchRecords(String uid) {

        ArrayList<SearchRecord> records = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {
            // Sorted by time descending, which getRecentSearches relies on to keep the newest
            // entries.
            cursor = db.query(SEARCH_RECORDS_TABLE, new String[]{"id", "content", "time"}, "uid=?",
                    new String[]{uid}, null, null, "time desc");

            while (cursor.moveToNext()) {

                String strContent = cursor.getString(cursor.getColumnIndex("content"));
                int time = cursor.getInt(cursor.getColumnIndex("time"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                SearchRecord record = new SearchRecord();
                record.setId(id);
                record.setTime(time);
                record.setContent(strContent);

                records.add(record);
            }

        } catch (Exception e) {
            // A failure is only logged, and the records read so far, possibly none, are still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return records;
    }

    /**
     * 查找用户是否存在搜索记录
     *
     * @param content 搜索记录内容
     * @param uid     用户id
     * @return 存在性
     */
    public boolean hasSearchRecord(String content, String uid) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from " + SEARCH_RECORDS_TABLE + " where content=?"
                    + " and " + uidColumn + "=?", new String[]{content, uid});

            // Exactly one match gives true, while no match, a failed query, or two rows with the
            // same content all give false.
            if (cursor.getCount() == 1)
                return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return false;
    }

    /**
     * 在数据库中插入搜索记录
     *
     * @param record 搜索记录
     */
    public void insertSearchRecord(SearchRecord record) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            // Nothing constrains content, so inserting the same content twice stores two rows,
            // after which hasSearchRecord returns false for it; the uid comes from the record
            // itself here, unlike insertSection, which takes it as a parameter.
            db.execSQL("insert into " + SEARCH_RECORDS_TABLE + " (uid,time,content) values(?,?,?)"
                    , new Object[]{record.getUid(), record.getTime(), record.getContent()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在数据库中删除搜索记录
     *
     * @param record 搜索记录
     */
    public void deleteSearchRecord(SearchRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes only the row with this autoincrement id and leaves other rows with the same
        // content.
        db.execSQL("delete from " + SEARCH_RECORDS_TABLE + " where id=?", new Object[]{record.getId()});
    }
}
