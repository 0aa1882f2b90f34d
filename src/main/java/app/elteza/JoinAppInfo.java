/*
 * A plain value object filled once through the constructor. It has no setters, so its fields never
 * change after creation.
 */
package app.elteza;

/**
 * One row of AppJoin: a joined app's package, ad key, title and icon URL.
 */
public class JoinAppInfo {

    private String packageName;
    private String key;
    private String title;
    private String iconUrl;

    /**
     * The arguments are four strings in a fixed order (package, key, title, icon URL), so swapped
     * arguments still compile.
     */
    public JoinAppInfo(String packageName, String key, String title, String iconUrl) {
        this.packageName = packageName;
        this.key = key;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
