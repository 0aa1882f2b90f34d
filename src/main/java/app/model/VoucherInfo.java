/*
 * Holds one voucher record as public mutable fields; numbers default to 0 and strings to empty,
 * and nothing is checked or derived.
 */
package app.model;

public class VoucherInfo {
    public int iSeq = 0;
    public int iPoint = 0;
    public String strIconUrl = "";
    public String strBrandName = "";
    public String strGoodsName = "";
    public String strPinCode = "";
    public String strBuyDate = "";
    public String strExpDate = "";
    public String strMsgType = "";
    public String strDescript = "";
    public String strModel = "";
}
