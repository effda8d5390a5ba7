/*
 * A headline page's data: the title shown while its page is selected, plus an image URL.
 */
package cn.zallafen.gov.putuonews.view.headlinepagerview;

public interface IHeadLinePager {
	
	String getTitle();
	String getImageUrl();
}
