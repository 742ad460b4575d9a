package com.garrobex.ues.emm.service;

/**
 * String resource ids; must match the ids in the packaged resources.
 */
public abstract class StringResourceIds {
    public static int conditional_access_failure = 2132017392;
    public static int conditional_access_success = 2132017393;
}
