/*
 * Uploads the per-day usage counts from UsageLog on a new thread started by start2. When
 * isUploadDue is true, meaning an upload already happened today or there are no records, it only
 * counts today's use and saves. Otherwise it sends the built data through MessageSender with
 * AesStatCrypto, and only status 0 counts as success.
 */
package cn.com.tc.assistant.service;

import android.content.Context;

import com.utils.ObjectHolder;

import unnamed.AesStatCrypto;
import unnamed.Logger;
import unnamed.MessageSender;
import unnamed.EmptyJsonBlock;
import unnamed.SettingsStore2;
import unnamed.UserActivityRequest;

public final class UpdateUploader implements Runnable
{
    private Context context;

    public static void start2(Context context)
    {
        UpdateUploader uploader = new UpdateUploader();
        uploader.context = context;
        new Thread(uploader).start();
    }

    @Override
    public final void run()
    {
        try
        {
            UsageLog log = new UsageLog(this.context);
            if (log.isUploadDue())
            {
                log.recordToday();
                log.save();
                return;
            }

            String data = log.buildUploadData();
            SettingsStore2 preferences = SettingsStore2.getInstance();
            ObjectHolder error = new ObjectHolder(0);

            Context ctx = this.context;
            UserActivityRequest request = new UserActivityRequest(ctx, preferences, data);
            MessageSender sender = new MessageSender(ctx, null, new AesStatCrypto());
            // A null response or any status other than 0 is treated as a failure.
            EmptyJsonBlock resp = (EmptyJsonBlock)sender.send(request, EmptyJsonBlock.class);

            boolean success = false;
            if (resp != null && resp.getStatus() != 1)
            {
                if (resp.getStatus() == 0)
                {
                    error.setValue(Integer.valueOf(0));
                    success = true;
                }
            }

            // The upload date is set even on failure, so no second upload is tried the same day; a
            // failure only adds today's count to the records.
            log.markDateToday();
            if (!success)
            {
                log.recordToday();
                log.save();
                Logger.info(">>>>", "upload fail");
            }
            else
            {
                if (((Integer)error.getValue()).intValue() == 0)
                {
                    // After a success only today's record stays, because the older days were just
                    // sent.
                    log.removeOldRecords();
                    Logger.info(">>>>", "upload success");
                }
                else
                {
                    Logger.info(">>>>", "upload fail2");
                    log.recordToday();
                }
                log.save();
            }
        }
        catch (Exception ex)
        {
        }
    }
}
