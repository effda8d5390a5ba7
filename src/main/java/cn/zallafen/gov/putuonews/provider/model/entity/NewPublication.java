package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * 最新公开: one row of the government tab's latest publications. Plain fields, read both by the
 * Base64 Gson (reply) and the plain Gson (cache).
 */
public class NewPublication extends ListItem {
}
