/*
 * Plain holder for one installed-app record as public mutable fields; numbers default to 0,
 * strings to empty.
 */
package app.model;

public class InstalledAppItem {
    public int iSeq = 0;
    public int iRewardPrice = 0;
    public String strIconUrl = "";
    public String strTitle = "";
    public String strPackageName = "";
    public String strInstallTime = "";
    public String strInstallDevice = "";
}
