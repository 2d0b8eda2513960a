// Stand-in for the maker's shared card library: one home card. Built like the library's Kotlin
// class, whose callers may leave out any value after the type; `mask` marks those left out (bit i
// for the i-th value, counting the type as value 0), which then take their defaults.
package app.common.ui.card.model.item;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CardItem {
    private final Enum<?> type;
    private final int iconRes;
    private final int colorRes;
    private final String title;
    private final String description;
    private final String buttonText;
    private final boolean highlighted;
    private final String remoteIconUrl;
    private final String remoteButtonColor;
    private final String actionApp;
    private final String actionUrl;

    public CardItem(Enum<?> type, int iconRes, int colorRes, String title, String description, String buttonText,
                    boolean highlighted, String remoteIconUrl, String remoteButtonColor, String actionApp,
                    String actionUrl, int mask, DefaultConstructorMarker marker) {
        this.type = type;
        this.iconRes = (mask & 2) != 0 ? 0 : iconRes;
        this.colorRes = (mask & 4) != 0 ? 0 : colorRes;
        this.title = value(title, mask, 8);
        this.description = value(description, mask, 16);
        this.buttonText = value(buttonText, mask, 32);
        this.highlighted = (mask & 64) == 0 && highlighted;
        this.remoteIconUrl = value(remoteIconUrl, mask, 128);
        this.remoteButtonColor = value(remoteButtonColor, mask, 256);
        this.actionApp = value(actionApp, mask, 512);
        this.actionUrl = value(actionUrl, mask, 1024);
    }

    private static String value(String given, int mask, int bit) {
        return (mask & bit) != 0 || given == null ? "" : given;
    }

    public Enum<?> getType() { return type; }
    public int getIconRes() { return iconRes; }
    public int getColorRes() { return colorRes; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getButtonText() { return buttonText; }
    public String getRemoteTitle() { return title; }
    public String getRemoteDescription() { return description; }
    public String getRemoteButtonText() { return buttonText; }
    public String getRemoteIconUrl() { return remoteIconUrl; }
    public String getRemoteButtonColor() { return remoteButtonColor; }
    public String getLink() { return actionApp; }
    public String getUrl() { return actionUrl; }
}
