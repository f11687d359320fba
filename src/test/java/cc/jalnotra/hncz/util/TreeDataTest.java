package cc.jalnotra.hncz.util;

import static org.junit.Assert.assertEquals;

import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.MyObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TreeDataTest {
    private final List<MyObject> shown = new ArrayList<MyObject>();

    @Test
    public void groupsListTheirChildrenAndOpenOrCloseThem() {
        // root 1 > (group 2 > leaves 4, 5), leaf 3; 9 hangs under no listed channel
        TreeData tree = new TreeData(channels(new int[][] {{1, 0}, {2, 1}, {3, 1}, {4, 2}, {5, 2}, {9, 7}}), shown);
        assertShown("1:0 3:1 2:1 4:2 5:2");
        MyObject root = shown.get(0), group = shown.get(2);
        assertEquals(2, root.getAccount());
        assertEquals(2, group.getAccount());
        tree.close(group);
        assertShown("1:0 3:1 2:1");
        tree.close(root);
        assertShown("1:0");
        tree.open(root);
        assertShown("1:0 3:1 2:1");
        tree.open(group);
        assertShown("1:0 3:1 2:1 4:2 5:2");
    }

    /** MyObjects as CourseLibraryFragment and InformationFragment build them: a channel that is some channel's parent is a group. */
    private static List<MyObject> channels(int[][] idParent) {
        List<MyObject> all = new ArrayList<MyObject>();
        for (int[] c : idParent) {
            ChannelInfo info = new ChannelInfo(c[0], "channel " + c[0]);
            info.setParent_ID(c[1]);
            MyObject object = new MyObject(info);
            for (int[] d : idParent) {
                if (c[0] == d[1]) {
                    object.setGroup(true);
                    break;
                }
            }
            all.add(object);
        }
        return all;
    }

    private void assertShown(String idsAndLevels) {
        StringBuilder b = new StringBuilder();
        for (MyObject o : shown) {
            b.append(b.length() == 0 ? "" : " ").append(o.getId()).append(':').append(o.getLevel());
        }
        assertEquals(idsAndLevels, b.toString());
    }
}
