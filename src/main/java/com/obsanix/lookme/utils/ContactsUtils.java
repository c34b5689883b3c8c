package com.obsanix.lookme.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads the phone numbers of the device's contacts.
 */
public class ContactsUtils {

    /**
     * The phone numbers of all contacts as the JSON string sent as "phoneList", in the form the
     * app sends its other lists: {"phoneList":["13800138000","13912345678"]}. Numbers keep only
     * their digits, a leading 86/0086 country code is dropped, and each number appears once.
     * Needs READ_CONTACTS; with none readable the list is empty.
     */
    public static String getPhoneNumbers(Context context) {
        Set<String> numbers = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (column >= 0 && cursor.moveToNext()) {
                    String number = normalize(cursor.getString(column));
                    if (number.length() > 0) {
                        numbers.add(number);
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtils.info("no permission to read contacts");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        JSONObject phoneList = new JSONObject();
        try {
            phoneList.put("phoneList", new JSONArray(numbers));
        } catch (Exception e) {
            // put only throws for a null key.
        }
        return phoneList.toString();
    }

    private static String normalize(String raw) {
        if (raw == null) {
            return "";
        }
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
