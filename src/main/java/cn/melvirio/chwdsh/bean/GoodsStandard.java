/*
 * Two-level spec model. A GoodsStandard is one spec group with an id, a name and a list of
 * GoodsStandardChild options. Each option carries its own price, ag_price, count and selection
 * flag. Both classes offer an empty constructor and one that sets the scalar fields.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsStandard implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Id;
	public String Name;
	public List<GoodsStandardChild> SpecItemChild;

	public GoodsStandard() {
	}

	/**
	 * Leaves SpecItemChild null, so the option list has to be assigned separately.
	 */
	public GoodsStandard(String id, String name) {
		this.Id = id;
		this.Name = name;
	}

	public static class GoodsStandardChild implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id;
		public String name;
		public String price;
		public double ag_price;
		public String count;
		/**
		 * Neither constructor sets it, so every option starts unselected.
		 */
		public boolean isSelected;

		public GoodsStandardChild() {
		}

		public GoodsStandardChild(String id, String name, String price,
				double ag_price, String count) {
			this.id = id;
			this.name = name;
			this.price = price;
			this.ag_price = ag_price;
			this.count = count;
		}
	}

}
