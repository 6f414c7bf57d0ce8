/*
 * Holds one house entry's five strings, which are set one by one and never read back here. The
 * field names are the JSON keys, so renaming a field changes what is sent.
 */
package com.Ben;

/**
 * One house sent to the viewing list as JSON.
 */
public class CartGoods {
	private String goods_id;
	private String number;
	private String spec;
	private String parent;
	private String quick;

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setQuick(String quick) {
		this.quick = quick;
	}
}
