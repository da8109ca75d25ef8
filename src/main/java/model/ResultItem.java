/*
 * Plain holder whose header flag decides which fields a row uses: the date, or the label, pattern
 * and digit.
 */
package model;

/**
 * A result row: a header holds a date, other rows a label, a pattern and a digit.
 */
public class ResultItem {
    public boolean header;
    public String date;
    public String label;
    public String digit;
    public String pattern;
}
