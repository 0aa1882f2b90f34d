/*
 * Plain holder for one FAQ entry read by FaqAdapter; strings default to empty.
 */
package app.model;

public class FaqItem {
    public int m_idx = 0;
    public String m_strTitle = "";
    public String m_strBody = "";
}
