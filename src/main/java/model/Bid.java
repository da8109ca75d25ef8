/*
 * Plain holder for one placed bid; every value, points included, is a string.
 */
package model;

public class Bid {
    public String number;
    public String createdAt;
    public String points;
    public String winPoints;
}
