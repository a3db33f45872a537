/*
 * Download callbacks plus the update info being fetched and a way to report an error.
 */
package com.lanbevik.common.update;

public interface IDownloadAgent extends OnDownloadListener {

    UpdateInfo getInfo();

    void setError(UpdateError error);

}
