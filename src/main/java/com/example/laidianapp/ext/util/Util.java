/*
 * Static helpers for opening this app's system settings page, building Glide placeholder options,
 * appending to a shared log buffer, reading the phone contacts provider, and registering an audio
 * file in MediaStore as a default sound. The two contact lookups match numbers differently.
 * getConName binds the number to a LIKE selection and posts its result to EventBus as a sticky log
 * event. getConName1 scans every phone row and compares normalized suffixes. The log buffer is
 * shared static state, so each getLogString call adds to all earlier text.
 */
package com.example.laidianapp.ext.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.request.RequestOptions;
import com.example.laidianapp.R;
import com.example.laidianapp.bean.LogString;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class Util {

    /**
     * Grows for the life of the process; logString wraps this same buffer.
     */
    public static StringBuffer stringBuffer = new StringBuffer();
    public static LogString logString = new LogString(stringBuffer);

    public static void openAppDetailSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD and later open the standard app-details screen by package URI. FROYO and
        // earlier use the older settings activity, with the package name passed as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);

    }

    public static RequestOptions getOptions() {
        // The same image serves as placeholder and as error fallback.
        return new RequestOptions()
                .placeholder(R.mipmap.touxiang_zhanwei).error(R.mipmap.touxiang_zhanwei);
    }

    public static RequestOptions getOptions(int res) {
        return new RequestOptions()
                .placeholder(res).error(res);
    }

    /**
     * Returns the shared LogString after appending the text and a newline; a null argument appends
     * the text null.
     */
    public static LogString getLogString(String str) {
        //StringBuffer在每个 StringBuffer 对象中，字符序列是可变的
        logString.getStringBuffer().append(str + "\n");
        return logString;
    }



    // 查询通讯录时取的列：姓名、号码
    private static final String[] PROJECTION = new String[] { "display_name", "data1", };

    /**
     * 获取联系人列表
     */
    public static void getContacts(Context context) {

        // Logs each phone row's number and name. In finally it logs the elapsed milliseconds and
        // the row count, then closes the cursor. Query failures are printed and swallowed.
        long startTime = System.currentTimeMillis();
        Cursor cursor = null;
        // 获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
                    "sort_key");
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(PROJECTION[0]);
                int numberIndex = cursor.getColumnIndex(PROJECTION[1]);

                String name = null;
                String number = null;
                while (cursor.moveToNext()) {
                    number = cursor.getString(numberIndex);
                    name = cursor.getString(nameIndex);

                    Log.e("mobileNo", number);
                    Log.e("displayName", name);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                Log.d("TAG", "获取所有联系人耗时: " + (System.currentTimeMillis() - startTime) + "，共计："
                        + cursor.getCount());
                cursor.close();
            }
        }

    }

    /**
     * 根据电话号码取得联系人姓名
     * <p/>
     * mobilePhoneNo 电话号码
     */
    public static String getConName(Context context, String mobilePhoneNo) {
        // Returns the first non-empty display name among rows matching the pattern. If every match
        // has an empty name, the last row's value is kept. With no match, the result stays null.
        String displayName = null;
        String[] projection = { "display_name", "data1" };

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // The number is bound as a parameter. With no percent or underscore it matches only whole
        // values, so 5550100 matches a row stored as 5550100 but not one stored as 555 0100.
        String selection = "data1" + " like ? ";
        String[] selectionArgs = { mobilePhoneNo };
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, "sort_key");

        if (cursor != null) {
            // Uses the static PROJECTION for column indexes; its names equal the local
            // projection's, so the indexes line up.
            int nameIndex = cursor.getColumnIndex(PROJECTION[0]);
            int numberIndex = cursor.getColumnIndex(PROJECTION[1]);

            while (cursor.moveToNext()) {
                String mobileNo = cursor.getString(numberIndex);
                displayName = cursor.getString(nameIndex);

                if (!TextUtils.isEmpty(displayName)) {
                    // 取得第一个不空
                    break;
                }
            }
            cursor.close();
        }
        // Runs whether or not a name was found. It appends the name, or null, to the shared log
        // and posts it as a sticky event, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(getLogString(displayName));
        return displayName;
    }


    /**
     * 根据电话号码取得联系人姓名
     * <p/>
     * mobilePhoneNo 电话号码
     */
    public static String getConName1(Context context, String mobilePhoneNo) {
        // Scans every phone row in sort order and returns the first name whose number, with spaces
        // and hyphens removed, ends with mobilePhoneNo. Rows that do not match reset the name to
        // an empty string. The result is therefore empty when nothing matches, and null only when
        // no row is read.
        String displayName = null;
        long startTime = System.currentTimeMillis();
        Cursor cursor = null;

        ContentResolver cr = context.getContentResolver();
        try {
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
                    "sort_key");

            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(PROJECTION[0]);
                int numberIndex = cursor.getColumnIndex(PROJECTION[1]);

                while (cursor.moveToNext()) {
                    String mobileNo = cursor.getString(numberIndex);
                    displayName = cursor.getString(nameIndex);
                    Log.e("mobileNo", mobileNo);
                    Log.e("displayName", displayName);

                    // Suffix match: a stored 555-0100 becomes 5550100, which matches 5550100 or
                    // 0100, so a longer stored number with a prefix still matches.
                    if (mobileNo.replace(" ", "").replace("-", "").endsWith(mobilePhoneNo)) {
                        break;
                    } else {
                        displayName = "";
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                Log.d("TAG", "获取所有联系人耗时: " + (System.currentTimeMillis() - startTime) + "，共计："
                        + cursor.getCount());
                cursor.close();
            }
        }

        return displayName;
    }


    /**
     * Registers the file at path as a MediaStore audio row flagged as ringtone, notification,
     * alarm and music, then makes it the system default for type. Any earlier row for the same
     * file is deleted first. Each default that pointed at the deleted row is also moved to the new
     * row.
     */
    public static void setRing(Context mContext,int type, String path, String title) {
        // Current defaults are read before the delete so their ids can be compared with the
        // removed row.
        Uri DEFAULT_RINGTONE_URI = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);

        // TYPE_RINGTONE for phones,TYPE_NOTIFICATION for messages,
        // TYPE_ALARM for alarms.
        Uri DEFAULT_NOTIFICATION_URI = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
        Uri DEFAULT_ALARM_ALERT_URI = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM);

        File sdcard = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, sdcard.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // Chooses the internal or external audio table from where the path lies.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdcard.getAbsolutePath());

        Uri newUri = null;
        String deleteId=null;
        try {
            Cursor cursor = mContext.getContentResolver().query(uri, null,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path}, null);
            // Remembers the old row's _ID so that defaults still pointing at it can be redirected
            // after deletion.
            if (cursor.moveToFirst()) {
                deleteId=cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            }
            cursor.close();
            Log.e("AGameRing","deleteId:"+deleteId);
            mContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{sdcard.getAbsolutePath()});
            newUri = mContext.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            // On any failure the error is printed, newUri stays null and no default is changed.
            e.printStackTrace();
        }

        if (newUri != null) {
            String ringStr;
            // A missing default becomes an empty id. That id does not match deleteId, so this type
            // keeps its setting unless it is the requested type.
            if (DEFAULT_RINGTONE_URI == null) {
                ringStr = "";
            } else {
                ringStr = DEFAULT_RINGTONE_URI.getLastPathSegment();
            }

            String notifStr;
            if (DEFAULT_NOTIFICATION_URI == null) {
                notifStr = "";
            } else {
                notifStr = DEFAULT_NOTIFICATION_URI.getLastPathSegment();
            }
            String alarmStr;
            if (DEFAULT_ALARM_ALERT_URI == null) {
                alarmStr = "";
            } else {
                alarmStr = DEFAULT_ALARM_ALERT_URI.getLastPathSegment();
            }

            Uri ringtoneUpdate;
            // Example: with type TYPE_ALARM, a ringtone default ending in 42 and deleteId 42, both
            // the ringtone and the alarm point at newUri, while the notification keeps its own
            // default.
            if (type== RingtoneManager.TYPE_RINGTONE || ringStr.equals(deleteId)) {
                ringtoneUpdate = newUri;
            } else {
                ringtoneUpdate = DEFAULT_RINGTONE_URI;
            }
            Uri notificationUpdate;
            if (type==RingtoneManager.TYPE_NOTIFICATION|| notifStr.equals(deleteId)) {
                notificationUpdate = newUri;
            } else {
                notificationUpdate = DEFAULT_NOTIFICATION_URI;
            }
            Uri alarmUpdate ;
            if (type==RingtoneManager.TYPE_ALARM || alarmStr.equals(deleteId)) {
                alarmUpdate=newUri;
            }else {
                alarmUpdate = DEFAULT_ALARM_ALERT_URI;
            }



            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, ringtoneUpdate);
            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, notificationUpdate);
            RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM, alarmUpdate);
        }
    }


}
