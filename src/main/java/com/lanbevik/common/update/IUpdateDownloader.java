/*
 * Downloads the file at a URL into a local file and reports progress and errors through the agent.
 */
package com.lanbevik.common.update;

import java.io.File;

public interface IUpdateDownloader {

    void download(IDownloadAgent agent, String url, File file);
}
