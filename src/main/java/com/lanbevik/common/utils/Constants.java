/*
 * Shared key name for attention results and three item type codes, numbered 1 to 3.
 */
package com.lanbevik.common.utils;

public class Constants
{
	public static final String ATTENTION_RESULT_KEY = "attention";
    
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_USER = 3;
}
