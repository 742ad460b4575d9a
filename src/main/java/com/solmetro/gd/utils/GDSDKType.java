package com.solmetro.gd.utils;

/** The kind of GD SDK host: this app is a handheld one. */
public enum GDSDKType {
    ESDKTypeHandheld
}
