package unnamed;

/**
 * One row of the call-log list: a call, or in grouped mode all calls with one number. money is
 * in thousandths of a yuan, duration in minutes.
 */
public final class AppInfo {
	String name;
	String number;
	String area;
	long date;
	int count;
	int duration;
	int money;
	int id;
	Direction direction;

	public final String getTitle() {
		return name;
	}

	public final String getIconUrl() {
		return number;
	}

	public final long getTimestamp() {
		return date;
	}

	public final String getUrl() {
		return area;
	}

	public final int getStatus() {
		return count;
	}

	public final int getWidth() {
		return duration;
	}

	public final int getHeight() {
		return money;
	}

	public final Direction getSource() {
		return direction;
	}

	public final int getType() {
		return id;
	}
}
