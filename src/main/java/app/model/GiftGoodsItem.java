/*
 * Plain holder for one goods row shown by GiftGoodsAdapter; defaults are 0 and empty.
 */
package app.model;

public class GiftGoodsItem {
    public int m_iPrice = 0;
    public String m_strGoodsID = "";
    public String m_strGoodsName = "";
    public String m_strBrandName = "";
    public String m_strGoodsImgUrl = "";
}
