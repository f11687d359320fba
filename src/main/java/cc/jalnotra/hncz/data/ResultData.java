/*
 * Two private fields with no accessors; only package code can construct it.
 */
package cc.jalnotra.hncz.data;

public class ResultData {
    private String resultStr;
    private int totalCount;

    ResultData() {
    }
}
