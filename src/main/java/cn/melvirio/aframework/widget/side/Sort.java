package cn.melvirio.aframework.widget.side;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an index-sorted list: a name, its pinyin, the initial letter it is filed under
 * ("#" when the name does not start with a letter or a Chinese character) and any extra values.
 */
public class Sort {

	private static Transliterator toPinyin;

	public String name;
	public String pinyin;
	public String initialLetter;
	private Map<String, Object> customInfo = new HashMap<String, Object>();

	public Sort(String name) {
		this.name = name;
		this.pinyin = getPinyin(name);
		String first = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
		this.initialLetter = first.matches("[A-Z]") ? first : "#";
	}

	/**
	 * Files the entry under another letter, e.g. where the first character reads more than one way.
	 */
	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public void setCustomInfo(String key, Object value) {
		customInfo.put(key, value);
	}

	public Object getCustomInfo(String key) {
		return customInfo.get(key);
	}

	/**
	 * Upper-case pinyin without tones, e.g. "北京" gives "BEI JING"; Latin text is only upper-cased.
	 */
	static synchronized String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		if (toPinyin == null) {
			toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
		}
		return toPinyin.transliterate(text.trim());
	}
}
