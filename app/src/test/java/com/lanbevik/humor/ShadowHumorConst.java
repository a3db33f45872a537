package com.lanbevik.humor;

import com.lanbevik.common.utils.HumorConst;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in, under Robolectric, for the native key library "humorconst" that HumorConst loads:
 * that library holds hidden keys and can't be had, so loading is skipped and every key used is "".
 */
@Implements(HumorConst.class)
public class ShadowHumorConst {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getRongAppKeyEmail() {
        return "";
    }

    @Implementation
    protected static String getRongAppSecretEmail() {
        return "";
    }
}
