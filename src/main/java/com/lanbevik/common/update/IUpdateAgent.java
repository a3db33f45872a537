/*
 * Lets a prompter read the update info and then either start or skip the update.
 */
package com.lanbevik.common.update;

public interface IUpdateAgent
{
    UpdateInfo getInfo();

    void update();

    void ignore();
}
