package cc.jalnotra.hncz.data;

/**
 * EventBus event posted when the reply icon of a comment is tapped: index is the comment id, and
 * position its row in the list.
 */
public class AiscussEvent {
    private int index;
    private int position;

    public AiscussEvent(int index, int position) {
        this.index = index;
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }
}
