package cn.com.tc.assistant.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.timingtask.TaskManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.HttpClient;
import unnamed.HttpMethod;
import unnamed.HttpRequest;
import unnamed.Logger;
import unnamed.ServerResponse;
import unnamed.StringPair;

// 下载 zip 数据包并按 fileEntries（包内文件名 → 安装路径）安装到 filesDir，UpdateTask、RegisterTask 和 QueryTask 共用
final class PackageDownloader
{
    private static boolean writeStreamToFile(Context context, InputStream inputStream, String path)
    {
        if (path != null)
        {
            File baseDir = context.getFilesDir();
            File file = new File(baseDir.getAbsolutePath() + path);
            try
            {
                String basePath = baseDir.getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(basePath))
                    return false;
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[10240];
                RandomAccessFile writer = new RandomAccessFile(file, "rws");
                // 清除旧内容，避免新文件较短时残留旧数据
                writer.setLength(0);
                while (true)
                {
                    int offset = inputStream.read(buffer);
                    if (offset == -1)
                        break;
                    writer.write(buffer, 0, offset);
                }
                writer.close();
                return true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return false;
    }

    static boolean downloadPackage(Context context, String url, ArrayList fileEntries)
    {
        if (url == null)
            return false;
        HttpRequest request = HttpRequest.create(url, HttpMethod.GET, null, null);
        ServerResponse response = HttpClient.execute(context, request);
        if (response == null)
            return false;
        File file = new File(context.getFilesDir(), "dfile");
        ZipFile zipFile = null;
        try
        {
            if (file.delete())
                Logger.info("", " dfile delete true");

            RandomAccessFile writer = new RandomAccessFile(file, "rws");
            writer.write(response.getData());
            writer.close();
            zipFile = new ZipFile(file);
            Iterator iterator = fileEntries.iterator();
            while (iterator.hasNext())
            {
                StringPair pair = (StringPair) iterator.next();
                ZipEntry entry = zipFile.getEntry((String) pair.getKey());
                if (entry == null)
                    return false;
                InputStream is = zipFile.getInputStream(entry);
                boolean success = writeStreamToFile(context, is, pair.getValue());
                is.close();
                if (!success)
                    return false;
            }
            // 新装的数据即刻生效：指令包缓存作废，定时任务重读任务文件（原先只在启动时读；
            // 任务的 Handler 须在主线程建立）
            CommandLoader.clearCache();
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                public void run()
                {
                    TaskManager.getInstance().start();
                }
            });
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
            file.delete();
        }
        return false;
    }
}
