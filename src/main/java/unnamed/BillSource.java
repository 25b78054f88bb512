/*
 * Tracks call-usage resources whose ids are bit flags and turns those ids into Chinese labels. The
 * constructor and reset seed six single-flag resources (2, 4, 8, 16, 32, 64). readFrom replaces
 * them with what the stream holds. deduct adds usage to one single-flag resource and notifies the
 * owner. describeResource names a composite id from the plans table when it is listed and
 * otherwise builds the name from its bits.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class BillSource extends ResourceHolder
{
	/**
	 * Labels for composite ids; ids 12 and 20 each appear twice with the same label, and lookup
	 * takes the first match.
	 */
	private static IdLabelPair[] plans;

	private static void appendSeparator(StringBuffer buffer) {
		if (buffer.length() > 0)
			buffer.append('+');
	}

	static {
		plans = new IdLabelPair[] { new IdLabelPair(94, "全部通话"),
				new IdLabelPair(30, "长市漫"), new IdLabelPair(62, "长市漫"),
				new IdLabelPair(6, "本地长途"), new IdLabelPair(38, "本地长途"),
				new IdLabelPair(12, "长途漫游"), new IdLabelPair(44, "长途漫游"),
				new IdLabelPair(20, "长途漫游"), new IdLabelPair(52, "长途漫游"),
				new IdLabelPair(10, "漫游本地"), new IdLabelPair(42, "漫游本地"),
				new IdLabelPair(18, "漫游本地"), new IdLabelPair(50, "漫游本地"),
				new IdLabelPair(24, "国内漫游"), new IdLabelPair(34, "本地接打"),
				new IdLabelPair(84, "长途漫游"), new IdLabelPair(20, "长途漫游"),
				new IdLabelPair(76, "长途漫游"), new IdLabelPair(12, "长途漫游"),
				new IdLabelPair(14, "长市漫"), new IdLabelPair(22, "长市漫") };
	}

	BillSource() {
		initResources();
	}


	private void initResources() {
		this.resources.add(new UsageResource(2));
		this.resources.add(new UsageResource(4));
		this.resources.add(new UsageResource(32));
		this.resources.add(new UsageResource(8));
		this.resources.add(new UsageResource(16));
		this.resources.add(new UsageResource(64));
	}

	@Override
	public final String describeResource(UsageResource resource) {
		StringBuffer label = new StringBuffer();
		// Composite ids are looked up in plans first. An unlisted one is spelled from its bits: 4
		// gives 长 (long distance), 2 gives 市 (local), 8 or 16 gives 漫 (roaming), and bits 32 and
		// 64 add nothing. For example 26 (16+8+2) is not in plans and yields "市漫".
		if (!isSingleFlag(resource.id)) {
			for (IdLabelPair item : plans) {
				if (item.code != resource.id)
					continue;

				return item.label;
			}
			StringBuffer buffer = new StringBuffer();

			if ((resource.id & 4) == 4) {
				buffer.append("长");
			}
			if ((resource.id & 2) == 2) {
				buffer.append("市");
			}
			if ((resource.id & 8) == 8 || (resource.id & 16) == 16) {
				buffer.append("漫");
			}
			return buffer.toString();

		} else {
			// For a single flag, the first set bit in the order 2, 4, 8, 16, 64, 32 picks the
			// label: local, long distance, in-province roaming, out-of-province roaming, IP or
			// answering; an id with none of these bits gives an empty string.
			if ((resource.id & 2) == 2) {
				label.append("本地");
			} else if ((resource.id & 4) == 4) {
				appendSeparator(label);
				label.append("长途");
			} else if ((resource.id & 8) == 8) {
				appendSeparator(label);
				label.append("漫游(省内)");
			} else if ((resource.id & 16) == 16) {
				appendSeparator(label);
				label.append("漫游(省外)");
			} else if ((resource.id & 64) == 64) {
				appendSeparator(label);
				label.append("IP");
			} else if ((resource.id & 32) == 32) {
				appendSeparator(label);
				label.append("接听");
			}

		}

		return label.toString();
	}

	public final void reset() {
		this.resources.clear();
		initResources();
	}

	@Override
	public final void readFrom(DataInputStream inStream)
			throws IOException {
		// Drops the six defaults first, so the list starts empty when super.readFrom reads the
		// stream.
		this.resources.clear();
		super.readFrom(inStream);
		return;
	}

	@Override
	protected final boolean isValidResource(int resId) {
		// Accepts even ids from 2 to 126, where 126 is 2+4+8+16+32+64 with every flag set; odd ids
		// carry the 1 bit, which no flag here uses.
		return (resId % 2 == 0) && (resId >= 2) && (resId <= 126);
	}

	/**
	 * Returns false for ids below 2, for composite ids and for ids not held. Otherwise it adds the
	 * usage, passes getDependents(resId) along and reports the new used total to the owner.
	 */
	public final boolean deduct(int resId, int count) {
		if (resId < 2)
			return false;

		// Composite ids are refused with a log message saying only single resources can be
		// deducted.
		if (!isSingleFlag(resId)) {
			Logger.info("只能核减单项资源，复合资源不能参与核减");
			return false;
		}

		UsageResource resource = findTypedResource(resId);
		if (resource != null) {
			resource.addUsage(count,
					getDependents(resId));
			if (this.owner != null)
				this.owner.onUsage(this, resId, resource.used);
			return true;

		} else
			return false;
	}
}
