package unnamed;

/**
 * Transactions of WeChat shares: an article's share is "news" + its id + "newsid", and
 * WXEntryActivity opens the article from it when the share succeeds.
 */
public class ShareConstants {
	public static final String NEWS_TRANSACTION_PREFIX = "news";
}
