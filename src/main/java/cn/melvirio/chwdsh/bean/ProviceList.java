/*
 * Region entry with two naming styles, Id/Name and value/text, and a CityList list under each of
 * City and children.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class ProviceList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Id;
	public String Name;

	public String value;
	public String text;
	public List<CityList> City;
	public List<CityList> children;

}
