/*
 * Plain holder for one charge-history row read by ChargeHistoryAdapter; iType 100 selects the
 * model label.
 */
package app.model;

public class ChargeHistoryItem {
    public int iSeq = 0;
    public int iPoint = 0;
    public int iType = 0; //100; model
    public String strIconUrl = "";
    public String strTitle = "";
    public String strModel = "";
    public String strDate = "";
}
