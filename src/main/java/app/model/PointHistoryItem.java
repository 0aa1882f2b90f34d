/*
 * One point history entry: sequence number, point amount and date text.
 */
package app.model;

public class PointHistoryItem {

    public int iSeq = 0;
    public int iPoint = 0;
    public String strDate = "";
}
