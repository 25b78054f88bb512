/*
 * Parses an update-check reply: identifiers, version, release date, download location, file size,
 * and a list of files with their install paths. Every field is filled by parseBody, which runs
 * through the base class's parseResponse. Before that, getters return null, 0 or an empty list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateInfo3 extends ServerResponse2 {
    private String uid;
    private String tcUpdateInfo;
    private String limitMaxHits;
    private String yytc;
    private String versionId;
    private String releaseDate;
    private long fileSize;
    private String downloadPath;
    private ArrayList fileList = new ArrayList();

    public UpdateInfo3(Context context, JSONObject body) {
        super(context, body);
        System.out.println(fileList);
    }

    public final String getVersionId() {
        return versionId;
    }

    @Override
    protected final void parseBody(JSONObject body) {
        this.uid = (String) getJsonValue(body, "UID");
        this.limitMaxHits = (String) getJsonValue(body, "LimitMaxHits");
        this.tcUpdateInfo = (String) getJsonValue(body, "TcUpdateInfo");
        this.yytc = (String) getJsonValue(body, "YYTC");
        this.versionId = (String) getJsonValue(body, "VersionID");
        this.releaseDate = (String) getJsonValue(body, "ReleaseDate");
        String fileSizeString = (String) getJsonValue(body, "FileSize");
        // FileSize falls back to 0 when missing or non-numeric, since parseLong also throws on
        // null.
        this.fileSize = 0;
        try {
            this.fileSize = Long.parseLong(fileSizeString);
        } catch (Exception e) {
        }
        this.downloadPath = (String) getJsonValue(body, "DownloadPath");
        try {
            // Each FileList entry becomes a StringPair with FileName as key and InstallPath as
            // value. An entry lacking either key throws, which stops the loop but keeps pairs
            // already added, and the error is logged.
            JSONArray fileLists = (JSONArray) getJsonValue(body, "FileList");
            if (fileLists != null) {
                int length = fileLists.length();
                for (int i = 0; i < length; i++) {
                    JSONObject file = fileLists.getJSONObject(i);
                    if (file != null) {
                        StringPair pair = new StringPair();
                        pair.key = file.getString("FileName");
                        pair.value = file.getString("InstallPath");
                        // fileList is never cleared, so parsing a second time appends to it.
                        this.fileList.add(pair);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("", "", e);
        }
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final ArrayList getFileList() {
        // Returns the internal list itself, so a caller's changes show in this object.
        return fileList;
    }

    public final String getUid() {
        return uid;
    }

    public final String getYytc() {
        return yytc;
    }
}
