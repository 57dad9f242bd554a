/*
 * One store's group of cart goods, with invoice, remark, shipping fee and install fields that
 * mostly default to empty strings. getGoodsCount and getGoodsPrice walk goods_list and parse each
 * item's string count and price, treating null or empty strings as zero. getOrderPrice adds the
 * parsed shift_fee to the goods total.
 */
package cn.melvirio.chwdsh.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ShoppingCar implements Serializable {
	private static final long serialVersionUID = 1L;

	public String store_id;

	public String store_name;

	public String shop_freight;

	public String invoice_name = "";

	public String invoice_num = "";

	public String remark = "";

	public String shift_fee = "";

	public String shift_fee_text = "";

	public String install_service = "";

	/**
	 * None of the totals below read this flag. getGoodsPrice also sums every item whatever its own
	 * isSelected value.
	 */
	public boolean isSelected;

	public boolean is_invoice;

	public List<ShoppingCarGoods> goods_list;

	public ShoppingCar() {

	}

	public ShoppingCar(String store_name, String store_id) {
		this.store_name = store_name;
		this.store_id = store_id;
	}

	/**
	 * Example: counts "2", "" and "3" sum to 5. A null or empty list gives 0, and a non-numeric
	 * count throws NumberFormatException.
	 */
	public int getGoodsCount() {
		int count = 0;
		if (goods_list != null && goods_list.size() > 0) {
			for (int i = 0; i < goods_list.size(); i++) {
				ShoppingCarGoods shoppingCarGoods = goods_list.get(i);
				count += TextUtils.isEmpty(shoppingCarGoods.goods_count) ? 0
						: Integer.parseInt(shoppingCarGoods.goods_count);
			}
		}
		return count;
	}

	/**
	 * Example: items with count "2" at price "9.5" and count "1" at price "" give 19.0. A null
	 * list returns 0 and an empty list skips the loop.
	 */
	public double getGoodsPrice() {
		double price = 0;
		if (goods_list == null) {
			return price;
		}
		for (int i = 0; i < goods_list.size(); i++) {
			ShoppingCarGoods goods = goods_list.get(i);
			int count = TextUtils.isEmpty(goods.goods_count) ? 0 : Integer
					.parseInt(goods.goods_count);
			double gprice = TextUtils.isEmpty(goods.goods_price) ? 0
					: Double.parseDouble(goods.goods_price);
			// The int count is widened to double before multiplying, so fractional prices are
			// kept.
			price += count * gprice;
		}
		return price;
	}

	/**
	 * Example: a goods total of 19.0 and shift_fee "6" give 25.0. An empty or null shift_fee adds
	 * nothing.
	 */
	public double getOrderPrice() {
		double price = getGoodsPrice();
		double s = TextUtils.isEmpty(shift_fee) ? 0 : Double
				.parseDouble(shift_fee);
		return price + s;
	}
}
