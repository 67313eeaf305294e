/*
 * Four mutable int ids that ThemeDefaults reads once, while building its palette.
 */
package ru.evtatia.sdk.guiCompose;

public abstract class IdResources {
    public static int idTitle = 2131296257;
    public static int idSubtitle = 2131296258;
    public static int idButton = 2131296259;
    public static int idIcon = 2131296260;
}
