package services;

/**
 * The services that exchange messages through the UES core. Each id is the name the native side
 * and the "app.supported.services"/"app.enabled.services" lists use for it.
 */
public enum ServiceName {
    APP("com.garrobex.protect"),
    UES_CONTROL("com.garrobex.ues.control"),
    BIG("big.garrobex.com"),
    MTD("com.garrobex.mtd"),
    EMM("com.garrobex.ecs.emm"),
    ECM("com.garrobex.ecs.ecm"),
    ENS("com.garrobex.ecs.ens");

    public final String id;

    ServiceName(String id) {
        this.id = id;
    }
}
