/*
 * Holds update details in package-private fields. Each getter returns a field with a different
 * name: getVersion gives downloadPath, getSavePath gives message, and getType gives
 * displayPosition.
 */
package unnamed;

public final class UpdateInfo2 {
	AlertStyle displayPosition;
	String versionNumber;
	String versionSize;
	String downloadPath;
	String releaseDate;
	String displayTime;
	String message;
	String messagePage;
	String effectiveDate;
	String fileSize;
	String installPath;

	public final String getName() {
		return versionNumber;
	}

	public final AlertStyle getType() {
		return displayPosition;
	}

	public final String getSavePath() {
		return message;
	}

	public final String getFileName() {
		return messagePage;
	}

	public final String getVersion() {
		return downloadPath;
	}
}
