/*
 * Groups one question's identifiers, title, type number and a list of ItemString entries. These
 * are set either all at once through the five-argument constructor or one by one through the
 * setters after the empty constructor.
 */
package cc.jalnotra.hncz.data;

import java.util.List;

public class ThemeString {
    private String RID;
    private String ThemeID;
    private String ThemeTitle;
    private int ThemeType;
    /**
     * The field shares its name with its element type; Java tells them apart by context. The list
     * is stored by reference and is null when the empty constructor is used.
     */
    private List<ItemString> ItemString;

    public ThemeString(String RID, String themeID, String themeTitle, int themeType, List<ItemString> itemString) {
        this.RID = RID;
        ThemeID = themeID;
        ThemeTitle = themeTitle;
        ThemeType = themeType;
        ItemString = itemString;
    }

    public ThemeString() {

    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeType() {
        return ThemeType;
    }

    public void setThemeType(int themeType) {
        ThemeType = themeType;
    }

    public List<ItemString> getItemString() {
        return ItemString;
    }

    public void setItemString(List<ItemString> itemString) {
        ItemString = itemString;
    }
}
