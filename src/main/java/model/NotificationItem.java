/*
 * Plain holder that pairs a notification's creation time with its text, both as strings.
 */
package model;

public class NotificationItem {
    public String createdAt;
    public String content;
}
