/*
 * Gathers string constants shared across the scanner: two intent action names and three
 * column-name strings, plus a Class constant. The private constructor leaves INSTANCE as the only
 * object.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public final class SharedConstants
{
    public static final String ACTION_MTD_STATE_CHANGE_EVENT =
            "com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT";

    public static final SharedConstants INSTANCE = new SharedConstants();

    public static final String INTENT_FILTER_CHECK_APP_STATE =
            "com.garrobex.protect.action.ACTION_CHECK_APP_STATE";

    public static final String COLUMN_DATE = "date";
    /**
     * Always null, and getNULL_CLASS returns this same null.
     */
    public static final Class<?> NULL_CLASS = null;
    /**
     * Held as the text "0", a string rather than a number.
     */
    public static final String ZERO_TIME = "0";
    public static final String ID_COLUMN_ID = "_id";

    public static final String SMS_COLUMN_BODY = "body";


    private SharedConstants()
    {
    }


    public final Class<?> getNULL_CLASS()
    {
        return NULL_CLASS;
    }
}
