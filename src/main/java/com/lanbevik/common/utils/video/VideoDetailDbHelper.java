/*
 * Opens the SQLite database video_detail.db at version 1 through OrmLite, creates the
 * VideoDetailInfo table on first open, and hands out one cached DAO for it. The helper is a
 * process-wide singleton built on the application context, so holding it keeps no Activity alive.
 */
package com.lanbevik.common.utils.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The database of measured videos.
 */
public class VideoDetailDbHelper extends OrmLiteSqliteOpenHelper {
    private static VideoDetailDbHelper instance;
    private Dao<VideoDetailInfo, Integer> videoDao;

    private VideoDetailDbHelper(Context context) {
        super(context, "video_detail.db", null, 1);
    }

    public static synchronized VideoDetailDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDetailDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Rethrowing unchecked aborts the first open, so a failed table creation surfaces then
            // instead of leaving a database without the table.
            TableUtils.createTable(connectionSource, VideoDetailInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so that threads racing on the first call get the same DAO.
     */
    public synchronized Dao<VideoDetailInfo, Integer> getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = getDao(VideoDetailInfo.class);
        }
        return videoDao;
    }
}
