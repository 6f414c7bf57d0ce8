/*
 * Holds the common answer parsed from JSON: a string error code, a message and, on replies that
 * carry one, the account in admin_info, which stays null otherwise.
 */
package com.Ben;

/**
 * A server answer: error "0" is success, any other code comes with a message to show.
 */
public class Messages {
	private String error;
	private String message;
	private Admin_Info admin_info;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public Admin_Info getAdmin_info() {
		return admin_info;
	}

	public static class Admin_Info {
		private String user_id;
		private String user_name;
		private String phone;

		public String getUser_id() {
			return user_id;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getPhone() {
			return phone;
		}
	}
}
