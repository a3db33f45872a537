/*
 * Contract for assembling a dialog view one section at a time, refreshing some sections after they
 * are built, hooking up input listening, and handing back the finished view.
 */
package com.lanbevik.library.dialog.view;

import android.view.View;

public interface BuildView {
    void buildRoot();

    void buildTitle();

    void buildText();

    void buildProgress();

    void buildItems();

    void buildInput();

    void buildSingleButton();

    void buildMultipleButton();

    void buildItemsButton();

    void refreshText();

    void refreshProgress();

    void refreshItems();

    void regInputListener();

    View getView();
}
