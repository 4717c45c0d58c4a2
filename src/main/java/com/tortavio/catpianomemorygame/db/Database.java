/*
 * Keeps a list of score records in one SQLite table, reached through a single shared instance.
 * onCreate makes the table and seeds five placeholder rows, each with an empty date and a score of
 * -1. getScore reads every row back as ScoreRecord objects. updateScore replaces the whole table
 * with the given list. Each public method opens its own database handle and closes it before
 * returning.
 */
package com.tortavio.catpianomemorygame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

    static final String DB_NAME = "pianoscore";
    static final int VERSION = 1;

    private static Database database;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so only the
     * Context from the first call is used.
     */
    public static Database getDB(Context context) {
        if (database == null)
            database = new Database(context);
        return database;
    }

    private Database(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table SCORE_RECORDS ( ID INTEGER primary key, DATE text, SCORE integer)");

        // five empty score slots
        for (int i = 0; i < 5; i++) {
            // Seeded IDs run from 1 to 5, and the score -1 matches what the no-argument
            // ScoreRecord uses for an unused slot.
            db.execSQL("insert into SCORE_RECORDS ( ID, DATE, SCORE) values (?, ?, ?)", new String[] {
                    (i+1) + "", "", "-1"});
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("SCORE_RECORDS", null, null);
        db.close();
    }

    public void updateScore(List<ScoreRecord> records) {
        // Deletes every row first, then inserts the list using IDs 0 upward from list position;
        // the seeded IDs 1 to 5 are not kept, and an empty list leaves the table empty.
        deleteAll();
        SQLiteDatabase db = this.getWritableDatabase();
        for(int i = 0; i < records.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("ID", i);
            values.put("DATE", records.get(i).date);
            values.put("SCORE", records.get(i).score);
            db.insert("SCORE_RECORDS",  null, values);
        }
        db.close();
    }

    public List<ScoreRecord> getScore() {
        List<ScoreRecord> out = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY clause, so rows come back in whatever order SQLite returns them.
        final Cursor cursor = db.rawQuery("select DATE, SCORE from SCORE_RECORDS", null);
        // On an empty table moveToFirst returns false, and the method returns an empty list.
        if(cursor.moveToFirst())
        {
            do {
                ScoreRecord record = new ScoreRecord();
                record.date = cursor.getString(0);
                record.score = cursor.getInt(1);
                out.add(record);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return out;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
