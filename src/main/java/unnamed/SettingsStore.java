/*
 * Saves a DataUsage holder to the file "sms_setting" in the app's private files directory and
 * loads it back. load reads the whole file into memory and lets the holder parse it from a
 * DataInputStream. save has the holder write to an in-memory buffer first and then overwrites the
 * file. getRecords exposes the holder's resources.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

public final class SettingsStore
{
	private Context context;
	private DataUsage data;
	public SettingsStore(Context context,DataUsage data)
	{
		this.context=context;
		this.data=data;
	}

	/**
	 * Returns false when the file is missing or reading fails. The file is read into the holder
	 * given to the constructor; if reading throws, that holder is partly filled.
	 */
	public final boolean load()
	{
		 File file = new File(this.context.getFilesDir(), "sms_setting");
		 boolean flag = false;
		 if (file.exists())
        	try
        	{
        		RandomAccessFile raf = new RandomAccessFile(file, "r");
        		// The file length is cast to int and the whole file is read into a single buffer.
        		byte bytes[] = new byte[(int)raf.length()];
	        	raf.readFully(bytes);
	        	raf.close();
	        	ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
	        	DataInputStream dataIn = new DataInputStream(byteIn);
	        	// With a null holder this call throws inside the try, so load returns false.
	        	data.readFrom(dataIn);
	        	dataIn.close();
	        	byteIn.close();
	        	flag = true;
        	}
	        catch(Exception exception)
	        {
	        	exception.printStackTrace();
	        }
	        return flag;    
	}

	public final boolean save()    {
	        boolean flag = false;
	        if(data != null)
	        {
	            File file = new File(context.getFilesDir(), "sms_setting");
	            try
	            {
	                // Writing to memory first means a failing writeTo never opens or changes the
	                // file on disk.
	                ByteArrayOutputStream byteOut = new ByteArrayOutputStream(2048);
	                DataOutputStream dataOut = new DataOutputStream(byteOut);
	                data.writeTo(dataOut);
	                dataOut.close();
	                RandomAccessFile raf = new RandomAccessFile(file, "rw");
	                raf.write(byteOut.toByteArray());
	                // Truncates the file to what was just written, so bytes from an older, longer
	                // file do not remain after the new data.
	                raf.setLength(raf.getFilePointer());
	                raf.close();
	                flag = true;
	            }
	            catch(Exception exception)
	            {
	                exception.printStackTrace();
	            }
	        }
	        return flag;
	    }

	  public final UsageResource[] getRecords()
	  {
		  // Returns an empty array, not null, when there is no holder.
		  return data!=null?data.getResources():(new UsageResource[0]);
	  }
}
