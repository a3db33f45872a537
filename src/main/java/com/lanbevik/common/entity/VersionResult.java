/*
 * Maps the answer about the newest release. A Version can be built empty, as a mapper does, or
 * from all nine fields at once. It has getters for most fields, but none for update_at or
 * checkTime.
 */
package com.lanbevik.common.entity;

/**
 * /api/Auth/version: the newest release. CacheVersionUtils keeps it between checks.
 */
public class VersionResult extends BaseResult {
    private Version data;

    public Version getData() { return data; }

    public static class Version {
        private int id;
        private String down_url;
        private String create_at;
        private String update_at;
        /** 3 = the update is forced. */
        private int status;
        private int versionCode;
        private String versionName;
        private String describe;
        /**
         * Set only through the full constructor, and no method here reads it.
         */
        private long checkTime;

        /**
         * Leaves every field at its default, 0 or null, until it is filled.
         */
        public Version() {
        }

        public Version(int id, String down_url, String create_at, String update_at, int status,
                       int versionCode, String versionName, String describe, long checkTime) {
            this.id = id;
            this.down_url = down_url;
            this.create_at = create_at;
            this.update_at = update_at;
            this.status = status;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.describe = describe;
            this.checkTime = checkTime;
        }

        public int getId() { return id; }

        public String getDown_url() { return down_url; }

        public String getCreate_at() { return create_at; }

        public int getStatus() { return status; }

        /**
         * An int, so comparing two codes is numeric: 12 > 9, whereas as text "12" sorts before
         * "9".
         */
        public int getVersionCode() { return versionCode; }

        public String getVersionName() { return versionName; }

        public String getDescribe() { return describe; }
    }
}
