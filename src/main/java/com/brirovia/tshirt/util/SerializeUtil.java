/*
 * Persists one Serializable object per file in the app's private files directory using Java object
 * serialization, reads it back, and deletes it. Save and read report failure by returning false or
 * null and logging the exception through LogUtil.d rather than throwing, so callers must check the
 * result.
 */
package com.brirovia.tshirt.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil 
{
   public final static String TAG = "SerializeUtil";
   /**
    * Writes obj with MODE_PRIVATE, replacing any earlier contents of the file; returns true only
    * after writeObject and close both finish without an IOException.
    */
   public static boolean saveIntoFile(Context context, String filename, Serializable obj)
   {
       boolean result = false;
       try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE))
       {
           ObjectOutputStream oos = new ObjectOutputStream(fos);
           oos.writeObject(obj);
           oos.close();
           result = true;
       } 
       catch (FileNotFoundException e) 
       {
           LogUtil.d(TAG, e.toString());
       } 
       catch (IOException e) 
       {
           LogUtil.d(TAG, e.toString());
       }
       
       return result ;
   }
   
   /**
    * read the object from filename 
    * @param cxt
    * @param filename
    * @return the object or null
    */
   public static Serializable readFile(Context cxt, String filename) 
   {
       try (FileInputStream fis = cxt.openFileInput(filename))
       {
           ObjectInputStream ois = new ObjectInputStream(fis);
           // Any stored type comes back as Serializable; the caller casts it to the type that
           // saveIntoFile was given.
           Serializable obj = (Serializable)ois.readObject();
           ois.close();
           return obj;
       } 
       catch (FileNotFoundException e) 
       {
           LogUtil.d(TAG, e.toString());
       }
       catch (IOException e) 
       {
           LogUtil.d(TAG, e.toString());
       } 
       catch (ClassNotFoundException e) 
       {
           LogUtil.d(TAG, e.toString());
       }
       
       return null;
  }
   
   public static boolean deleteFile(Context context, String filename)
   {
       // Builds the path under getFilesDir, the same directory openFileOutput and openFileInput
       // use; returns false when no such file exists.
       String path = context.getFilesDir() + "/" + filename;
       
       File f = new File(path);
       if (f.exists())
       {
           return f.delete();
       }
       else
       {
           return false;
       }
   }
}
