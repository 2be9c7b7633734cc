/*
 * Compares strings with null handled: two nulls count as equal, and null never equals a non-null
 * string.
 */
package app.web2mobile.modules.ad;

public class StringUtils {
    public static boolean isEqual(String a, String b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    public static boolean isNotEqual(String a, String b) {
        return a == null && b != null || a != null && !a.equals(b);
    }
}
