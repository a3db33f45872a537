/*
 * Receives the update agent so the found update can be shown and then updated or ignored.
 */
package com.lanbevik.common.update;

/**
 * 版本更新提示器
 * <p/>
 * */
public interface IUpdatePrompter
{
    void prompt(IUpdateAgent agent);
}
