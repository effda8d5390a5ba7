package cn.zallafen.gov.putuonews.application;

/**
 * Letter types of the mailboxes, as the server's letter typeids.
 */
public class Constants {
    public static final String TYPEID_MAILBOX_QWLDXX = "3";
    public static final String TYPEID_MAILBOX_QZXX = "4";
    public static final String TYPEID_MAILBOX_JDZ = "5";
    public static final String TYPEID_MAILBOX_SMZX = "6";
    public static final String TYPEID_MAILBOX_JBXX = "7";
    public static final String TYPEID_XZFY = "8";
}
