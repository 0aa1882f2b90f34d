/*
 * Keeps the chosen ad type position in one static field shared by the whole process.
 */
package app.ui;

/**
 * 광고 유형 선택 (선택한 위치는 광고 목록을 다시 읽을 때마다 처음으로 돌아간다)
 */
public class SelectTypeDialog {
    private static int selectTypePosition = 0;

    public static void clearSelectTypePosition() {
        selectTypePosition = 0;
    }
}
