/*
 * Stand-in for the lib_arl rolling-banner library (AutoRollLayout, IRollItem, RollItem), which no registry
 * serves: a banner entry made of an image address and a title.
 */
package lib_arl;

public class RollItem implements IRollItem {
    private String imageUrl;
    private String title;

    public RollItem(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
