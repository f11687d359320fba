/*
 * Pairs two strings, a flag and a title, set either through the two-argument constructor or the
 * setters; the no-argument constructor leaves both null.
 */
package cc.jalnotra.hncz.data;

public class ItemString {
    public ItemString() {
    }

    /**
     * Assigns flag first and title second; both are Strings, so swapped arguments compile
     * unnoticed.
     */
    public ItemString(String themeItemFlag, String themeItemTitle) {
        ThemeItemFlag = themeItemFlag;
        ThemeItemTitle = themeItemTitle;
    }

    private String ThemeItemFlag;
    private String ThemeItemTitle;

    public String getThemeItemFlag() {
        return ThemeItemFlag;
    }

    public void setThemeItemFlag(String themeItemFlag) {
        ThemeItemFlag = themeItemFlag;
    }

    public String getThemeItemTitle() {
        return ThemeItemTitle;
    }

    public void setThemeItemTitle(String themeItemTitle) {
        ThemeItemTitle = themeItemTitle;
    }
}
