// Stand-in for AndroidVideoCache's CacheListener: hears a cached download's progress.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
