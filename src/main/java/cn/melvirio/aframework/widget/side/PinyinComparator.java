package cn.melvirio.aframework.widget.side;

import java.util.Comparator;

/**
 * Orders entries by initial letter, then by pinyin; entries under "#" come last.
 */
public class PinyinComparator implements Comparator<Sort> {

	@Override
	public int compare(Sort s1, Sort s2) {
		boolean other1 = "#".equals(s1.initialLetter);
		boolean other2 = "#".equals(s2.initialLetter);
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		int result = s1.initialLetter.compareTo(s2.initialLetter);
		if (result == 0) {
			result = s1.pinyin.compareTo(s2.pinyin);
		}
		return result;
	}
}
