package unnamed;

/**
 * Fields are package-private and set directly within the package; only some have getters.
 */
public final class UpdateInfo2 {
	AlertStyle type;
	String name;
	String desc;
	String version;
	String extra;
	String url;
	String savePath;
	String fileName;
	String md5;
	String size;
	String tag;

	public final String getName() {
		return name;
	}

	public final AlertStyle getType() {
		return type;
	}

	public final String getSavePath() {
		return savePath;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getVersion() {
		return version;
	}
}
