/*
 * One popup choice: a selected flag and its display text.
 */
package app.model;

public class PopupItem {

    public boolean m_bCheck = false;
    public String m_strItem = "";

}
