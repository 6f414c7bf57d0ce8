/*
 * Holds the viewing-list reply parsed from JSON, one GoodsMeet for each house in the list. Besides
 * the server fields, each item carries checked, which parsing leaves false, so a freshly loaded
 * list starts with nothing ticked.
 */
package com.Ben;

import java.util.List;

/**
 * The session's viewing list.
 */
public class MeetListBen {
	private List<GoodsMeet> goods_list;

	public List<GoodsMeet> getGoods_list() {
		return goods_list;
	}

	public static class GoodsMeet {
		private String rec_id;
		private String goods_id;
		private String goods_name;
		private String goods_price;
		private String goods_thumb;
		private String house_type;
		private String house_size;
		/** Whether the row's box is ticked; kept on the item so reused rows show it right. */
		public boolean checked;

		public String getRec_id() {
			return rec_id;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getHouse_type() {
			return house_type;
		}

		public String getHouse_size() {
			return house_size;
		}
	}
}
