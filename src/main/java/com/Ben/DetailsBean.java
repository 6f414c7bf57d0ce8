/*
 * Holds one house-details reply parsed from JSON, with field names that match the reply's keys.
 * Goods and Same_area_list both extend the house-list Goods, so a plot's other houses have the
 * same fields as the main list. The bean is Serializable, and SameHouseActivity reads it back from
 * its "list" extra and copies its same_area_list.
 */
package com.Ben;

import java.io.Serializable;
import java.util.List;

/**
 * One house's details: the house, its plot, whether the viewing list holds it, the other houses
 * of the plot and the pictures.
 */
public class DetailsBean implements Serializable {
	private Goods goods;
	private Area_info area_info;
	/**
	 * Kept as the string the server sends, not as a boolean.
	 */
	private String have_cart;
	private List<Same_area_list> same_area_list;
	private List<Pictures> pictures;

	public Goods getGoods() {
		return goods;
	}

	public Area_info getArea_info() {
		return area_info;
	}

	public String getHave_cart() {
		return have_cart;
	}

	public List<Same_area_list> getSame_area_list() {
		return same_area_list;
	}

	public void setSame_area_list(List<Same_area_list> same_area_list) {
		this.same_area_list = same_area_list;
	}

	public List<Pictures> getPictures() {
		return pictures;
	}

	/** The house, with what the house list shows of it and more. */
	public static class Goods extends MyListBen.Goods {
		private String goods_name;
		private String house_step;
		private String district_name;
		private String decorate;
		private String address;
		/**
		 * Latitude and longitude stay strings, so a consumer must parse them, and parsing fails on
		 * null or non-numeric text.
		 */
		private String lat;
		private String lng;

		public String getGoods_name() {
			return goods_name;
		}

		public String getHouse_step() {
			return house_step;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public String getDecorate() {
			return decorate;
		}

		public String getAddress() {
			return address;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}

	/**
	 * The plot's figures, all kept as the server's strings with no units attached and no parsing
	 * done.
	 */
	public static class Area_info implements Serializable {
		private String area_name;
		private String build_year;
		private String green_ratio;
		private String manage_fee;
		private String plot_ratio;
		private String total_house;

		public String getArea_name() {
			return area_name;
		}

		public String getBuild_year() {
			return build_year;
		}

		public String getGreen_ratio() {
			return green_ratio;
		}

		public String getManage_fee() {
			return manage_fee;
		}

		public String getPlot_ratio() {
			return plot_ratio;
		}

		public String getTotal_house() {
			return total_house;
		}
	}

	/** Another house of the same plot, listed as the house list lists its houses. */
	public static class Same_area_list extends MyListBen.Goods {
	}

	/**
	 * One picture of the house, known only by its URL.
	 */
	public static class Pictures implements Serializable {
		private String img_url;

		public String getImg_url() {
			return img_url;
		}
	}
}
