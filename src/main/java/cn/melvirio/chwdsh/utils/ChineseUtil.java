/*
 * Tests whether a char lies in the CJK Unified Ideographs, Extension A or Compatibility Ideographs
 * blocks; surrogate chars never match.
 */
package cn.melvirio.chwdsh.utils;

/**
 * 汉字判断工具类
 */
public final class ChineseUtil {

	/**
	 * 是否是汉字（CJK统一表意文字及其扩展A区、兼容区）
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
