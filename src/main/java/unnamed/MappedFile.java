/*
 * Memory-maps size bytes of a file from offset 0. The constructor only records settings and, for
 * writable use, creates a missing file; map() opens and maps on the first call and returns the
 * same buffer afterwards. readable is always true, so the mode is read-write when writable is set
 * and read-only otherwise.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class MappedFile
{
	private String path;
	private long size;
	private long offset;
	private boolean readable = true;
	private boolean writable;
	private RandomAccessFile file;
	private FileChannel channel;
	private MappedByteBuffer mappedBuffer;
	
	public MappedFile(String fileName, long xsize, boolean xreadable, boolean xwritable)
	{
		writable = xwritable;
		offset = 0;
		size = xsize;
		path = fileName;
		File file = new File(fileName);
		if (!file.exists()) {
			if (xwritable) {
				try { file.createNewFile(); } catch(IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	public final void close()
	{
		if (mappedBuffer != null) {
			mappedBuffer = null;
		}
		try {
			if (channel!=null) channel.close();
			if (file!=null) file.close();
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	public final MappedByteBuffer map()
	{
		if (mappedBuffer==null) {
			try {
				file = new RandomAccessFile(path, 
						readable && writable ? "rw" : (
						readable ? "r" : "w"
					)
				);
				channel = file.getChannel();
				if (readable && writable)
					mappedBuffer = channel.map(FileChannel.MapMode.READ_WRITE, offset, size);
				else
					mappedBuffer = channel.map(FileChannel.MapMode.READ_ONLY, offset, size);
				// load asks for the mapped pages to be read into memory now.
				mappedBuffer.load();
			} catch(Exception e) {
				e.printStackTrace();
				// On any failure map releases what it opened and returns null, and a later call
				// tries again.
				close();
			}
		}
		return mappedBuffer;
	}
}
