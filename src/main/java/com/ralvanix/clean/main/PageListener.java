package com.ralvanix.clean.main;

/**
 * Told once by MainPagerAdapter when a page has shown its content.
 */
interface PageListener {
	/**
	 * position is 0 for the memory page, 1 for the storage page.
	 */
	void onPageEvent(int position);
}
