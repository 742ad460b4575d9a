/*
 * Pairs a granted and a denied permission array fixed at construction; the arrays are kept as
 * passed and returned as the same references, so callers share them.
 */
package com.garrobex.security.mtd.datacollection;

public class ApplicationPermissionsDTO {

    private final String[] grantedPermissions;

    private final String[] deniedPermissions;

    public ApplicationPermissionsDTO(final String[] grantedPermission,final String[] deniedPermission) {
        this.grantedPermissions = grantedPermission;
        this.deniedPermissions = deniedPermission;
    }

    public String[] getDeniedPermissions() {
        return this.deniedPermissions;
    }

    public String[] getGrantedPermissions() {
        return this.grantedPermissions;
    }
}
