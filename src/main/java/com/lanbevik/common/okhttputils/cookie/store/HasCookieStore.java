/*
 * Marks an object that can hand out its CookieStore.
 */
package com.lanbevik.common.okhttputils.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
