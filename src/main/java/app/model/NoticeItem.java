/*
 * One notice entry: index, title, body and date, with texts starting empty.
 */
package app.model;

public class NoticeItem {

    public int m_idx = 0;
    public String m_strTitle = "";
    public String m_strBody = "";
    public String m_strDate = "";

}
