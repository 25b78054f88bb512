package unnamed;

import java.util.Vector;

/**
 * A province or city: its code, its name (message), the name's pinyin and, for a province, its
 * cities (children, null when it has none).
 */
public final class RegionInfo {
	public int code;
	public String message;
	public String fullPinyin;
	public String shortPinyin;
	public Vector children;

	public RegionInfo(int code, String name, String fullPinyin, String shortPinyin) {
		this.code = code;
		this.message = name;
		this.fullPinyin = fullPinyin;
		this.shortPinyin = shortPinyin;
	}
}
