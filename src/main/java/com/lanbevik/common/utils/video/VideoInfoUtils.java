/*
 * Resolves a video's width, height and time for the url set through url(). It answers from the
 * stored VideoDetailInfo row when one exists, and otherwise hands the url to VideoUtils, which
 * reports to the same listener.
 */
package com.lanbevik.common.utils.video;

import android.content.Context;

import com.lanbevik.library.utils.Logger;

import java.sql.SQLException;

public class VideoInfoUtils {

    private String url;

    private final Context mContext;

    public VideoInfoUtils(Context context) {
        mContext = context;
    }

    /**
     * Returns this so url(...) can be chained before getInfo, which reads whatever url was set
     * last.
     */
    public VideoInfoUtils url(String url) {
        this.url = url;
        return this;
    }

    public void getInfo(VideoInformation listener) {
        VideoDao videoDao = null;
        try {
            videoDao = new VideoDao(mContext);
            VideoDetailInfo detailInfo = videoDao.query(url);
            if (detailInfo != null) {
                listener.dealWithVideoInformation(detailInfo.width, detailInfo.height, detailInfo.time);
            } else {
                VideoUtils videoUtils = new VideoUtils(listener);
                videoUtils.getVideoWidthAndHeightAndVideoTimes(url);
            }
        } catch (SQLException e) {
            // A database error falls back to measuring the video, so the listener still gets an
            // answer.
            Logger.e(e.getSQLState());
            VideoUtils videoUtils = new VideoUtils(listener);
            videoUtils.getVideoWidthAndHeightAndVideoTimes(url);
        }

    }
}
