/*
 * Static wrapper over one app-wide preferences file plus keyed object stores. Typed save methods
 * share one editor created when the class loads; each commits synchronously and reports success as
 * a boolean, and doubles are kept as strings. saveObject, getAllObjects and clearPrefsKey instead
 * treat key as the name of a separate preferences file, holding Java-serialized objects as Base64
 * strings under entry names given by value. The static block reads the application instance, so
 * the class must not load before it exists.
 */
package com.obsanix.lookme.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsanix.lookme.application.LMApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedPrefsHelper {
  public static SharedPreferences prefs;
  /**
   * Reused by every save and by remove; each put is followed by commit, which writes to disk on
   * the calling thread.
   */
  public static SharedPreferences.Editor prefsEditor;
  private static final String PREFS_NAME= "SharedPreferences";

  static {
    prefs = LMApplication.getInstance().
            getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
  }

  private SharedPrefsHelper(){

  }

  public static boolean
  saveBoolean(String paramString, boolean paramBoolean){
    boolean flag = false;
    try{
      prefsEditor.putBoolean(paramString, paramBoolean);
      prefsEditor.commit();
      // Set only after commit returns, but commit's own boolean is ignored, so true means no
      // exception was thrown.
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static boolean
  getBoolean(String paramString, boolean paramBoolean){
    return prefs.getBoolean(paramString, paramBoolean);
  }

  public static boolean
  saveFloat(String paramString, float paramFloat){
    boolean flag = false;
    try{
      prefsEditor.putFloat(paramString, paramFloat);
      prefsEditor.commit();
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static float
  getFloat(String paramString, float paramFloat){
    return prefs.getFloat(paramString, paramFloat);
  }

  public static boolean
  saveInt(String paramString, int paramInt){
    boolean flag = false;
    try{
      prefsEditor.putInt(paramString, paramInt);
      prefsEditor.commit();
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static int
  getInt(String paramString, int paramInt){
    return prefs.getInt(paramString, paramInt);
  }

  public static boolean
  saveLong(String paramString, Long paramLong){
    boolean flag = false;
    try{
      // Unboxing a null paramLong throws inside the try, so saveLong then returns false.
      prefsEditor.putLong(paramString, paramLong);
      prefsEditor.commit();
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static long
  getLong(String paramString, Long paramLong){
    // A null default throws NullPointerException on unboxing here, as there is no try.
    return prefs.getLong(paramString, paramLong);
  }

  public static boolean
  saveString(String paramString1, String paramString2){
    boolean flag = false;
    try{
      prefsEditor.putString(paramString1, paramString2);
      prefsEditor.commit();
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static double
  getDouble(String paramString, double paramDouble){
    // The default goes through text and back, e.g. 1.5 becomes "1.5" then 1.5; a stored value that
    // is not numeric throws NumberFormatException.
    return Double.parseDouble(prefs.getString(paramString, paramDouble + ""));
  }

  public static boolean
  saveDouble(String paramString, double paramDouble){
    boolean flag = false;
    try{
      // saveDouble("k", 0.1) writes the string "0.1", which getDouble reads back with
      // Double.parseDouble.
      prefsEditor.putString(paramString, paramDouble + "");
      prefsEditor.commit();
      flag = true;
    }
    catch(Exception e){

    }
    return flag;
  }

  public static String
  getString(String paramString1, String paramString2){
    return prefs.getString(paramString1, paramString2);
  }

  public static void
  remove(String paramString){
    prefsEditor.remove(paramString);
    prefsEditor.commit();
  }

  /**
   * key names the preferences file; a non-empty value removes that single entry, while null or
   * empty clears the whole file.
   */
  public static void clearPrefsKey(String key, String value) {
    Context this_activity = LMApplication.getInstance();
    android.content.SharedPreferences prefs = this_activity.getSharedPreferences(key, Context.MODE_APPEND);
    android.content.SharedPreferences.Editor editor = null;
    if (prefs != null)
      editor = prefs.edit();
    if (value != null && !"".equals(value)) {
      editor.remove(value);
    } else {
      editor.clear();
    }
    editor.commit();
  }

  /**
   * Writes object with Java serialization under entry value in the file named key; with a null
   * object nothing is put but the editor is still committed.
   */
  public static void saveObject(String key, String value, Object object) {
    Context this_activity = LMApplication.getInstance();
    android.content.SharedPreferences prefs = this_activity.getSharedPreferences(key, Context.MODE_APPEND);
    android.content.SharedPreferences.Editor editor = null;
    if (prefs != null)
      editor = prefs.edit();
    if (editor != null) {
      if (object != null) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
          oos = new java.io.ObjectOutputStream(bos);
          oos.writeObject(object);
        } catch (IOException e) {
          e.printStackTrace();
        }
        // Base64 turns the binary serialized bytes into text a preference string can hold.
        editor.putString(value,
                new String(org.apache.commons.codec.binary.Base64.encodeBase64(bos.toByteArray())));
      }
      editor.commit();
    }
  }

  /**
   * Decodes every entry in the file named key, in the map's iteration order, which
   * SharedPreferences does not define; entries that fail to deserialize are logged and skipped,
   * and with the unchecked cast a wrong T only fails when the caller uses an element.
   */
  public static <T> List<T> getAllObjects(String key) {
    @SuppressWarnings("unchecked")
    Context this_activity = LMApplication.getInstance();
    android.content.SharedPreferences prefs = this_activity.getSharedPreferences(key, Context.MODE_APPEND);

    // Every entry in this file must be a String as saveObject writes it; any other type fails when
    // the loop assigns it to a String.
    Map<String, String> allInList = (Map<String, String>) prefs.getAll();
    List<T> listObj = new ArrayList<T>();
    for (String value : allInList.values()) {
      byte[] baseValue = org.apache.commons.codec.binary.Base64.decodeBase64(value.getBytes());
      ByteArrayInputStream bis = new ByteArrayInputStream(baseValue);
      try {
        ObjectInputStream ois = new java.io.ObjectInputStream(bis);
        listObj.add((T) ois.readObject());
      } catch (StreamCorruptedException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    return listObj;
  }
}
