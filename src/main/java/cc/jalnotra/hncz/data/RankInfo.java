package cc.jalnotra.hncz.data;

/**
 * One row of getRankInfoList: place, name and the ranked value (score, courseware or study).
 */
public class RankInfo {
    private int index;
    private String name;
    private String value;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
