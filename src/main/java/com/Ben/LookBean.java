/*
 * Holds the viewing-schedule reply parsed from JSON: a list of bookings, each with its time,
 * contact and houses. The schedule fragments split the bookings by is_finish and flatten their
 * houses into one list.
 */
package com.Ben;

import java.util.List;

/**
 * The session's booked viewings, each with its houses.
 */
public class LookBean {
	private List<ListAll> list_all;

	public List<ListAll> getList_all() {
		return list_all;
	}

	public static class ListAll {
		private String id;
		/** "1" once the viewing time has passed. */
		private String is_finish;
		/**
		 * The contact given at booking, which InventoryThreeActivity posts as how_oos.
		 */
		private String how_oos;
		/**
		 * The booking time, in the text form it was posted with as order_time.
		 */
		private String order_time;
		/**
		 * ScheduleFragmentTwo.show adds these without a null check, so every booking must carry a
		 * list, even an empty one.
		 */
		private List<GoodsArr> goods_arr;

		public String getId() {
			return id;
		}

		public String getIs_finish() {
			return is_finish;
		}

		public String getHow_oos() {
			return how_oos;
		}

		public String getOrder_time() {
			return order_time;
		}

		public List<GoodsArr> getGoods_arr() {
			return goods_arr;
		}
	}

	public static class GoodsArr {
		/** The is_finish of the viewing the house belongs to. */
		private String state;
		private String house_pic;
		private String goods_name;
		private String goods_price;
		private String house_type;
		private String house_size;

		public String getState() {
			return state;
		}

		public String getHouse_pic() {
			return house_pic;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getHouse_type() {
			return house_type;
		}

		public String getHouse_size() {
			return house_size;
		}
	}
}
