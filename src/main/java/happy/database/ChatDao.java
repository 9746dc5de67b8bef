/*
 * Wraps one SQLite database, reached through DbHelper, with methods that read and write the app's
 * local tables: login accounts, per-user settings, room classes and rooms, favorites, offline chat
 * messages, search keywords, message notices and voice history. All the data methods use the db
 * field, which only open assigns, so open must run before them and close ends use until open is
 * called again. Most writes go through replaceOrThrow, which inserts or replaces a whole row and
 * throws on failure. Reads run SQL, walk the cursor into entity objects or raw lists, and close
 * the cursor before returning. Some readers also mark rows read after loading them.
 */
package happy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import happy.entity.ConfigInfo;
import happy.entity.RoomClass;
import happy.entity.RoomEntity;
import happy.entity.User;
import happy.message2.ChatMessage;
import happy.util.LogUtil;

import java.util.ArrayList;

public class ChatDao {
	// Database fields
	private SQLiteDatabase db;
	private DbHelper helper;
	private static ChatDao instance = null;

	/**
	 * Only creates the helper; the connection is obtained later in open, so no query method works
	 * until that call.
	 */
	public ChatDao(Context context) {
		helper = new DbHelper(context, "happy88.db", null, 31);
	}

	/**
	 * Returns this so construction and opening can be chained, e.g. new
	 * ChatDao(ctx).open().getLoginAccount().
	 */
	public ChatDao open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		// The null and isOpen checks let close run before open, or twice, without throwing.
		if (db != null && db.isOpen()) {

			db.close();
		}
	}

	/**
	 * Pair with commitTransaction; until it runs, writes made through this object stay inside the
	 * open transaction.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void commitTransaction() {
		// The success mark has to come before endTransaction, because ending without it makes
		// SQLite discard the transaction's writes.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public Long getLastBickerVoiceTime() {
		// Stays null and is returned as is when the table has no rows.
		Long create_time = null;
		String sqlstring = "select create_time from bicker_voice_history order by create_time DESC;";
		Cursor cursor = db.rawQuery(sqlstring, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			return create_time;
		}
		// Rows come newest first, so only the first row's create_time is kept; the loop still
		// steps over the remaining rows without reading them.
		cursor.moveToFirst();
		int first = 1;
		while (!cursor.isAfterLast()) {
			if (first == 1) {
				create_time = cursor.getLong(cursor
						.getColumnIndexOrThrow("create_time"));
				LogUtil.info("SQL", "create_time:" + create_time);
				first = 0;
			}
			cursor.moveToNext();
		}
		cursor.close();
		return create_time;
	}

	/**
	 * Returns the row id; replaceOrThrow raises SQLException instead of returning -1 when the
	 * write fails.
	 */
	public long saveBickerVoiceHistory(int vid, int bid, int uid,
			long create_time) {
		ContentValues values = new ContentValues();
		values.put("vid", vid);
		values.put("bid", bid);
		values.put("uid", uid);
		values.put("create_time", create_time);
		return db.replaceOrThrow("bicker_voice_history", null, values);
	}

	public int deleteBickerVoiceHistory() {
		return db.delete("bicker_voice_history", null, null);
	}

	public User getLoginAccount() {
		String sqlstring = " select user, pass, uid from login where isguest = 0 order by login_time desc ;";
		Cursor cursor = db.rawQuery(sqlstring, null);
		// On an empty result, moveToFirst leaves the cursor after the last row, the loop never
		// runs and null is returned; otherwise the break keeps only the newest non-guest login.
		cursor.moveToFirst();
		User user = null;
		while (!cursor.isAfterLast()) {
			String userName = cursor.getString(cursor
					.getColumnIndexOrThrow("user"));
			String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
			long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
			user = new User(userName, pass, uid);
			break;
		}
		cursor.close();
		return user;
	}
	public long saveLogin(String user, String pass, long uid, int isGuest,long loginTime,long addTime) {
		ContentValues values = new ContentValues();
		// _id is set to the uid, so when _id is the table key a second save for the same uid
		// replaces the earlier row instead of adding one.
		values.put("_id", uid);
		values.put("user", user);
		values.put("pass", pass);
		values.put("uid", uid);
		values.put("isguest", isGuest);
		values.put("login_time", loginTime);
		values.put("add_time", addTime);
		return db.replaceOrThrow("login", null, values);
	}
	
	/**
	 * Removes every login row for the uid, guest or not, and returns how many were deleted.
	 */
	public int deleteLogin(long uid) {
		return db.delete("login", "uid=" + uid, null);
	}

	/**
	 * Returns the guest account with the latest login_time whose add_time lies inside the window,
	 * or null. The cutoff is now minus 432000 * 1000 ms, and 432000 s is 5 × 86400 s; with now =
	 * 1,000,000,000,000 the condition becomes add_time > 999,568,000,000. The 1000l literal makes
	 * the product a long.
	 */
	public User getGuestAccount() {
		// only guest accounts added within the last five days
		String sqlstring = "" + " select user, pass, uid from login"
				+ " where isguest = 1 and add_time >"
				+ (System.currentTimeMillis() - 432000 * 1000l) + " " +
				" order by login_time desc ;";
		LogUtil.info("获取游客账号res2::::::sql:" + sqlstring);
		Cursor cursor = db.rawQuery(sqlstring, null);
		cursor.moveToFirst();
		User user = null;
		while (!cursor.isAfterLast()) {
			String userName = cursor.getString(cursor
					.getColumnIndexOrThrow("user"));
			String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
			long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
			user = new User(userName, pass, uid, 1);
			// screen_name is built from a fixed prefix plus the user's login_account field.
			user.screen_name = "游客" + user.login_account;
			break;
		}
		cursor.close();
		if (user == null) {
			LogUtil.info("获取游客账号res2::::::[空]");
		} else {
			LogUtil.info("获取游客账号res2::::::" + user.toString());
		}

		return user;
	}

	/**
	 * Returns every non-guest account as User objects, newest login first; an empty table gives an
	 * empty list, not null.
	 */
	public ArrayList getLoginAccounts() {
		ArrayList users = new ArrayList();
		String sqlstring = " select user, pass, uid from login where isguest = 0 order by login_time desc ;";
		Cursor cursor = db.rawQuery(sqlstring, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
			String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
			long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
			User ug = new User(user, pass, uid);
			users.add(ug);
			cursor.moveToNext();
		}
		cursor.close();
		return users;
	}

	public ConfigInfo getUserSetting(long uid) {
		String sqlstring = " select * from set_attribute where uid=" + uid
				+ " ; ";
		Cursor cursor = db.rawQuery(sqlstring, null);
		cursor.moveToFirst();
		// Starts from a fresh ConfigInfo, so a uid with no row gets the ConfigInfo defaults; if
		// several rows matched, the last one read would win.
		ConfigInfo config = new ConfigInfo();
		while (!cursor.isAfterLast()) {
			// Flags are stored as integers and any value above zero reads as true, matching the 1
			// or 0 that saveUserSetting's booleans are written as.
			config.msgShake = cursor
					.getInt(cursor.getColumnIndexOrThrow("msg_shake")) > 0;
			config.msgSound = cursor
					.getInt(cursor.getColumnIndexOrThrow("msg_sound")) > 0;
			config.receiveMsg = cursor
					.getInt(cursor.getColumnIndexOrThrow("receive_msg")) > 0;
			config.receiveOfflineMsg = cursor
					.getInt(cursor.getColumnIndexOrThrow("receiveofflin_msg")) > 0;
			config.roomVideo = cursor.getInt(cursor
					.getColumnIndexOrThrow("room_video")) > 0;
			config.roomVoice = cursor.getInt(cursor
					.getColumnIndexOrThrow("room_voice")) > 0;

			cursor.moveToNext();
		}
		cursor.close();
		return config;
	}

	public long saveUserSetting(long uid, boolean msgShake, boolean msgSound,
			boolean receiveMsg, boolean roomVideo, boolean roomVoice,
			boolean receiveOfflineMsg) {
		// receiveOfflineMsg comes last among the parameters but maps to receiveofflin_msg; _id
		// mirrors uid so a resave replaces the row when _id is the key.
		ContentValues values = new ContentValues();
		values.put("_id", uid);
		values.put("uid", uid);
		values.put("msg_shake", msgShake);
		values.put("msg_sound", msgSound);
		values.put("receive_msg", receiveMsg);
		values.put("room_video", roomVideo);
		values.put("room_voice", roomVoice);
		values.put("receiveofflin_msg", receiveOfflineMsg);

		return db.replaceOrThrow("set_attribute", null, values);
	}

	public int deleteUserSetting(long uid) {
		return db.delete("set_attribute", "uid=" + uid, null);
	}

	/**
	 * Only the row count matters; any row at all makes the result true.
	 */
	public boolean hasRoomClass() {
		String sql = " select * from room_class;";
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	public long saveRoomClass(long cid, String title, String icon_url,
			long number, long sort_field) {
		ContentValues values = new ContentValues();
		// _id mirrors cid so saving the same class again overwrites it when _id is the key.
		values.put("_id", cid);
		values.put("cid", cid);
		values.put("title", title);
		values.put("icon_url", icon_url);
		values.put("number", number);
		values.put("sort_field", sort_field);
		return db.replaceOrThrow("room_class", null, values);
	}

	public int clearRooms() {
		return db.delete("room", null, null);
	}

	/**
	 * No _id is given, so whether this replaces an older row for the uid depends on a unique
	 * constraint in the table.
	 */
	public long saveVersion(long uid, int version) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("version", version);
		return db.replaceOrThrow("room_version", null, values);
	}

	public int deleteRoomClasses() {
		return db.delete("room_class", null, null);
	}

	public int deleteOfflineMessage(int id) {
		return db.delete("offline_message", "_id=" + id, null);
	}

	/**
	 * The first argument is the sender and the second the receiver; only messages in that one
	 * direction are deleted.
	 */
	public int deleteOfflineMessages(int from_uid, long touid) {
		return db.delete("offline_message", "touid=" + touid + " and fromuid="
				+ from_uid, null);
	}


	public boolean hasSearchKeyWord(int uid, String keyWord, int flag) {
		// keyWord is bound through the placeholder while uid and flag are spliced in as integers.
		// String.valueOf turns a null keyWord into the text "null", so a null search matches a
		// stored literal "null".
		String sql = " select _id from search_key_word  where key_word=?"
				+ " and uid=" + uid + " and flag=" + flag
				+ " limit 1; ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(keyWord) });
		boolean has = cursor.getCount() > 0;
		cursor.close();
		return has;
	}

	/**
	 * Returns the new row id; duplicates are avoided only if the caller checks hasSearchKeyWord
	 * first or the table has a unique constraint.
	 */
	public long saveSearchKeyWord(int uid, String keyWord, int flag) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("key_word", keyWord);
		values.put("flag", flag);
		return db.replaceOrThrow("search_key_word", null, values);
	}

	public ArrayList getSearchKeyWords(int uid, int limit, int flag) {
		// A limit of zero or less returns null rather than an empty list. The list holds only the
		// key_word strings, highest _id first.
		if (limit > 0) {
			String sql = " select * from search_key_word  where uid=" + uid
					+ " and flag=" + flag + " order by _id desc limit " + limit
					+ " ; ";
			ArrayList rooms = new ArrayList();
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				String key_word = cursor.getString(cursor
						.getColumnIndexOrThrow("key_word"));
				rooms.add(key_word);
				cursor.moveToNext();
			}
			cursor.close();
			return rooms;
		}
		return null;
	}

	/**
	 * Clears one user's keywords for one flag; rows under other flags stay.
	 */
	public int deleteSearchKeyWords(int uid, int flag) {
		return db.delete("search_key_word", "uid=" + uid + " and flag=" + flag,
				null);
	}

	/**
	 * has_read comes from the caller; a 0 makes the row count in getUnreadCount,
	 * countUnreadMessages and the cnt of getRecentSenders.
	 */
	public long saveOfflineMessage(int touid, int fromuid, String fromname,
			int fromsex, int roomid, int type, String content, long created_at,
			int has_read) {
		ContentValues values = new ContentValues();
		values.put("touid", touid);
		values.put("fromuid", fromuid);
		values.put("fromname", fromname);
		values.put("fromsex", fromsex);
		values.put("roomid", roomid);
		values.put("type", type);
		values.put("has_read", has_read);
		values.put("content", content);
		values.put("created_at", created_at);
		return db.replaceOrThrow("offline_message", null, values);
	}

	public int getUnreadCount(long touid) {
		// A count query always yields exactly one row, so the loop runs once and the initial 0 is
		// only a fallback.
		String sql = " select count(1) as cnt from offline_message where touid="
				+ touid + " and has_read=0 ;";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int unreadCount = 0;
		while (!cursor.isAfterLast()) {
			int cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
			unreadCount = cnt;
			cursor.moveToNext();
		}
		cursor.close();
		return unreadCount;
	}

	/**
	 * Loads every message to uid whose fromuid is 0, highest _id first, then marks all of those
	 * rows read. The list is built before the update, so callers still see the has_read state they
	 * had.
	 */
	public ArrayList getSystemMessages(long uid) {
		String sql = "select _id,fromuid,fromname,fromsex,roomid,type,content,created_at  from offline_message where touid = "
				+ uid + " and fromuid = 0 order by _id desc";
		ArrayList messages = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			int fromuid = cursor.getInt(cursor.getColumnIndexOrThrow("fromuid"));
			String fromname = cursor
					.getString(cursor.getColumnIndexOrThrow("fromname"));
			int fromsex = cursor.getInt(cursor.getColumnIndexOrThrow("fromsex"));
			int roomid = cursor.getInt(cursor.getColumnIndexOrThrow("roomid"));
			int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
			String content = cursor.getString(cursor
					.getColumnIndexOrThrow("content"));
			long created_at = cursor.getLong(cursor
					.getColumnIndexOrThrow("created_at"));
			// touid and the trailing count are passed as 0 rather than read from the row.
			ChatMessage cm = new ChatMessage(id, fromuid, 0, fromname, fromsex,
					roomid, type, content, created_at, 0);
			messages.add(cm);
			cursor.moveToNext();
		}
		cursor.close();
		ContentValues values = new ContentValues();

		values.put("has_read", 1);
		String where = " touid = " + uid + " and fromuid = 0";
		db.update("offline_message", values, where, null);
		return messages;
	}

	public ArrayList getRecentSenders(long uid) {
		// t1 keeps one row per sender, ordered by created_at descending, and SQLite fills the
		// other bare columns from one of that sender's rows. t2 counts each sender's unread rows;
		// the left join keeps senders with nothing unread, whose cnt comes back NULL. Nothing is
		// marked read here.
		String sql = "select t1.*,t2.cnt from (select fromuid,fromname,fromsex,roomid,type,content,created_at from offline_message where touid = "
				+ uid
				+ " group by fromuid order by created_at desc) as t1 left join (select fromuid,count(1) as cnt from offline_message where touid=  "
				+ uid
				+ " and has_read=0 group by fromuid ) as t2 on t1.fromuid=t2.fromuid;";
		ArrayList messages = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int fromuid = cursor.getInt(cursor.getColumnIndexOrThrow("fromuid"));
			String fromname = cursor
					.getString(cursor.getColumnIndexOrThrow("fromname"));
			int fromsex = cursor.getInt(cursor.getColumnIndexOrThrow("fromsex"));
			int roomid = cursor.getInt(cursor.getColumnIndexOrThrow("roomid"));
			int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
			String content = cursor.getString(cursor
					.getColumnIndexOrThrow("content"));
			long created_at = cursor.getLong(cursor
					.getColumnIndexOrThrow("created_at"));
			int cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
			ChatMessage cm = new ChatMessage(0, fromuid, 0, fromname, fromsex,
					roomid, type, content, created_at, cnt);
			messages.add(cm);
			cursor.moveToNext();
		}
		cursor.close();

		return messages;
	}

	public ArrayList getChatHistory(int uid, long touid) {
		// Takes the 20 highest _id values between the two users in either direction, then the
		// outer query sorts them ascending. With 25 messages numbered 1 to 25, the inner query
		// picks 25 down to 6 and the list comes back as 6 through 25, oldest first.
		String sql = " select * from (select _id as idx,fromuid,touid,fromname,fromsex,roomid,type,content,created_at from offline_message where (touid = "
				+ touid
				+ " and fromuid="
				+ uid
				+ ") or (touid="
				+ uid
				+ " and fromuid="
				+ touid
				+ ") order by _id desc limit 20) as t1  order by idx asc;";
		ArrayList messages = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idx = cursor.getInt(cursor.getColumnIndexOrThrow("idx"));
			int fromuid = cursor.getInt(cursor.getColumnIndexOrThrow("fromuid"));
			int touid2 = cursor.getInt(cursor.getColumnIndexOrThrow("touid"));
			String fromname = cursor
					.getString(cursor.getColumnIndexOrThrow("fromname"));
			int fromsex = cursor.getInt(cursor.getColumnIndexOrThrow("fromsex"));
			int roomid = cursor.getInt(cursor.getColumnIndexOrThrow("roomid"));
			int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
			String content = cursor.getString(cursor
					.getColumnIndexOrThrow("content"));
			long created_at = cursor.getLong(cursor
					.getColumnIndexOrThrow("created_at"));
			ChatMessage cm = new ChatMessage(idx, fromuid, touid2, fromname,
					fromsex, roomid, type, content, created_at);
			messages.add(cm);
			cursor.moveToNext();
		}
		cursor.close();
		ContentValues values = new ContentValues();

		values.put("has_read", 1);
		// AND binds tighter than OR, so this reads as (touid and fromuid=uid) or (touid=uid and
		// fromuid=touid). Every message in the conversation is marked read, not only the 20
		// returned.
		String where = " touid = " + touid + " and fromuid=" + uid
				+ " or touid=" + uid + " and fromuid=" + touid;
		db.update("offline_message", values, where, null);
		return messages;
	}

	/**
	 * Here uid is the sender and touid the receiver: counts unread messages sent from uid to
	 * touid.
	 */
	public int countUnreadMessages(int uid, long touid) {
		String sql = " select count(1) as cnt from offline_message where touid="
				+ touid + " and fromuid=" + uid + " and has_read=0 ;";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int unreadCount = 0;
		while (!cursor.isAfterLast()) {
			int cnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"));
			unreadCount = cnt;
			cursor.moveToNext();
		}
		cursor.close();
		return unreadCount;
	}

	public int deleteFavorite(Integer id, Integer state) {
		// id is unboxed for this comparison, so a null id throws NullPointerException. 0 deletes
		// every favorite with the given state; any other value deletes only that room's.
		if (id == 0) {
			return db.delete("favorite", "state=" + state, null);
		}
		return db.delete("favorite", "rid=" + id + " and state=" + state, null);
	}

	public boolean hasFavorite(long uid, Integer state, int rid) {
		String sql;
		// rid -1 asks whether the user has any favorite in this state whose room also exists in
		// the room table; any other rid checks that one room, whether or not a room row exists.
		if (rid == -1) {
			sql = " select a.rid from favorite a inner join room b on a.rid=b.rid where a.uid="
					+ uid + " and a.state=" + state + " limit 1;";
		} else {
			sql = " select rid from favorite where uid=" + uid + " and state="
					+ state + " and rid= " + rid + " limit 1;";
		}
		Cursor cursor = db.rawQuery(sql, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt > 0;
	}

	/**
	 * No _id is supplied, so repeated saves of the same uid, rid and state add rows unless the
	 * table enforces uniqueness.
	 */
	public long saveFavorite(long uid, int rid, int state) {
		ContentValues values = new ContentValues();
		values.put("rid", rid);
		values.put("uid", uid);
		values.put("state", state);
		return db.replaceOrThrow("favorite", null, values);

	}

	public ArrayList getFavoriteRooms(long uid, int limit, int state) {
		if (limit > 0) {
			// Only favorites whose rid has a room row survive the inner join. Subquery c reduces
			// bicker to one row per rid; rooms without a bicker get an empty bicker_name and state
			// 0 through ifnull. The outer group by a.rid gives one row per room, newest favorite
			// _id first, capped at limit; a limit of zero or less returns null.
			String sql = " select distinct a.rid,ifnull(c.title,'') as bicker_name,ifnull(c.state,0) as state,b.title,b.icon_url,b.member_count,b.room_ip,b.room_port from favorite a inner join room b on a.rid=b.rid left join (select * from (select rid,title,state from bicker order by talkid asc) t1 group by t1.rid) c on a.rid=c.rid  where a.uid="
					+ uid
					+ " and a.state="
					+ state
					+ " group by a.rid order by a._id desc  limit " + limit + " ; ";

			ArrayList rooms = new ArrayList();

			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				Integer rid = cursor.getInt(cursor.getColumnIndexOrThrow("rid"));
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				String icon_url = cursor.getString(cursor
						.getColumnIndexOrThrow("icon_url"));
				// This state is the aliased bicker state from c, not the favorite's own state,
				// which only filters the rows.
				Integer fstate = cursor.getInt(cursor
						.getColumnIndexOrThrow("state"));
				String bicker_name = cursor.getString(cursor
						.getColumnIndexOrThrow("bicker_name"));
				Integer number = cursor.getInt(cursor
						.getColumnIndexOrThrow("member_count"));
				String room_ip = cursor.getString(cursor
						.getColumnIndexOrThrow("room_ip"));
				String room_port = cursor.getString(cursor
						.getColumnIndexOrThrow("room_port"));
				RoomEntity room = new RoomEntity(rid, title, number,
						icon_url, fstate, bicker_name, room_ip, room_port);
				rooms.add(room);
				cursor.moveToNext();
			}
			cursor.close();
			return rooms;
		}
		return null;
	}

	public boolean hasRoomInClass(long cid) {
		String sql = " select * from room where cid = " + cid + ";";

		Cursor cursor = db.rawQuery(sql, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt > 0;
	}

	/**
	 * Classes come back in ascending sort_field order; a limit of zero or less returns null.
	 */
	public ArrayList getRoomClasses(int limit) {
		if (limit > 0) {
			String sql = " select * from room_class order by sort_field asc limit "
					+ limit + " ; ";

			ArrayList rooms = new ArrayList();

			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				long cid = cursor.getLong(cursor.getColumnIndexOrThrow("cid"));
				String topic = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				String image_path = cursor.getString(cursor
						.getColumnIndexOrThrow("icon_url"));
				long number = cursor.getLong(cursor
						.getColumnIndexOrThrow("number"));
				RoomClass room = new RoomClass(cid, topic, image_path, number);
				rooms.add(room);
				cursor.moveToNext();
			}
			cursor.close();
			return rooms;
		}
		return null;
	}

	public ArrayList getRoomsByClass(long cid, int limit) {
		if (limit > 0) {
			// Rooms of one class, most members first; a limit of zero or less returns null.
			String sql = " select * from room where cid = " + cid
					+ " order by member_count desc limit " + limit + " ; ";

			ArrayList rooms = new ArrayList();

			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				Integer rid = cursor.getInt(cursor.getColumnIndexOrThrow("rid"));
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				String image_path = cursor.getString(cursor
						.getColumnIndexOrThrow("icon_url"));
				long number = cursor.getLong(cursor
						.getColumnIndexOrThrow("member_count"));
				// The value named online is the room's cid column, passed to RoomEntity as is.
				long online = cursor.getLong(cursor
						.getColumnIndexOrThrow("cid"));
				String room_ip = cursor.getString(cursor
						.getColumnIndexOrThrow("room_ip"));
				String room_port = cursor.getString(cursor
						.getColumnIndexOrThrow("room_port"));
				RoomEntity room = new RoomEntity(rid, title, image_path, number,
						online, room_ip, room_port);
				rooms.add(room);
				cursor.moveToNext();
			}
			cursor.close();
			return rooms;
		}
		return null;
	}

	public RoomEntity getRoom(long rid) {
		// Never returns null: with no matching row the caller gets a blank RoomEntity. If the same
		// rid sits in several classes, each row overwrites the setters, so the last one in
		// member_count descending order wins; rows with 50 and 10 members leave the 10-member
		// row's data.
		RoomEntity room = new RoomEntity();
		String sql = " select * from room where rid = " + rid
				+ " order by member_count desc ; ";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Integer id = cursor.getInt(cursor.getColumnIndexOrThrow("rid"));
			String title = cursor.getString(cursor
					.getColumnIndexOrThrow("title"));
			String image_path = cursor.getString(cursor
					.getColumnIndexOrThrow("icon_url"));
			long number = cursor.getLong(cursor
					.getColumnIndexOrThrow("member_count"));
			long online = cursor.getLong(cursor.getColumnIndexOrThrow("cid"));
			String room_ip = cursor
					.getString(cursor.getColumnIndexOrThrow("room_ip"));
			String room_port = cursor.getString(cursor
					.getColumnIndexOrThrow("room_port"));
			room.setRid(id);
			room.setTitle(title);
			room.setIconUrl(image_path);
			room.setMemberCount(number);
			room.setClassId(online);
			room.setIp(room_ip);
			room.setPort(room_port);
			cursor.moveToNext();
		}
		cursor.close();
		return room;
	}

	public void saveRoom(Integer rid, String title, String icon_url,
			long member_count, long cid, String room_ip, String room_port) {
		// A room is identified by its rid and cid together, so the same rid can be stored once per
		// class. With no match the values are inserted; insert returns -1 on failure rather than
		// throwing.
		Cursor cursor = db.query("room", new String[] { "cid", "rid" },
				"rid=? and cid=?", new String[] { String.valueOf(rid),
						String.valueOf(cid) }, null, null, null);
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("rid", rid);
			values.put("title", title);
			values.put("icon_url", icon_url);
			values.put("member_count", member_count);
			values.put("cid", cid);
			values.put("room_ip", room_ip);
			values.put("room_port", room_port);
			db.insert("room", null, values);
		} else {
			// The cursor starts before the first row, so moveToNext visits each match; each pass
			// updates the row with this rid and cid and leaves cid unchanged.
			while (cursor.moveToNext()) {
				int ridColumn = cursor.getColumnIndex("rid");
				int cidColumn = cursor.getColumnIndex("cid");
				// Both columns are in the projection, so these indexes are found for every row.
				if (ridColumn >= 0 && cidColumn >= 0) {
					ContentValues values = new ContentValues();
					values.put("rid", rid);
					values.put("title", title);
					values.put("icon_url", icon_url);
					values.put("member_count", member_count);
					values.put("room_ip", room_ip);
					values.put("room_port", room_port);
					String[] whereArgs = new String[] {
							String.valueOf(rid),
							String.valueOf(cid) };
					db.update("room", values, "rid=? and cid=?", whereArgs);
				}
			}
		}
		cursor.close();

	}

	/**
	 * time is a string stored in create_time; talkid is the column getFavoriteRooms orders by when
	 * picking one bicker per room.
	 */
	public long saveBicker(int talkid, long rid, String mainuidx, String title,
			String icon_url, Integer state, String video_url, String voice_url,
			int play_num, String time) {
		ContentValues values = new ContentValues();
		values.put("talkid", talkid);
		values.put("rid", rid);
		values.put("mainuidx", mainuidx);
		values.put("title", title);
		values.put("video_url", video_url);
		values.put("voice_url", voice_url);
		values.put("play_num", play_num);
		values.put("icon_url", icon_url);
		values.put("state", state);
		values.put("create_time", time);
		return db.replaceOrThrow("bicker", null, values);
	}

	public boolean hasMessage(long mid) {
		String sql = " select 1 from message where mid = " + mid + "; ";

		Cursor cursor = db.rawQuery(sql, null);
		// True only when a row with this mid exists.
		boolean has = cursor != null && cursor.getCount() > 0;
		cursor.close();

		return has;
	}

	/**
	 * The same id fills both _id and mid, so hasMessage(id) finds what this saved, and a resave
	 * replaces the row when _id is the key.
	 */
	public long saveMessage(int uid, long id, String title, String content,
			long createdAt, int type) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("uid", uid);
		values.put("mid", id);
		values.put("title", title);
		values.put("content", content);
		values.put("created_at", createdAt);
		values.put("type", type);
		return db.replaceOrThrow("message", null, values);
	}

	public int markMessagesRead(long uid, int type) {
		ContentValues values = new ContentValues();
		values.put("has_read", 1);
		// Marks notices of one type read for the uid and for rows stored under uid -1; with uid 42
		// and type 3 the condition is type=3 and uid in (42, -1). Returns the number of rows
		// changed.
		String where = "type=" + type + " and uid in (" + uid + ", -1) ";

		return db.update("message", values, where, null);
	}

}
