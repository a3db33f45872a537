/*
 * Opens the local SQLite database search_records.db at schema version 1 and creates its records
 * table the first time it is opened; onUpgrade leaves the schema as it is.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The topic search history: table records(id, name).
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    public RecordSQLiteOpenHelper(Context context) {
        super(context, "search_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite give each new row a rising id and never reuse the id of a
        // deleted row.
        db.execSQL("create table records(id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
