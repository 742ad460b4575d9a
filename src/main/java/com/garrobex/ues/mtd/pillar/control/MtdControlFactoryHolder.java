/*
 * Holds the one factory instance that MtdControl_Factory.create hands out.
 */
package com.garrobex.ues.mtd.pillar.control;

public abstract class MtdControlFactoryHolder {
    public static final MtdControl_Factory FACTORY = new MtdControl_Factory();
}
