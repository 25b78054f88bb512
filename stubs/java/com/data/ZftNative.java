package com.data;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import unnamed.DeviceInfo;

/**
 * Stand-in for the app's native class com.data.ZftNative (class and native code not in the tree),
 * written in Java. Pinyin comes from pinyin4j; provinces and cities from regions.txt beside this
 * class: a line "code,name" per province, followed by its cities as indented "code,name" lines.
 * A city's code is its area code without the leading 0 (CITYID, "10" for 010); a province's code
 * (PID) is its capital's, as ZCallUnUseIpArea expects. The library "t" of loadLibrary is the
 * stand-in built from stubs/native.
 *
 * The number-section file read by loadMobileSection is UTF-8 text with one block of mobile
 * numbers per line, "low,high": the 7-digit keys (digits 2 to 8) of the block's first and last
 * number, e.g. "3812300,3812399" for 13812300000 to 13812399999. Blank lines and lines starting
 * with '#' are skipped; the blocks may stand in any order.
 */
public final class ZftNative {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/* province line "code,name" to its city lines, in file order */
	private static LinkedHashMap<String, ArrayList<String>> regions;

	public static void loadLibrary() {
		System.loadLibrary("t");
	}

	/**
	 * Pinyin of the Chinese characters without tones, words read as pinyin4j's word list reads
	 * them: whole syllables for mode 0 and their first letters for mode 1 ("重庆" gives
	 * "chongqing" or "cq"); other characters stay as they are. The last three arguments change
	 * nothing here.
	 */
	public static String hz2py(String hanzi, int mode, int a, int b, int c) {
		if (hanzi == null) {
			return "";
		}
		String full;
		try {
			full = PinyinHelper.toHanYuPinyinString(hanzi, FORMAT, "", true);
			if (mode != 1) {
				return full;
			}
			// The first letter of each character's reading, taking the reading that the full
			// form holds at that place.
			StringBuilder initials = new StringBuilder();
			int pos = 0;
			for (char ch : hanzi.toCharArray()) {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
				String reading = readings == null || readings.length == 0 ? String.valueOf(ch) : readings[0];
				for (int i = 0; readings != null && i < readings.length; i++) {
					if (full.startsWith(readings[i], pos)) {
						reading = readings[i];
						break;
					}
				}
				initials.append(reading.charAt(0));
				pos += reading.length();
			}
			return initials.toString();
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			return "";
		}
	}

	/** "code,name" of every province. */
	public static ArrayList getprovinces() {
		return new ArrayList<String>(loadRegions().keySet());
	}

	/** "code,name" of the province's cities; empty for an unknown code. */
	public static ArrayList getcities(int provinceCode) {
		for (String province : loadRegions().keySet()) {
			if (Integer.parseInt(province.split(",")[0]) == provinceCode) {
				return new ArrayList<String>(regions.get(province));
			}
		}
		return new ArrayList<String>();
	}

	private static synchronized LinkedHashMap<String, ArrayList<String>> loadRegions() {
		if (regions == null) {
			LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					ZftNative.class.getResourceAsStream("regions.txt"), "UTF-8"))) {
				ArrayList<String> cities = null;
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() == 0) {
						continue;
					}
					if (Character.isWhitespace(line.charAt(0))) {
						cities.add(line.trim());
					} else {
						cities = new ArrayList<String>();
						map.put(line.trim(), cities);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			regions = map;
		}
		return regions;
	}

	/**
	 * The blocks of the number-section file as ascending [low0, high0, low1, high1, ...].
	 */
	public static int[] loadMobileSection(String path) throws IOException {
		ArrayList<int[]> blocks = new ArrayList<int[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] bounds = line.split(",");
				blocks.add(new int[] { Integer.parseInt(bounds[0].trim()), Integer.parseInt(bounds[1].trim()) });
			}
		}
		int[][] sorted = blocks.toArray(new int[0][]);
		Arrays.sort(sorted, (x, y) -> Integer.compare(x[0], y[0]));
		int[] section = new int[sorted.length * 2];
		for (int i = 0; i < sorted.length; i++) {
			section[2 * i] = sorted[i][0];
			section[2 * i + 1] = sorted[i][1];
		}
		return section;
	}

	/** The Android system property, or "" when it is unset. */
	public static String getSystemProperties(String key) {
		return DeviceInfo.getSystemProperty(key);
	}
}
