/*
 * Plain data record for one card in the notification activity list. Every String field defaults to
 * "" so binding never shows null, while postTime has no default and stays null until it is set.
 */
package app.booster;

public final class NotificationItem {
    public String countBoosted = "";
    public String countTotal = "";
    public boolean group;
    public int importance;
    public boolean ongoing;
    public String packageName = "";
    public int priority;
    public String title = "";
    public boolean boosted;
    public String reason = "";
    public boolean reminder;
    public Long postTime;
    public String appName = "";
    public String text = "";
}
