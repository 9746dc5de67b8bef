/*
 * Opens the local database of the old screens (happy88.db) and creates its tables: saved logins,
 * per-user settings, room classes and rooms, favorites, searched keywords, offline (private) and
 * system messages, debate topics and the voice-play history. ChatDao reads and writes them.
 * An upgrade drops and recreates every table.
 */
package happy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = {
		"login(_id INTEGER PRIMARY KEY, user TEXT, pass TEXT, uid INTEGER, isguest INTEGER,"
				+ " login_time INTEGER, add_time INTEGER)",
		"set_attribute(_id INTEGER PRIMARY KEY, uid INTEGER, msg_shake INTEGER, msg_sound INTEGER,"
				+ " receive_msg INTEGER, room_video INTEGER, room_voice INTEGER, receiveofflin_msg INTEGER)",
		"room_class(_id INTEGER PRIMARY KEY, cid INTEGER, title TEXT, icon_url TEXT, number INTEGER,"
				+ " sort_field INTEGER)",
		"room(_id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER, title TEXT, icon_url TEXT,"
				+ " member_count INTEGER, cid INTEGER, room_ip TEXT, room_port TEXT)",
		"favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER, uid INTEGER, state INTEGER)",
		"search_key_word(_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, key_word TEXT, flag INTEGER)",
		"offline_message(_id INTEGER PRIMARY KEY AUTOINCREMENT, touid INTEGER, fromuid INTEGER,"
				+ " fromname TEXT, fromsex INTEGER, roomid INTEGER, type INTEGER, has_read INTEGER DEFAULT 0,"
				+ " content TEXT, created_at INTEGER)",
		"message(_id INTEGER PRIMARY KEY, uid INTEGER, mid INTEGER, title TEXT, content TEXT,"
				+ " created_at INTEGER, type INTEGER, has_read INTEGER DEFAULT 0)",
		"bicker(_id INTEGER PRIMARY KEY AUTOINCREMENT, talkid INTEGER, rid INTEGER, mainuidx TEXT,"
				+ " title TEXT, video_url TEXT, voice_url TEXT, play_num INTEGER, icon_url TEXT, state INTEGER,"
				+ " create_time INTEGER)",
		"room_version(uid INTEGER PRIMARY KEY, version INTEGER)",
		"bicker_voice_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER, bid INTEGER,"
				+ " uid INTEGER, create_time INTEGER)",
	};

	DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf('(')));
		}
		onCreate(db);
	}
}
