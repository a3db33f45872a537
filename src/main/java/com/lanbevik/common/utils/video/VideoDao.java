/*
 * Stores and looks up VideoDetailInfo rows through an ORMLite Dao taken from the
 * VideoDetailDbHelper singleton, using the url column as the key that identifies a record. add and
 * update run the same upsert: queryId finds an existing row by url, and then the entity is either
 * created or takes that row's id and overwrites it. The write methods and queryForId print and
 * swallow SQLException, while query and queryId pass it on to the caller.
 */
package com.lanbevik.common.utils.video;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDao {

    private Dao<VideoDetailInfo, Integer> videoDao;
    private VideoDetailDbHelper dbHelp;

    public VideoDao(Context context) {
        dbHelp = VideoDetailDbHelper.getInstance(context);
        try {
            videoDao = dbHelp.getVideoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增
     */
    public void add(VideoDetailInfo videoInfo) {
        try {
            // The url lookup decides between create and update. Copying the found id into the
            // entity makes update overwrite the existing row instead of inserting a second row for
            // the same url.
            int id = queryId(videoInfo);
            if (id == -1) {
                videoDao.create(videoInfo);
            } else {
                videoInfo.setId(id);
                videoDao.update(videoInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public void delete(VideoDetailInfo videoInfo) {
        try {
            videoDao.delete(videoInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     */
    public void update(VideoDetailInfo videoInfo) {
        try {
            int id = queryId(videoInfo);
            if (id == -1) {
                videoDao.create(videoInfo);
            } else {
                videoInfo.setId(id);
                videoDao.update(videoInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空
     */
    public void clear(List<VideoDetailInfo> productHistories) {
        try {
            // Deletes every row that matches the given entities in one call.
            videoDao.delete(productHistories);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     */
    public int queryId(VideoDetailInfo videoInfo) throws SQLException {
        Map<String, Object> map = new HashMap<>();
        map.put("url", videoInfo.url);
        List<VideoDetailInfo> histories = videoDao.queryForFieldValues(map);
        // -1 means no row has this url; when several rows share the url, only the first one's id
        // is returned.
        return histories.isEmpty() ? -1 : histories.get(0).id;
    }

    /**
     * 查询
     */
    public VideoDetailInfo query(String url) throws SQLException {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        List<VideoDetailInfo> histories = videoDao.queryForFieldValues(map);
        // Returns null when no row has the url, and the first match otherwise.
        return histories.isEmpty() ? null : histories.get(0);
    }


    /**
     * 根据ID查询
     */
    public VideoDetailInfo queryForId(int id) {
        VideoDetailInfo videoInfo = null;
        try {
            videoInfo = videoDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Stays null when no row has the id or when the query threw.
        return videoInfo;
    }
}
