/*
 * Loads a list of UserProfile records from a file under the app's files directory. The file holds
 * a big-endian short count followed by that many records, each read by UserProfile.readFrom. It
 * returns null when the file cannot be opened or ends early.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 此类从文件中读取存储的记录列表
 */
public final class RecordFileReader {

    public static ArrayList readRecords(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        FileInputStream istream = null;
        DataInputStream dstream = null;
        try {
            istream = new FileInputStream(file);
            dstream = new DataInputStream(istream);
            ArrayList records = new ArrayList(10);
            // A zero or negative count yields an empty list, and the short type caps a file at
            // 32767 records.
            for (short z = dstream.readShort(); z > 0; --z) {
                UserProfile record = new UserProfile();
                record.readFrom(dstream);
                records.add(record);
            }

            return records;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != istream && null != dstream) {
                try {
                    dstream.close();
                    istream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
