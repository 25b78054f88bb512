/*
 * Persists call settings in the file call_setting in the app's files directory. load reads the
 * whole file and lets the BillSource given to the constructor deserialize itself from it. save has
 * that same object serialize itself and writes the bytes back. getItems exposes its resources.
 * Both load and save report failure as false after printing the exception.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

/**
 * 通话设置文件数据仓库
 * 
 */
public final class CallSettingStore {
	private Context context;
	private BillSource settings;

	/**
	 * 构造一个数据仓库
	 */
	public CallSettingStore(Context context, BillSource settings) {
		this.context = context;
		this.settings = settings;
	}

	/**
	 * 从文件中装载数据
	 */
	public final boolean load() {
		File file = new File(context.getFilesDir(), "call_setting");
		RandomAccessFile accessFile;

		// A missing file returns false without touching the settings; a null settings object makes
		// readFrom throw, which is caught and also yields false.
		if (file.exists()) {
			try {
				// Read from file
				accessFile = new RandomAccessFile(file, "r");
				byte[] buffer = new byte[(int) accessFile.length()];
				accessFile.readFully(buffer);
				accessFile.close();

				// Unserialization from octet stream
				ByteArrayInputStream istream = new ByteArrayInputStream(buffer);
				DataInputStream dstream = new DataInputStream(istream);
				// The holder given to the constructor is filled, so a failed readFrom leaves it
				// partly filled.
				settings.readFrom(dstream);
				dstream.close();
				istream.close();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 保存配置文件数据至文件中
	 */
	public final boolean save() {
		if (null != settings) {
			File file = new File(context.getFilesDir(), "call_setting");
			RandomAccessFile accessor;

			try {
				// Serialization to octet stream
				ByteArrayOutputStream ostream = new ByteArrayOutputStream(2048);
				DataOutputStream dstream = new DataOutputStream(ostream);
				settings.writeTo(dstream);
				dstream.close();

				// Write to file
				accessor = new RandomAccessFile(file, "rw");
				accessor.write(ostream.toByteArray());
				accessor.close();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 获取项目列表
	 */
	public final UsageResource[] getItems() {
		if (null != settings) {
			return settings.getResources();
		}

		// With no settings object, an empty array is returned instead of null.
		return new UsageResource[0];
	}
}
