/*
 * Wraps one SQLite file behind query, insert, update, delete and raw SQL calls. openToRead or
 * openToWrite must be called before any other method, because every method works on the
 * sqLiteDatabase those set. close releases it through the helper. The nested helper builds the
 * tables on first open. It reads the schema asset, drops "--" lines, splits the text on ";" and
 * runs each piece that is not blank.
 */
package com.fennonex.SQLiteServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Its tables are created from the asset schema.sql; the downloaded
 * dumps are run through excuteRawQuery.
 */
public class SQLiteAdapter {

	private static final String DATABASE_NAME = "rbhhosp.db";
	private static final int DATABASE_VERSION = 1;
	private static final String SCHEMA_FILE = "schema.sql";

	private Context context;
	private SQLiteHelper sqLiteHelper;
	/**
	 * Null until an open method runs, so every query method needs one of them first.
	 */
	private SQLiteDatabase sqLiteDatabase;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	public SQLiteAdapter openToRead() {
		sqLiteHelper = new SQLiteHelper(context);
		// The first open that creates the file runs SQLiteHelper.onCreate here, so schema errors
		// surface from this call.
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() {
		sqLiteHelper = new SQLiteHelper(context);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/* columns of table's rows matching where (null for all rows), sorted by orderBy ("" for none) */
	public Cursor queueAll(String table, String[] columns, String orderBy, String where) {
		// A null where selects all rows; SQLite adds no ORDER BY for a null or empty orderBy.
		return sqLiteDatabase.query(table, columns, where, null, null, null, orderBy);
	}

	/* as queueAll, with the value of the one "?" in where */
	public Cursor queueAllV(String table, String[] columns, String orderBy, String where, String value) {
		return sqLiteDatabase.query(table, columns, where, new String[] { value }, null, null, orderBy);
	}

	/* values: {column, value} pairs */
	public long insert(String[][] values, String table) {
		return sqLiteDatabase.insert(table, null, toContentValues(values));
	}

	public int update(ContentValues values, String table, String column, String value) {
		// Only the value is bound; column is pasted into the SQL as written.
		return sqLiteDatabase.update(table, values, column + "=?", new String[] { value });
	}

	/* values and where: {column, value} pairs; the where pairs must all match */
	public int update(String[][] values, String table, String[][] where) {
		// Example: where {{"id","3"},{"type","pic"}} gives "id=? AND type=?" with args
		// {"3","pic"}. An empty where gives an empty clause, which updates every row.
		StringBuilder whereClause = new StringBuilder();
		String[] whereArgs = new String[where.length];
		for (int i = 0; i < where.length; i++) {
			if (i > 0)
				whereClause.append(" AND ");
			whereClause.append(where[i][0]).append("=?");
			whereArgs[i] = where[i][1];
		}
		return sqLiteDatabase.update(table, toContentValues(values), whereClause.toString(), whereArgs);
	}

	public int makeEmpty(String table) {
		return sqLiteDatabase.delete(table, null, null);
	}

	public int makeEmpty(String table, String where) {
		// where is raw SQL with no bound arguments, so any values must already be written into it.
		return sqLiteDatabase.delete(table, where, null);
	}

	public void excuteRawQuery(String query) {
		// execSQL runs a single statement, so each statement of a dump needs its own call.
		sqLiteDatabase.execSQL(query);
	}

	private ContentValues toContentValues(String[][] values) {
		ContentValues contentValues = new ContentValues();
		for (String[] value : values) {
			// Pairs are applied in order, so a repeated column keeps its last value.
			contentValues.put(value[0], value[1]);
		}
		return contentValues;
	}

	private static class SQLiteHelper extends SQLiteOpenHelper {

		private Context context;

		public SQLiteHelper(Context context) {
			// Raising DATABASE_VERSION would call onUpgrade, which leaves the tables as they are.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		/* runs each statement of the schema file; "--" lines are comments */
		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder schema = new StringBuilder();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(context
						.getAssets().open(SCHEMA_FILE), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// The trim drops indented comment lines too, but a "--" after code on the same
					// line is kept.
					if (!line.trim().startsWith("--"))
						schema.append(line).append('\n');
				}
				reader.close();
			} catch (IOException e) {
				// A missing or unreadable asset aborts creation, and the exception reaches the
				// open call.
				throw new RuntimeException("cannot read " + SCHEMA_FILE, e);
			}
			// Every ";" ends a statement, so the schema cannot hold a semicolon inside a literal
			// or a trigger body.
			for (String statement : schema.toString().split(";")) {
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
