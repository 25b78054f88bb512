/*
 * Reads an update description from a response body: version id, release date, file size, download
 * path and a file list. Each file is kept as a StringPair of FileName (key) and InstallPath
 * (value).
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateInfo
extends ServerResponse2
{
	private String versionId;
	private String releaseDate;
	private String downloadPath;
	private long fileSize;
	private ArrayList fileList;
	
	public UpdateInfo(Context context, JSONObject jsonObj)
	{
		super(context, jsonObj);
		fileList = new ArrayList();
		System.out.println(fileList);
	}

	public final ArrayList getFileList()
	{
		return fileList;
	}

	@Override
	protected final void parseBody(JSONObject body)
	{
		versionId = (String)getJsonValue(body, "VersionID");
		releaseDate = (String)getJsonValue(body, "ReleaseDate");
		
		String fLengthStr = (String)getJsonValue(body, "FileSize");
		// fileSize stays 0 when FileSize is not a parseable whole number, since parseLong's
		// exception is swallowed.
		fileSize = 0;
		try {
			fileSize = Long.parseLong(fLengthStr);
		}catch(Exception e) {
			// Ignore
		}
		
		downloadPath = (String)getJsonValue(body, "DownloadPath");
		
		// An error in the list, such as an entry without FileName, is logged and stops parsing
		// there; pairs added before it stay.
		try {
			JSONArray list = (JSONArray)getJsonValue(body, "FileList");
			if (list != null) {
				int length = list.length();
				for(int i=0; i < length; i++) {
					JSONObject item = list.getJSONObject(i);
					if (item != null) {
						StringPair pair = new StringPair();
						pair.key = item.getString("FileName");
						pair.value = item.getString("InstallPath");
						fileList.add(pair);
					}
				}
			}
		}catch(Exception e) {
			Logger.error("","",e);
		}
	}
	
	public final String getVersionId()
	{
		return versionId;
	}
	
	public final String getReleaseDate()
	{
		return releaseDate;
	}
	
	public final long getFileSize()
	{
		return fileSize;
	}
	
	public final String getDownloadPath()
	{
		return downloadPath;
	}
}
