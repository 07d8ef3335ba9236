/*
 * Stores strings in a named SharedPreferences file as hex text encrypted by CipherUtil, using a
 * key made from the device id and an IV taken from the first half of that key, both cached in
 * static fields that all instances share. Static helpers read and write plain int and boolean
 * values, log errors and fall back to the default.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;

public final class SecurePrefs {
   public static byte[] cachedKey;
   public static byte[] cachedIv;
   public String prefsName;

   /**
    * A name made only of digits is replaced with "SPUtil", and the result is then passed through
    * PrefsNames.normalize.
    */
   public SecurePrefs(String name) {
      if (TextUtils.isDigitsOnly(name)) {
         this.prefsName = "SPUtil";
      } else {
         this.prefsName = name;
      }

      this.prefsName = PrefsNames.normalize(this.prefsName);
   }

   /**
    * Only puts the value into the editor; the caller still has to apply or commit it.
    */
   public static void putBooleanPref(SharedPreferences.Editor editor, String key, boolean value) {
      try {
         editor.putBoolean(key, value);
      } catch (Throwable e) {
         ErrorLog.logError(e, "csp", "setPrefsStr");
      }

   }

   public static int getIntPref(Context context, String name, String key, int defaultValue) {
      try {
         SharedPreferences prefs = context.getSharedPreferences(name, 0);
         return prefs.getInt(key, defaultValue);
      } catch (Throwable e) {
         ErrorLog.logError(e, "csp", "giv");
         return defaultValue;
      }
   }

   public static boolean getBooleanPref(Context context, String name, String key, boolean defaultValue) {
      try {
         SharedPreferences prefs = context.getSharedPreferences(name, 0);
         boolean value = prefs.getBoolean(key, defaultValue);
         return value;
      } catch (Throwable e) {
         ErrorLog.logError(e, "csp", "glv");
         return defaultValue;
      }
   }

   /**
    * A null context gives an empty array and leaves the cache untouched; otherwise the device id
    * bytes are cached on first use.
    */
   public static byte[] getKey(Context context) {
      if (null == context) {
         return new byte[0];
      } else {
         return null != cachedKey && cachedKey.length > 0 ? cachedKey : (cachedKey = DeviceIdProvider.getDeviceId(context).getBytes());
      }
   }

   public static byte[] getIv(Context context) {
      if (null != cachedIv && cachedIv.length > 0) {
         return cachedIv;
      } else {
         // For example, a 16-byte key gives an 8-byte IV. An empty key gives an empty IV, which is
         // computed again on the next call because only a non-empty cache is reused.
         cachedIv = Arrays.copyOfRange(getKey(context), 0, getKey(context).length / 2);
         return cachedIv;
      }
   }

   public final void putEncrypted(Context context, String key, String value) {
      // Nothing is written when the context is null or the key or value is empty.
      if (null != context && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         try {
            SharedPreferences prefs = context.getSharedPreferences(this.prefsName, 0);
            SharedPreferences.Editor editor = prefs.edit();
            byte[] data = StringCodec.toBytes(value);

            try {
               data = CipherUtil.encrypt(getKey(context), data, getIv(context));
            } catch (Throwable e) {
               // If encryption fails, an empty hex string is stored in place of the value.
               data = new byte[0];
            }

            editor.putString(key, StringCodec.toHex(data));
            // apply writes in the background, and every error on this path is swallowed.
            editor.apply();
         } catch (Throwable e) {
         }

      }
   }

   public final String getEncrypted(Context context, String key) {
      if (null == context) {
         return "";
      } else {
         String result = "";

         try {
            SharedPreferences prefs = context.getSharedPreferences(this.prefsName, 0);
            String hex = prefs.getString(key, "");
            // decode the stored hex string, padding an odd length with a leading zero
            if (hex.length() % 2 != 0) {
               // For example, "abc" becomes "0abc", which decodes to bytes 0x0a and 0xbc.
               hex = "0" + hex;
            }
            int length = hex.length() / 2;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
               int offset = i * 2;
               data[i] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
            }

            try {
               data = CipherUtil.decrypt(getKey(context), data, getIv(context));
            } catch (Exception e) {
               // If decryption fails the data is emptied, and any other error leaves the result as
               // an empty string.
               data = new byte[0];
            }
            result = StringCodec.fromBytes(data);
         } catch (Throwable e) {
         }

         return result;
      }
   }

   public final void putEncryptedBoolean(Context context, String key, boolean value) {
      // Stores the boolean as the encrypted text "true" or "false".
      this.putEncrypted(context, key, Boolean.toString(value));
   }
}
