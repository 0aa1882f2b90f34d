/*
 * One selectable cash option: check flag, sequence, needed cash and display text.
 */
package app.model;

public class PointCashItem {

    public boolean bCheck = false;

    public int iSeq = -1;
    public int iNeedCash = 0;
    public String strItem = "";
}
