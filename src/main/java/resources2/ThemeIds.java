/*
 * Holds one public static theme resource id that any class can read or reassign.
 */
package resources2;

public abstract class ThemeIds {

    // 主题资源
    public static int themeResId = 2132083034;
}
