package unnamed;

import java.util.ArrayList;

/**
 * The main page's notices, each a title with its text and type. A title added again replaces
 * the earlier notice, so repeated refreshes don't pile up copies.
 */
public final class CallbackRegistry {
	private ArrayList<NamedTarget> notices = new ArrayList<NamedTarget>();

	public final void addNotice(String title, String message, Callback type) {
		NamedTarget notice = find(title);
		if (notice == null) {
			notice = new NamedTarget();
			notice.setName(title);
			notices.add(notice);
		}
		notice.setLabel(message);
		notice.setTarget(type);
	}

	public final ArrayList<NamedTarget> getNotices() {
		return notices;
	}

	/**
	 * Returns null when no notice has this title.
	 */
	public final Callback getNoticeType(String title) {
		NamedTarget notice = find(title);
		return notice != null ? notice.getTarget() : null;
	}

	public final void removeNotice(Callback type) {
		for (int i = notices.size() - 1; i >= 0; i--) {
			if (notices.get(i).getTarget() == type)
				notices.remove(i);
		}
	}

	private NamedTarget find(String title) {
		for (NamedTarget notice : notices) {
			if (notice.getName() == null ? title == null : notice.getName().equals(title))
				return notice;
		}
		return null;
	}
}
