/*
 * Serializable group of course number, start time, progress and a node list, with no accessors and
 * only a package-private constructor.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

public class UserstudyInfo  implements Serializable{
	private static final long serialVersionUID = 1L;

	private int CourseNumber;
	private String StartTime;
	private String CurrentProgress;
	private NodeList NodeList;
    UserstudyInfo() {
    }
}
