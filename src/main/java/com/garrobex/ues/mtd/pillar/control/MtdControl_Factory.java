/*
 * Dagger factory for MtdControl: create returns the shared holder instance, while get and
 * newInstance each build a new MtdControl.
 */
package com.garrobex.ues.mtd.pillar.control;

public final class MtdControl_Factory implements dagger.internal.Factory {
    @Override
    public MtdControl get() {
        return newInstance();
    }

    public static MtdControl_Factory create() {
        return MtdControlFactoryHolder.FACTORY;
    }

    public static MtdControl newInstance() {
        return new MtdControl();
    }

}
