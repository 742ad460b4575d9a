/*
 * Categories of blocked traffic, stored in the type field of a BlockedData record.
 */
package com.garrobex.big.bigservice.notifications;

public enum BlockType {
    DNS,
    IP,
    SNI,
    UNDOCUMENTED
}
