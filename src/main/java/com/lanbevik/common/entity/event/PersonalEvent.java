/*
 * Carries an int index and a reference to a JudgeNestedScrollView, both set once in the
 * constructor; with no setters neither changes afterwards, and the view is null if null was
 * passed.
 */
package com.lanbevik.common.entity.event;

import com.lanbevik.common.view.JudgeNestedScrollView;

public class PersonalEvent {

    private final int index;
    private JudgeNestedScrollView personalNested;

    public PersonalEvent(int index, JudgeNestedScrollView personalNested){
        this.index = index;
        this.personalNested = personalNested;
    }

    public int getIndex() {
        return index;
    }

    public JudgeNestedScrollView getPersonalNested(){
        return personalNested;
    }
}
