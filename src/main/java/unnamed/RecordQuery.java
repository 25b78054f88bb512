/*
 * Reads rows from a content URI into UpdateStatus records, and sets flag to 1 on the rows that
 * match a selection.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public final class RecordQuery extends ContextUriHolder {
  public RecordQuery(Context context, Uri uri) {
    super(context, uri);
  }

  public final ArrayList queryRecords(String selection,
      String[] selectionArgs, String sortOrder) {
    ArrayList records = new ArrayList();
    Cursor cursor = this.context.getContentResolver().query(this.uri,
        null, selection, selectionArgs, sortOrder);
    try {
    // An empty result skips the loop and returns an empty list.
    if (cursor.moveToFirst())
      do {
        UpdateStatus status = new UpdateStatus();
        // Column 0 holds the status as text and is parsed as an integer; a non-numeric value
        // throws NumberFormatException, and the finally block still closes the cursor.
        status.setStatus(Integer.valueOf(cursor.getString(0))
            .intValue());
        // Columns 4, 10, 8 and 2 are read by position, so the provider's column order must match;
        // name and area are looked up by column name instead.
        status.setDownloaded(cursor.getLong(4));
        status.setProgress(cursor.getInt(10));
        status.setSize(cursor.getLong(8));
        status.setTitle(cursor.getString(2));
        status.setMessage(cursor.getString(cursor
            .getColumnIndex("name")));
        status.setUrl(cursor.getString(cursor
            .getColumnIndex("area")));
        records.add(status);
      } while (cursor.moveToNext());
    } finally {
      cursor.close();
    }
    return records;
  }

  public final boolean markAsFlagged(String selection,
      String[] selectionArgs) {
    // Any exception from the update is printed and returned as false; the number of updated rows
    // is not checked, so a selection that matches nothing still returns true.
    boolean success = true;
    try {
      ContentValues values = new ContentValues();
      values.put("flag", Integer.valueOf(1));
      this.context.getContentResolver().update(this.uri, values, selection,
          selectionArgs);
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }
}
