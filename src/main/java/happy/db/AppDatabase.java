/*
 * Wraps an SQLite file of saved login accounts and per-user settings, and hands out one shared
 * instance through getInstance. Callers must call open() before any query, because every read and
 * write goes through the database field that open() fills; close() releases it. The nested helper
 * creates only the login table on first install. On a version change it drops the other listed
 * tables. Login rows store the user, password, uid, a guest flag and two millisecond timestamps,
 * which the read methods use to pick regular accounts, a recent guest account or the latest login.
 */
package happy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import happy.entity.Attribute;
import happy.entity.User;
import happy.util.LogUtil;

import java.util.ArrayList;

public class AppDatabase {

    private static final String DB_NAME = "happy88.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int DB_VERSION = 31;
    /**
     * Only TABLE_LOGIN is created in this class; the other names appear in the DROP statements in
     * onUpgrade, and TABLE_SET_ATTRIBUTE also appears in getAttribute.
     */
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_OFFLINE_MESSAGE = "offline_message";
    private static final String TABLE_ROOM_CLASS = "room_class";
    private static final String TABLE_ROOM = "room";
    private static final String TABLE_BICKER = "bicker";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_USER = "user";
    private static final String TABLE_LOGIN = "login";

    private static final String TABLE_SEARCH_KEY_WORD = "search_key_word";
    private static final String TABLE_SET_ATTRIBUTE = "set_attribute";
    private static final String TABLE_BICKER_AD = "bicker_ad";
    private static final String TABLE_BICKER_HISTORY_AD = "bicker_history_ad";
    private static final String TABLE_BICKER_VOICE_HISTORY = "bicker_voice_history";

    /**
     * dbHelper is made once per instance; database stays null until open() is called, and every
     * query method uses it without a null check.
     */
    private DbOpenHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * saveLogin writes the same value into _id and uid, so each account has one row; add_time and
     * login_time are compared against System.currentTimeMillis() in getGuestUser.
     */
    private static final String CREATE_LOGIN_TABLE = 
            " CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + " ("
            + "_id integer primary key autoincrement, "
            + " user text not null, "
            + " pass text not null, "
            + " uid integer not null, "
            + " isguest integer default 0, "    //用来记录游客账号
            + " add_time integer not null , "
            + "login_time integer not null "
            + "); ";
    

    private static AppDatabase instance = null;
    
    /**
     * The constructor is public, so code that calls it directly gets a separate helper instead of
     * the shared one from getInstance.
     */
    public AppDatabase(Context ctx) {
        dbHelper = new DbOpenHelper(ctx, DB_NAME, null, DB_VERSION);
    }
    
    /**
     * synchronized, so concurrent first calls create only one instance; later calls ignore ctx and
     * return the instance built with the first context.
     */
    public static synchronized AppDatabase getInstance(Context ctx){
    	if(instance == null){
    		instance = new AppDatabase(ctx);
    	}
    	return instance;
    }

    /**
     * getWritableDatabase may create the file and run onCreate or onUpgrade; it returns this so
     * calls can chain, e.g. getInstance(ctx).open().getLoginUsers().
     */
    public AppDatabase open() {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Marks the transaction successful and ends it in one step, so every transaction ended here
     * commits; it pairs with beginTransaction.
     */
    public void commitTransaction() {
        if (database != null) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * 保存登录账号
     */
    public long saveLogin(String user, String pass, long idx, int isguest, long loginTime, long addTime) {
        // Both _id and uid are set to idx, so saving the same idx again through replaceOrThrow
        // replaces the earlier row instead of adding a second one; it returns the row id and
        // throws SQLException if the write fails.
        ContentValues value = new ContentValues();
        value.put("_id", idx);
        value.put("user", user);
        value.put("pass", pass);
        value.put("uid", idx);
        value.put("isguest", isguest);
        value.put("login_time", loginTime);
        value.put("add_time", addTime);
       
        return database.replaceOrThrow(TABLE_LOGIN, null, value);
    }

    /**
     * 获取历史登录用户
     */
    public ArrayList<User> getLoginUsers() {
        ArrayList<User> users = new ArrayList<>();
        // Guest rows (isguest = 1) are excluded, and the most recently logged-in account comes
        // first; the list is empty when there are no regular accounts.
        String sql = " select user, pass, uid from " + TABLE_LOGIN + " where isguest = 0 order by login_time desc ;";
        Cursor cursor = database.rawQuery(sql, null);
        User userIn = null;
        String user = null, pass = null;
        long uid = 0;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
            pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
            uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
            userIn = new User(user, pass, uid);
            users.add(userIn);
        }
        cursor.close();
        return users;
    }
    
    /**
     * 获取有效的游客账号
     */
    public User getGuestUser() {
    	
    	// Reads only the newest qualifying guest row. The SQL drops rows whose add_time is more
    	// than 432000000 ms (5 × 24 × 3600 × 1000, i.e. 5 days) before now, and the loop breaks
    	// after the first row. Returns null when no row qualifies.
    	User userIn = null;
        String user = null, pass = null;
        long uid = 0;
        // 只取5天内添加的游客账号
    	String sql = " select user, pass, uid from " + TABLE_LOGIN + " where isguest = 1 and "+
    	             "add_time >"+(System.currentTimeMillis()-432000000L)+"  order by login_time desc ;";
    	LogUtil.print("获取游客账号res2::::::sql:"+sql);
        Cursor cursor = database.rawQuery(sql, null);
        
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
            pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
            uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
            userIn = new User(user, pass, uid, 1);
            // The display name is 游客 followed by userIn.login_account.
            userIn.screen_name = "游客"+userIn.login_account ;  //游客名字
            break;
        }
        cursor.close();
        
        if(userIn==null){
        	LogUtil.print("获取游客账号res2::::::[空]");
        }else{
        	LogUtil.print("获取游客账号res2::::::"+userIn.toString());
        }
        return userIn;
    }
    
    /**
     * 获取最后一次登录用户
     */
    public User getLastLoginUser() {
        User userIn = null;
        // Unlike getLoginUsers, this includes guest rows, so the result may be a guest; the
        // isguest flag is copied onto the User so callers can tell. Returns null when the table is
        // empty.
        String sql = " select user, pass, uid, isguest from " + TABLE_LOGIN + " order by login_time desc ;";
        Cursor cursor = database.rawQuery(sql, null);
        String user = null, pass = null;
        long uid = 0;
        int isguest = 0;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
            pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
            uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
            isguest = cursor.getInt(cursor.getColumnIndexOrThrow("isguest"));
            LogUtil.log("ferro", "DB isguest："+isguest);
            userIn = new User(user, pass, uid);
            userIn.isguest = isguest;
            break;
        }
        cursor.close();
        return userIn;
    }

    /**
     * 删除登录账号
     */
    public int deleteLogin(long uid) {
        // Removes every row with that uid and returns how many were deleted, which is 0 if none
        // matched.
        return database.delete(TABLE_LOGIN, "uid=" + uid, null);
    }

    /**
     * 删除全部登录账号
     */
    public int deleteAllLogins() {
        // A null where clause removes every login row.
        return database.delete(TABLE_LOGIN, null, null);
    }

    /**
     * 获取用户配置项
     */
    public Attribute getAttribute(long uid) {
        // Starts from a new Attribute, so with no matching row the caller gets its defaults; if
        // several rows match, each one overwrites the fields and the last one wins.
        String sql = " select * from " + TABLE_SET_ATTRIBUTE + " where uid=" + uid + " ; ";
        Attribute attribute = new Attribute();
        Cursor cursor = database.rawQuery(sql, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Each integer column becomes a boolean: any value above 0 is true, so 1 gives true
            // and 0 gives false.
            attribute.msgShake = cursor.getInt(cursor.getColumnIndexOrThrow("msg_shake")) > 0;
            attribute.msgSound = cursor.getInt(cursor.getColumnIndexOrThrow("msg_sound")) > 0;
            attribute.receiveMsg = cursor.getInt(cursor.getColumnIndexOrThrow("receive_msg")) > 0;
            attribute.receiveofflinMsg = cursor.getInt(cursor.getColumnIndexOrThrow("receiveofflin_msg")) > 0;
            attribute.roomVideo = cursor.getInt(cursor.getColumnIndexOrThrow("room_video")) > 0;
            attribute.roomVoice = cursor.getInt(cursor.getColumnIndexOrThrow("room_voice")) > 0;
        }
        cursor.close();
        return attribute;
    }

    /**
     * SQLiteOpenHelper calls onCreate on the first open of a new file, and onUpgrade when
     * DB_VERSION is higher than the stored version.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the login table gets a CREATE statement here.
            db.execSQL(CREATE_LOGIN_TABLE);
           
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	// Drops every listed table except login, so saved accounts survive a version bump; the
        	// dropped tables are not recreated here.
        	LogUtil.log("ferro","数据库版本 =========>oldVersion"+ oldVersion+"，newVersion"+newVersion);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROOM_CLASS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROOM);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BICKER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_KEY_WORD);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SET_ATTRIBUTE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BICKER_AD);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE_MESSAGE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BICKER_HISTORY_AD);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BICKER_VOICE_HISTORY);
        }
    }

}
