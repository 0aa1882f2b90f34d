/*
 * Plain data holder for one goods record: text fields start empty and the price starts at zero, so
 * a freshly built record holds no nulls.
 */
package app.model;

public class GoodsInfo {

    public String m_strGoodsCode = "";
    public String m_strGoodsName = "";
    public String m_strBrandID = "";
    public String m_strBrandName = "";
    public int m_iPrice = 0;
    public String m_strImgUrl = "";
    public String m_strDateExpire = "";
    public String m_strGoodsMemo = "";
    public String m_strBrandMemo = "";
    public String m_strStatus = "";
    public String m_strMsgType = "";

}
