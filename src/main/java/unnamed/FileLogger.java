/*
 * Appends timestamped lines to a text log file for the Logger2 calls info, warn, error and debug,
 * all funnelled through one synchronized writeLog. The constructor moves a file over 1 MiB aside
 * under its path plus an hour stamp, then opens the path for appending. If opening fails, writer
 * stays null and every log call does nothing.
 */
package unnamed;

import android.util.Log;

import com.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger
implements Logger2
{
	private FileWriter writer;
	private BufferedWriter buffered;
	
	public FileLogger(String path)
	{
		try {
			String logprefix = new SimpleDateFormat("yyyy.MM.dd.hh").format(new Date());
			File f = new File(path);
			if (f.length() > 1024L*1024) {
				FileUtils.moveFile(f, new File(f.getAbsolutePath()+logprefix));
			}
			writer = new FileWriter(path,true);
			buffered = new BufferedWriter(writer, 1024);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void writeLog(LogLevel level,String tag,String msg,Throwable e)
	{
		if (writer!=null) {
			if (msg==null) msg="";
			if (e!=null) {
				msg+="\n"+Log.getStackTraceString(e);
			}

			try {
				// The line gives year/month/day hour:minute, then the level left-aligned in five
				// characters, then the tag and the message, and ends with CRLF.
				String line = String.format("%1$tY/%1$tm/%1$td %1$tH:%1$tM [%2$-5s]-[%3$s] %4$s\r\n", new Date(), level.toString(), tag, msg);
				buffered.append(line);
				// Only ERROR and DEBUG flush at once; INFO and WARN wait in the 1024-character
				// buffer until it fills, a later flush or close.
				if (level==LogLevel.ERROR || level==LogLevel.DEBUG) {
					buffered.flush();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	public final void close()
	{
		if (writer!=null) {
			try { buffered.close();} catch(Exception ignored){}
			try { writer.close(); } catch (IOException e)  { e.printStackTrace(); }
			// Nulling both makes later log calls and close do nothing.
			writer=null;
			buffered=null;
		}
	}
	
	@Override
	public final void info(String tag, String msg)
	{
		writeLog(LogLevel.INFO, tag, msg, null);
	}

	@Override
	public final void error(String tag, String msg, Throwable e)
	{
		writeLog(LogLevel.ERROR, tag, msg, e);
	}

	@Override
	public final void warn(String tag, String msg)
	{
		writeLog(LogLevel.WARN, tag, msg, null);
	}

	@Override
	public final void debug(String tag, String msg)
	{
		writeLog(LogLevel.DEBUG, tag, msg, null);
	}
}
