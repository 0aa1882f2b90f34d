// Stand-in for the IGAWorks Adpopcorn style settings: keeps the offer wall's theme colour.
package com.igaworks.adpopcorn.style;

import android.graphics.Color;

public class ApStyleManager {
    public static int themeColor = Color.BLACK;

    public static void setThemeColor(int color) {
        themeColor = color;
    }
}
