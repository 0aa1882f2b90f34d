/*
 * One referral history entry: sequence, numeric state, date and nickname.
 */
package app.model;

public class RecommendHistoryItem {

    public int iSeq = 0;
    public int iState = 0;
    public String strDate = "";
    public String strNick = "";
}
