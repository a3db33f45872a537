/*
 * Declares an empty public class with no fields or methods.
 */
package com.shuyu.gsyvideoplayer.x86_64;

public class CarGuo {
}
