/*
 * Copies three raw resources into the app's private files directory, each file named by its
 * resource entry name. installResources copies whichever of the three files is absent, and
 * isInstalled reports true only when all three exist. Both look up the names the same way, so they
 * agree on the files.
 */
package com.service.boss;

import cn.com.tc.assistant.R;
import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceInstaller {
 private int firstResId;
 private int secondResId;
 private int thirdResId;
 private String dataDir;
 private Context context; 
 public ResourceInstaller(Context context,int firstResId,int secondResId,int thirdResId) {
  // the resource ids are fixed; the id arguments are not used.
  this.thirdResId=R.raw.number_city;
  this.secondResId=R.raw.number_section;
  this.firstResId=R.raw.number_special;
  this.context = context;
 }



 /**
  * Streams the resource to a private file in 1024-byte chunks. fullPath must be a bare file name,
  * since openFileOutput rejects path separators. An IOException deletes the partial file.
  */
 private void copyRawResource(int resId, String fullPath)
 {
  InputStream is = context.getResources().openRawResource(resId);

  FileOutputStream fos = null;
  byte[] buffer = new byte[1024];
  try {
   // MODE_PRIVATE replaces any existing content of the file.
   fos = context.openFileOutput(fullPath, Context.MODE_PRIVATE);
   int count;
   while((count = is.read(buffer)) != -1) {
    fos.write(buffer, 0, count);
   }
  } catch (FileNotFoundException e) {
   e.printStackTrace();
  } catch (IOException e) {
   e.printStackTrace();
   context.deleteFile(fullPath);
  } finally {
   try {
    if (is != null) is.close();
    if (fos != null) fos.close();
   } catch (IOException e) {
    e.printStackTrace();
   }
  }
 }
 /**
  * Returns whether the resources has been installed.
  * 
  * @return true if such.
  */
 public boolean isInstalled()
 {    

  String fullPathToFileName = context.getFilesDir().getAbsolutePath() + "/";
  String fileName = context.getResources().getResourceEntryName(firstResId);
  File firstFrame = new File(fullPathToFileName + fileName);

  // Stops at the first missing file, checking in the order first, second, third.
  if (firstFrame.exists()) {
   fileName = context.getResources().getResourceEntryName(secondResId);
   File secondFrame = new File(fullPathToFileName + fileName);

   if (secondFrame.exists()) {
    fileName = context.getResources().getResourceEntryName(thirdResId);
    File thirdFrame = new File(fullPathToFileName + fileName);

    if (thirdFrame.exists()) {
     return true;
    }
   }
  }
  return false;
 }

 /**
  * Each file is checked on its own, so a run after an interrupted install copies only what is
  * missing. Files already present are left as they are.
  */
 public void installResources()
 {
  dataDir = context.getFilesDir().getAbsolutePath() + "/";
  String fileName = null;     

  // The assignment inside the expression leaves fileName set for the copy call.
  File firstFrame = new File(dataDir + (fileName = context.getResources().getResourceEntryName(firstResId)));

  if (!firstFrame.exists()) {
   copyRawResource(firstResId, fileName);  
  }

  File secondFrame = new File(dataDir + (fileName = context.getResources().getResourceEntryName(secondResId)));
  if (!secondFrame.exists()) {
   copyRawResource(secondResId, fileName);        
  }
  File thirdFrame = new File(dataDir + (fileName = context.getResources().getResourceEntryName(thirdResId)));
  if (!thirdFrame.exists()) {
   copyRawResource(thirdResId, fileName);        
  }

 }

}
