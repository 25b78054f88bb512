/*
 * Holds one announcement's id, title, time and summary and moves them over binary streams;
 * readFrom and writeTo share one field order, so each reads back what the other writes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Announcement
{
	/** 信息ID */
	String announceId;
	/** 标题 */
	String title;
	/** 时间 */
	String time;
	/** 摘要 */
	String summary;
	
	public final String getAnnounceId()
	{
		return announceId;
	}
	public final void readFrom(DataInputStream inStream) throws IOException
	{
		announceId = inStream.readUTF();
		title = inStream.readUTF();
		time = inStream.readUTF();
		summary = inStream.readUTF();
	}
	public final void writeTo(DataOutputStream outStream) throws IOException
	{
		// writeUTF throws on a null field, so every field must be set before writing.
		outStream.writeUTF(announceId);
		outStream.writeUTF(title);
		outStream.writeUTF(time);
		outStream.writeUTF(summary);
	}
	public final String getTitle() {
		return title;
	}
	public final String getTime() {
		return time;
	}
	public final String getSummary() {
		return summary;
	}
}
