/*
 * Serializable pair of an int store id and a store image string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class StoreBean implements Serializable {

	public int store_id;
	public String store_img;
}
