/*
 * Plain holder for one history row; every field, points included, is a string.
 */
package model;

/**
 * A row of the transaction, deposit or withdraw history; extra holds the balance or the status.
 */
public class HistoryItem {
    public String date;
    public String points;
    public String extra;
    public String remark;
}
