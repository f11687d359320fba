package cc.jalnotra.hncz.data;

import java.io.Serializable;

public class NodeList implements Serializable{
    private static final long serialVersionUID = 1L;

    private String NodeID;
    private String Status;
    private int Time;

    /**
     * Package-private, so instances can only be created from within cc.jalnotra.hncz.data.
     */
    NodeList() {
    }
}
