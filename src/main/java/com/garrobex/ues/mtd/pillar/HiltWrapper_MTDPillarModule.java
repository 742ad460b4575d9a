/*
 * Declares an empty final class with no fields or methods.
 */
package com.garrobex.ues.mtd.pillar;

public final class HiltWrapper_MTDPillarModule {
}
