/*
 * Keeps a flat, display-ordered list of a tree of MyObject nodes and expands or collapses branches
 * inside it. Construction sorts the input, then moves the root and all of its descendants,
 * depth-first, into the caller's list. It then copies that full list into a backup, which later
 * lookups read from. open rebuilds a node's visible descendants from the backup and inserts them
 * after the node; close removes every descendant currently shown. Both use the shared cache list,
 * which each call clears first.
 */
package cc.jalnotra.hncz.util;

import cc.jalnotra.hncz.data.MyObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TreeData {
    //接收初始数据
    private List<MyObject> initial = null;
    //备份数据
    private List<MyObject> initialList = new ArrayList<MyObject>();

    private List<MyObject> list = null; // 排序后的集合
    private List<MyObject> cache = new ArrayList<MyObject>();// 缓存

    /**
     * Id of the node taken as root; the two-argument constructor keeps 1.
     */
    private int rootID = 1;

    /**
     * 构造函数，初始化rootOb list
     */
    public TreeData(List<MyObject> initial, List<MyObject> list) {
        // The passed-in list is filled and changed in place, not copied, so a caller holding it
        // sees each open and close.
        this.list = list;
        this.initial = initial;
        initData();
    }

    public TreeData(List<MyObject> initial, List<MyObject> list, int id) {
        this.rootID = id;
        this.list = list;
        this.initial = initial;
        initData();
    }

    /**
     * 得到索引
     */
    public int getIndex(MyObject object) {
        // Returns 0 when no id matches, which is also the first position.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == object.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 打开节点
     */
    public void open(MyObject object) {
        setStatus(object, true);
        object.setOpen(true);
        // cache is shared with close, so it must be emptied before collecting.
        cache.clear();
        // Sorting the backup first puts leaf children ahead of group children among siblings in
        // the inserted rows.
        sort(initialList);
        getChild2(object);
        // Inserts right after the node; e.g. a node at index 3 with four collected rows fills
        // indices 4 to 7.
        list.addAll(getIndex(object) + 1, cache);
    }

    /**
     * 从备份中得到当前节点的所有子节点，已展开的子节点递归加入
     */
    public void getChild2(MyObject object) {

        if (object.isGroup()) {
            for (int i = 0; i < initialList.size(); i++) {
                MyObject ob = initialList.get(i);
                if (object.getId() == ob.getParentID()) {
                    cache.add(ob);
                    // Only groups flagged open in the backup are descended, so a closed subgroup
                    // shows as a single row.
                    if (ob.isOpen()) {
                        getChild2(ob);
                    }
                }
            }
        }
    }

    /**
     * 设置备份中的状态
     */
    public void setStatus(MyObject object, boolean status) {
        for (MyObject ob : initialList) {
            if (object.getId() == ob.getId()) {
                ob.setOpen(status);
                break;
            }
        }
    }

    /**
     * 关闭节点
     */
    public void close(MyObject object) {
        setStatus(object, false);
        object.setOpen(false);
        cache.clear();
        catchObject(object);
        for (MyObject descendant : cache) {
            // Walks backward so a removal does not shift entries not yet checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (descendant.getId() == list.get(i).getId()) {
                    list.remove(list.get(i));
                }
            }
        }
    }

    /**
     * 把当前列表中该节点的所有子孙节点存放起来
     */
    public void catchObject(MyObject object) {

        // Recurses into every group child found in the list; children of a closed group are
        // absent, so nothing below it is gathered. Children keep their own open flags, so
        // reopening the parent restores its inner expansion.
        for (MyObject child : list) {
            if (child.getParentID() == object.getId()) {
                if (!child.isGroup()) {
                    cache.add(child);
                    continue;
                } else {
                    cache.add(child);
                    catchObject(child);
                }
            }
        }
    }


    /**
     * 初始化一段数据
     */
    public void initData() {
        // Reorders the input in place before the root search.
        sort(initial);
        for (int i = 0; i < initial.size(); i++) {
            if (initial.get(i).getId() == rootID) {
                MyObject rootObject = initial.get(i);
                list.add(rootObject);
                // Removing the root from initial keeps later child scans from meeting it again.
                initial.remove(rootObject);
                getChild(rootObject);
                break;
            }
        }

        // The backup holds the same objects as list, so setOpen on one is seen through the other.
        initialList.addAll(list);
    }

    /**
     * 得到孩子节点，递归加入列表并设置层级和子节点数
     */
    public void getChild(MyObject object) {
        // j counts direct children only and ends up as the group's account.
        int j = 0;
        if (object.isGroup()) {
            for (int i = 0; i < initial.size(); i++) {
                MyObject ob = initial.get(i);
                if (object.getId() == ob.getParentID()) {
                    j++;
                    // Levels grow by one per generation; a parent at level 2 gives its children
                    // level 3.
                    ob.setLevel(object.getLevel() + 1);
                    list.add(ob);
                    System.out.println(ob.getText());
                    getChild(ob);
                }
            }
            object.setAccount(j);
        }
    }

    /**
     * 对数据进行排序：非分组节点在前，分组节点在后
     */
    public void sort(List<MyObject> list) {
        // Stable two-pass partition: with L a non-group and G a group, [G1, L2, G3, L4] becomes
        // [L2, L4, G1, G3].
        ArrayList<MyObject> myList = new ArrayList<MyObject>();
        myList.addAll(list);
        list.clear();
        for (MyObject ob : myList) {
            if (!ob.isGroup()) {
                list.add(ob);
            }
        }
        for (MyObject ob : myList) {
            if (ob.isGroup())
                list.add(ob);
        }
    }


    // 根据id排序
    class SortByID implements Comparator<Object> {
        /**
         * Orders ascending by id.
         */
        @Override
        public int compare(Object o1, Object o2) {
            MyObject s1 = (MyObject) o1;
            MyObject s2 = (MyObject) o2;
            return Integer.valueOf(s1.getId()).compareTo(Integer.valueOf(s2.getId()));
        }
    }


}
