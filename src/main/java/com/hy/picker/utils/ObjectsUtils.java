package com.hy.picker.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Static helpers that mirror java.util.Objects so callers can use them on every API level.
 */
public class ObjectsUtils {


        /**
         * Returns true if arguments are equal to each other and false otherwise.
         * Consequently, if both arguments are null, true is returned and if exactly
         * one argument is null, false is returned. Otherwise, equality is determined
         * by using the {@link Object#equals equals} method of the first argument.
         *
         * @param a an object
         * @param b an object to be compared with {@code a} for equality
         * @return {@code true} if the arguments are equal to each other
         * and {@code false} otherwise
         * @see Object#equals(Object)
         *
         */
        public static boolean equals(Object a, Object b){
                // java.util.Objects exists only from API 19 (KITKAT), so older devices must take
                // the manual branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Objects.equals(a, b);
                }else{
                        // Same rules as Objects.equals: identical references, including both null,
                        // are equal; otherwise only a non-null a decides, via its own equals.
                        return (a == b) || (a != null && a.equals(b));
                }
        }

        /**
         * Generates a hash code for a sequence of input values. The hash
         * code is generated as if all the input values were placed into an
         * array, and that array were hashed by calling
         * {@link Arrays#hashCode(Object[])}.
         *
         * <p>This method is useful for implementing {@code Object.hashCode()}
         * on objects containing multiple fields. For example, if an object
         * that has three fields, {@code x}, {@code y}, and {@code z}, one
         * could write:</p>
         * <pre><blockquote><pre>
         * &#064;Override public int hashCode() {
         *     return ObjectsUtils.hash(x, y, z);
         * }
         * </pre></blockquote></pre>
         *
         * <b>Warning: When a single object reference is supplied, the returned
         * value does not equal the hash code of that object reference.</b>
         * </p>
         *
         * @param values the values to be hashed
         * @return a hash value of the sequence of input values
         * @see Arrays#hashCode(Object[])
         *
         */
        public static int hash(Object... values) {
                // Arguments are wrapped in an array, so hash(x) where x.hashCode() is 120 returns
                // 31 * 1 + 120 = 151, not 120.
                return Arrays.hashCode(values);
        }








}
