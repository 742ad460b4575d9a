/*
 * Gives attestation components their Android context, a log prefix and the shared logger.
 */
package com.garrobex.attestation.impl;

import android.content.Context;

import java.util.logging.Logger;

public abstract class AttestationContext {


    public abstract Context getContext();


    public abstract String getLogPrefix();


    public abstract Logger getLogger();


}
