package unnamed;

/**
 * Reloads the cached stores after a city/brand reset deleted their files.
 */
public final class RefreshProvider {
	private static final RefreshProvider instance = new RefreshProvider();

	public static RefreshProvider getInstance() {
		return instance;
	}

	public final void refresh() {
		MonthlyUsageStore.getInstance().reload();
	}
}
