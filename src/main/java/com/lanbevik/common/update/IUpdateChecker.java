/*
 * Fetches update information from a URL and reports it through the given agent.
 */
package com.lanbevik.common.update;

public interface IUpdateChecker
{
    void check(ICheckAgent agent, String url);
}
