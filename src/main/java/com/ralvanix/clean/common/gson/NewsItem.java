package com.ralvanix.clean.common.gson;

import java.util.List;

/**
 * News feed models as parsed from JSON: an item with title, source, list style (text,
 * right_picture, three_picture, large_picture), page url and images.
 */
public class NewsItem {

	public static class Items {
		/**
		 * Filled from JSON by field name, so names must match the keys. A missing key stays null.
		 */
		private String title;
		private String source;
		private String list_style;
		private String web_url;
		private List<Images> images;

		public String getTitle() {
			return title;
		}

		public String getSource() {
			return source;
		}

		/**
		 * One of text, right_picture, three_picture or large_picture.
		 */
		public String getList_style() {
			return list_style;
		}

		public String getWeb_url() {
			return web_url;
		}

		public List<Images> getImages() {
			return images;
		}

		public static class Images {
			private String url;

			public String getUrl() {
				return url;
			}
		}
	}
}
