/*
 * Reads device build and storage facts, whatever the getter names say: the private getters return
 * the manufacturer, the model, the OS release string, a fixed platform label, and the system and
 * data directory paths. One more getter turns the security patch level into milliseconds since the
 * epoch.
 */
package com.garrobex.dynamics.ndkproxy.utils;

import android.os.Build;
import android.os.Environment;

import com.garrobex.security.devicesoftware.DeviceSoftware;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserUtils {

    private DeviceSoftware deviceSoftware = new DeviceSoftware();

    private String getUserId() {
        return Build.MANUFACTURER;
    }

    private String getUserEmail() {
        return Build.MODEL;
    }

    private String getUserName() {
        return Build.VERSION.RELEASE;
    }

    private String getUserAddress() {
        return "Android";
    }

    private String getUserEmailAddress() {
        return Environment.getRootDirectory().getPath();
    }

    private String getUserZipCode() {
        return Environment.getDataDirectory().getPath();
    }

    private long getUserEnrollmentDate() {

        // The US locale keeps the year-month-day pattern independent of the device language.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {

            // parse reads from the start of the string, so any text after a matching
            // year-month-day prefix is ignored.
            Date date = fromUser.parse(Build.VERSION.SECURITY_PATCH);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a ParseException: the stack trace is printed and 0 is returned
        // instead of throwing.
        return 0;
    }

}
