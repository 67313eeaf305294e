/*
 * Six public static int icon ids in an abstract class; they are not final, so any code can
 * reassign them.
 */
package ru.evtatia.sdk.guiCompose;

public abstract class DrawableIds {
    public static int iconClose = 2131232458;
    public static int iconInfo = 2131232507;
    public static int iconEye = 2131232524;
    public static int iconLock = 2131232580;
    public static int iconWallet = 2131232588;
    public static int iconCard = 2131232777;
}
