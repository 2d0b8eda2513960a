/*
 * Static holder read through activityClass and notificationIcon. Both return null until their
 * setter has run, and a later set replaces the earlier value.
 */
package com.ixtevik.commons.push.config;

/**
 * Set once at start: the screen a push notification opens and the icon it shows.
 */
public final class PushConfig {
    private static Class<?> targetActivity;
    /**
     * Boxed so that the unset state is null rather than a zero resource id.
     */
    private static Integer smallIcon;

    private PushConfig() { }

    public static void setTargetActivity(Class<?> activity) {
        targetActivity = activity;
    }

    public static void setSmallIcon(int icon) {
        smallIcon = icon;
    }

    public static Class<?> activityClass() {
        return targetActivity;
    }

    public static Integer notificationIcon() {
        return smallIcon;
    }
}
