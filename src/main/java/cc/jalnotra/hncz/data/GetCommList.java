package cc.jalnotra.hncz.data;

/**
 * One entry of the GetCommList lookup lists (user_nation, user_level, user_group); id is numeric
 * text.
 */
public class GetCommList {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
