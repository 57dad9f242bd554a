/*
 * Holds grab-sale goods data that may arrive under an Ag_-prefixed or a goods_-prefixed field set
 * and normalizes either into the plain fields name, cover, price, old_price, num_all and num_now.
 * formatGrabGoods1 also copies id and turns the three Ag_ millisecond timestamps into text with
 * the caller's SimpleDateFormat. formatGrabGoods3 copies the same Ag_ fields minus id and the
 * times. formatGrabGoods2 reads the goods_ set.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrabGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Ag_id;
	public String Ag_goods_id;
	public String Ag_goodphoto;
	public String Ag_goodsname;
	public String Ag_price;
	public String Ag_goods_price;
	public String Ag_num;
	public String Ag_nownum;
	public long Ag_begin_date;
	public long Ag_end_date;
	public long Ag_now_date;

	public String goods_id, goods_name, goods_main_photo;
	public String goods_ag_price, goods_current_price;
	public String goods_ag_num;
	public String goods_ag_nownum;

	public String id, name, cover, price, old_price, num_all, num_now,
			start_time, end_time, system_time;

	/**
	 * Each long is read as milliseconds since the epoch, so a zero field is printed as the
	 * formatted epoch start, not as an empty string.
	 */
	public void formatGrabGoods1(SimpleDateFormat format) {
		id = Ag_id;
		goods_id = Ag_goods_id;
		cover = Ag_goodphoto;
		name = Ag_goodsname;
		price = Ag_price;
		old_price = Ag_goods_price;
		num_all = Ag_num;
		num_now = Ag_nownum;
		start_time = format.format(new Date(Ag_begin_date));
		end_time = format.format(new Date(Ag_end_date));
		system_time = format.format(new Date(Ag_now_date));
	}

	/**
	 * Leaves id, goods_id and the three time strings as they were, so they keep any earlier
	 * values.
	 */
	public void formatGrabGoods2() {
		cover = goods_main_photo;
		name = goods_name;
		price = goods_ag_price;
		old_price = goods_current_price;
		num_all = goods_ag_num;
		num_now = goods_ag_nownum;
	}

	/**
	 * Same copies as formatGrabGoods1 except id and the time strings, so it needs no formatter.
	 */
	public void formatGrabGoods3() {
		goods_id = Ag_goods_id;
		cover = Ag_goodphoto;
		name = Ag_goodsname;
		price = Ag_price;
		old_price = Ag_goods_price;
		num_all = Ag_num;
		num_now = Ag_nownum;
	}
}
