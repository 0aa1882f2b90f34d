/*
 * Plain data holder for one ad entry, every field starting empty.
 */
package app.model;

public class AdInfo {
    public String strAdKey = "";
    public String strPackage = "";
    public String strTitle = "";
    public String strIconUrl = "";
}
