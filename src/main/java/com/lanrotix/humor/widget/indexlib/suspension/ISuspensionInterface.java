package com.lanrotix.humor.widget.indexlib.suspension;

/**
 * An item of an indexed list: the letter it is filed under.
 */
public interface ISuspensionInterface {

    String getSuspensionTag();
}
