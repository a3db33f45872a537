/*
 * Declares one static settime method that takes two strings and does nothing.
 */
package com.lanrotix.humor.base;

class test {
    public static void settime(String method,String first){
    }
}
