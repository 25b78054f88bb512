package cn.com.braretro.service.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evteria.android.provider.VarContract;

import unnamed.Logger;

/**
 * Stores a value in the var table: updates the row of that name, or inserts one. The provider
 * keeps the history (varh) and broadcasts the change.
 */
final class VariantWriter {

    static boolean save(Context context, String name, String value) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(VarContract.NAME, name);
        values.put(VarContract.VALUE, value);
        String[] args = new String[]{name};
        try {
            // Asked first, because an update of no row still writes a history row.
            Cursor cursor = resolver.query(VarContract.CONTENT_URI, new String[]{VarContract.NAME}, "name=?", args, null);
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                return resolver.update(VarContract.CONTENT_URI, values, "name=?", args) > 0;
            }
            return resolver.insert(VarContract.CONTENT_URI, values) != null;
        } catch (Exception e) {
            Logger.error("VariantWriter", name, e);
            return false;
        }
    }
}
