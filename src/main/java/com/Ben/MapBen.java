/*
 * Holds one map reply parsed from JSON: project carries the markers and house carries the houses
 * of one plot. A single Project type serves every level, so which of its fields are set depends on
 * the level the marker belongs to.
 */
package com.Ben;

import java.util.List;

/**
 * One reply of the map: the markers of a level (districts, streets or plots) and a plot's houses.
 */
public class MapBen {
	private List<Project> project;
	private List<House> house;

	public List<Project> getProject() {
		return project;
	}

	public List<House> getHouse() {
		return house;
	}

	public static class Project {
		private String district;
		private String district_name;
		private String street;
		private String street_name;
		private String projcode;
		private String housecount;
		private String count;
		/**
		 * Unlike the string fields, the marker coordinates are numbers, so a missing value is left
		 * at 0.0 instead of null.
		 */
		private double px;
		private double py;

		public String getDistrict() {
			return district;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public String getStreet() {
			return street;
		}

		public String getStreet_name() {
			return street_name;
		}

		public String getProjcode() {
			return projcode;
		}

		public String getHousecount() {
			return housecount;
		}

		public String getCount() {
			return count;
		}

		public double getPx() {
			return px;
		}

		public double getPy() {
			return py;
		}
	}

	/**
	 * A house of a plot with its link, picture and list texts, all as strings.
	 */
	public static class House {
		private String houseurl;
		private String houseimg;
		private String title;
		private String house_type;
		private String price;
		private String buildarea;

		public String getHouseurl() {
			return houseurl;
		}

		public String getHouseimg() {
			return houseimg;
		}

		public String getTitle() {
			return title;
		}

		public String getHouse_type() {
			return house_type;
		}

		public String getPrice() {
			return price;
		}

		public String getBuildarea() {
			return buildarea;
		}
	}
}
