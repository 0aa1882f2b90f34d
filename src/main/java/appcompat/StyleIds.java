/*
 * Holds int style resource ids as public static final constants, for notification text
 * appearances, notification action widgets and a coordinator layout widget.
 */
package appcompat;

/**
 * Style resource ids.
 */
public final class StyleIds {

    public static final int TextAppearance_Compat_Notification = 2131820915;
    public static final int TextAppearance_Compat_Notification_Info = 2131820916;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820918;
    public static final int TextAppearance_Compat_Notification_Time = 2131820921;
    public static final int TextAppearance_Compat_Notification_Title = 2131820923;
    public static final int Widget_Compat_NotificationActionContainer = 2131821161;
    public static final int Widget_Compat_NotificationActionText = 2131821162;
    /**
     * This field is left blank and set in the static block, so it is not a compile-time constant
     * and is read at run time.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
            Widget_Support_CoordinatorLayout = 2131821298;
    }
}
