package com.galsania.util;

import android.util.Log;

import com.galsania.config.BuildType;

public class Logger {

   /**
    * Read at each call: BuildType is chosen only when GalsaNiaSdk.initSdk runs, and logging stays off
    * until then.
    */
   private static boolean isLogSwitch() {
       return BuildType.getDefault() != null && BuildType.getDefault().isLogSwitch();
   }

   private static String TAG = "GalsaNia";

   /**
    * The one-argument overloads use the fixed tag "GalsaNia".
    */
   public static void i(String logInfo) {
       i(TAG, logInfo);
   }

   public static void d(String logInfo) {
       d(TAG, logInfo);
   }

   public static void e(String logInfo) {
       e(TAG, logInfo);
   }

   public static void i(String tag, String logInfo) {
       if (isLogSwitch())
           Log.i(tag, logInfo);
   }

   public static void d(String tag, String logInfo) {
       if (isLogSwitch())
           Log.d(tag, logInfo);
   }

   public static void e(String tag, String logInfo) {
       if (isLogSwitch())
           Log.e(tag, logInfo);
   }

    /**
     * The stack trace goes to standard error rather than through Log, and it is suppressed when
     * logging is off.
     */
    public static void exception(Exception e) {
       if (isLogSwitch() && e != null)
           e.printStackTrace();
    }
}
