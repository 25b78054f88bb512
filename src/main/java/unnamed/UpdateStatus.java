/*
 * Plain holder for an update download's state: url, numeric status, total size, amount downloaded,
 * a progress value, and a title and message. Setters store values as given, with no check that
 * downloaded stays within size.
 */
package unnamed;

public final class UpdateStatus
{
	private String url;
	private int status;
	private long size;
	private long downloaded;
	private int progress;
	private String title;
	private String message;
	public final String getUrl() {
		return url;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setSize(long size) {
		this.size = size;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getMessage() {
		return message;
	}
	public final void setProgress(int progress) {
		this.progress = progress;
	}
	public final void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	public final int getStatus() {
		return status;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getTitle() {
		return title;
	}
	public final long getSize() {
		return size;
	}
	public final long getDownloaded() {
		return downloaded;
	}
}
