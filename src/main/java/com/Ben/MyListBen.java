/*
 * Holds one house-list reply parsed from JSON: a page of houses, the regions with their streets,
 * the subway lines with their stations, and attribute lists of URLs. Region, Street, Subway and
 * Station return their names from toString, and that is how MyAdapter and SubAdapter label their
 * rows. Goods is the base of the detail page's house types.
 */
package com.Ben;

import java.io.Serializable;
import java.util.List;

/**
 * One reply of the house list: a page of houses and the region, subway and attribute lists.
 */
public class MyListBen implements Serializable {
	private List<Goods> goods_list;
	private List<Region> region_list;
	private List<Subway> subway_list;
	private List<All_attr_list> all_attr_list;

	public List<Goods> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<Goods> goods_list) {
		this.goods_list = goods_list;
	}

	public List<Region> getRegion_list() {
		return region_list;
	}

	public List<Subway> getSubway_list() {
		return subway_list;
	}

	public List<All_attr_list> getAll_attr_list() {
		return all_attr_list;
	}

	public void setAll_attr_list(List<All_attr_list> all_attr_list) {
		this.all_attr_list = all_attr_list;
	}

	/**
	 * The house fields the list shows. DetailsBean.Goods and Same_area_list extend it, so a
	 * details reply's houses can go wherever a list house goes.
	 */
	public static class Goods implements Serializable {
		/**
		 * The house id, which SameHouseActivity passes as the "id" extra to open that house's
		 * details.
		 */
		private String id;
		private String name;
		private String shop_price;
		private String house_type;
		private String house_size;
		private String add_time;
		private String goods_thumb;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getShop_price() {
			return shop_price;
		}

		public String getHouse_type() {
			return house_type;
		}

		public String getHouse_size() {
			return house_size;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}
	}

	/** The popup lists show a region by its name. */
	public class Region {
		private String par_id;
		private String par_name;
		/**
		 * The region's streets, the rows of the popup's second list once this region is chosen.
		 */
		private List<Street> street_array;

		public String getPar_id() {
			return par_id;
		}

		public String getPar_name() {
			return par_name;
		}

		public List<Street> getStreet_array() {
			return street_array;
		}

		@Override
		public String toString() {
			// The popup rows show this name, since MyAdapter labels each row with String.valueOf
			// of its item.
			return par_name;
		}
	}

	public static class Street {
		private String sub_id;
		private String sub_name;

		public String getSub_id() {
			return sub_id;
		}

		public String getSub_name() {
			return sub_name;
		}

		@Override
		public String toString() {
			return sub_name;
		}
	}

	public class Subway {
		private String line_id;
		private String line_name;
		/**
		 * The line's stations, the rows of the second list once this line is chosen.
		 */
		private List<Station> station_list;

		public String getLine_id() {
			return line_id;
		}

		public String getLine_name() {
			return line_name;
		}

		public List<Station> getStation_list() {
			return station_list;
		}

		@Override
		public String toString() {
			return line_name;
		}
	}

	public static class Station {
		private String station_id;
		private String station_name;

		public String getStation_id() {
			return station_id;
		}

		public String getStation_name() {
			return station_name;
		}

		@Override
		public String toString() {
			return station_name;
		}
	}

	/**
	 * One group of attributes, holding only its list of URL entries.
	 */
	public static class All_attr_list implements Serializable {
		private List<Attr_list> attr_list;

		public List<Attr_list> getAttr_list() {
			return attr_list;
		}
	}

	/**
	 * A single attribute, known only by its URL.
	 */
	public static class Attr_list implements Serializable {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
