/*
 * Abstract base that keeps a Context and a Uri in protected fields for subclasses.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

// 上下文和URI持有类
public abstract class ContextUriHolder {
	protected Context context;
	protected Uri uri;
	private HashMap cache = new HashMap();
	public ContextUriHolder(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}
}
