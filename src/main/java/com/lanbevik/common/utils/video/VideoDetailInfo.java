/*
 * One row of the video_detail table. The database generates id on insert; the other fields are
 * package-visible and read by OrmLite by column.
 */
package com.lanbevik.common.utils.video;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A measured video: its size and length, by url.
 */
@DatabaseTable(tableName = "video_detail")
public class VideoDetailInfo {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField(columnName = "url")
    String url;
    @DatabaseField
    float width;
    @DatabaseField
    float height;
    @DatabaseField
    float time;

    public void setId(int id) {
        this.id = id;
    }
}
