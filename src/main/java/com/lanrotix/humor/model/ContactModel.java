/*
 * Exposes name and tel with no setters; getSuspensionTag places the entry in the suspension index.
 */
package com.lanrotix.humor.model;

import com.lanrotix.humor.widget.indexlib.suspension.ISuspensionInterface;

// 国家或地区的电话区号 (assets/phoneAreaCode), filed under the first letter of its pinyin
public class ContactModel implements ISuspensionInterface {

    private String name;
    private String tel;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String getSuspensionTag() {
        // Example: pinyin "aomen" gives "A", and a null or empty pinyin goes under "#". A first
        // character that is not a letter is returned unchanged.
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }
}
