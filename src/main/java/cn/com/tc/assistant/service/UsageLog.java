/*
 * Keeps per-day usage counts and the last upload date in the private file log, loaded on
 * construction and written back by save. UpdateUploader increments today's count, builds the
 * upload string, marks the date, and prunes older days after a successful send.
 */
package cn.com.tc.assistant.service;

import android.content.Context;

import com.utils.Pair;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 按日期记录的次数统计，保存在 files/log
final class UsageLog
{
    private Context context;
    private String lastDate;  // 最后上传的日期
    // 元素为 (yyyy-MM-dd 日期, 当日次数)
    private ArrayList records = new ArrayList(10);

    public UsageLog(Context context)
    {
        this.context = context;
        load();
    }

    private void load()
    {
        File file = new File(context.getFilesDir(), "log");
        if (file.exists())
        {
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(file);
                DataInputStream reader = new DataInputStream(fis);
                this.lastDate = reader.readUTF();
                // File layout, read here and written by save: the last upload date as UTF, a short
                // record count, then a UTF date and an int count for each record.
                short size = reader.readShort();
                for (int i = 0; i < size; i++)
                    records.add(new Pair(reader.readUTF(), reader.readInt()));
                fis.close();
            }
            catch (Exception ex)
            {
                // A read error keeps the records that were read before it.
                ex.printStackTrace();
            }
            finally
            {
                try
                {
                    if (fis != null)
                        fis.close();
                }
                catch (Exception e) {}
            }
        }
    }

    private static String today()
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // -----------------------------------------------------
    // 今日已上传或尚无记录时返回 true
    public final boolean isUploadDue()
    {
        // True when today equals the stored upload date or there are no records; the caller then
        // records usage instead of uploading.
        return today().equals(lastDate) || records.size() == 0;
    }

    public final String buildUploadData()
    {
        String today = today();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < records.size(); i++)
        {
            // Past days keep their counts, but today is always sent as 1; for records (A,3) and
            // (today,2) the result is A,3;today,1;.
            if (!today.equals((String) ((Pair)records.get(i)).first))
            {
                buf.append((String) ((Pair)records.get(i)).first).append(",")
                        .append(((Pair)records.get(i)).second).append(";");
            }
        }
        buf.append(today + ",1;");
        return buf.toString();
    }

    public final void removeOldRecords()
    {
        String today = today();
        // Walks backward so that removing an element does not shift the next index to check.
        for (int i = records.size() - 1; i >= 0; i--)
        {
            if (!today.equals((String) ((Pair)records.get(i)).first))
                records.remove(i);
        }
    }

    public final void recordToday()
    {
        String today = today();
        // Increments today's pair in place, or appends (today, 1) when none exists, so each date
        // appears only once.
        Pair pair;
        for (int i = 0; i < records.size(); i++)
        {
            if (!today.equals((String) ((Pair)records.get(i)).first))
                continue;
            pair = (Pair)records.get(i);
            pair.second = ((Integer)pair.second).intValue() + 1;
            return;
        }

        records.add(new Pair(today, Integer.valueOf(1)));
    }

    public final void markDateToday()
    {
        this.lastDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public final void save()
    {
        File file = new File(context.getFilesDir(), "log");
        try
        {
            FileOutputStream fis = new FileOutputStream(file);
            DataOutputStream writer = new DataOutputStream(fis);
            // A null date is written as an empty string, which never equals a formatted date on
            // reload.
            writer.writeUTF(this.lastDate == null ? "" : lastDate);
            writer.writeShort(records.size());
            for (Object o : records)
            {
                Pair pair = (Pair)o;
                writer.writeUTF((String) pair.first);
                writer.writeInt(((Integer)pair.second).intValue());
            }
            // Closing the file stream is enough because DataOutputStream itself holds no buffer.
            fis.close();
        }
        catch (Exception ex){}
    }
}
