package com.lanrotix.humor.base.mvp;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface Api {

    /**
     * Server names tried in order when Hawk "domains" holds none; the domain/index answer replaces
     * them there.
     */
    ArrayList<String> DOMAINLIST = new ArrayList<>(Arrays.asList("api.service.example", "backup.service.example"));
    /**
     * HTTP-DNS query prefixes: prefix + name answers the address of name.
     */
    List<String> HTTPDNS_URL_list = new ArrayList<>(Arrays.asList("http://httpdns.service.example/d?dn="));
    /**
     * Where pictures are saved. It ends with a separator, so a file name can be appended directly.
     */
    String PATH_PICTURE = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
}
