/*
 * Plain goods item that is not serializable, with an int id, a title, a double price and a main
 * image.
 */
package cn.melvirio.chwdsh.bean;

public class Qg51GoodsList {

	public int id;
	public String title;// goods_name;
	public double price;// goods_current_price;
	public String mainImg;// goods_main_photo;

}
