/*
 * Plain holder for one listed app; each string defaults to empty.
 */
package app.model;

public class AppItem {
    public String strIconUrl = "";
    public String strTitle = "";
    public String strPackageName = "";
}
