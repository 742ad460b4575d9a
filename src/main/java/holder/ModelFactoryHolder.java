package holder;

import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel_Factory;

/**
 * Holds the shared {@link MtdControlStateModel_Factory} instance.
 */
public abstract class ModelFactoryHolder {
    public static final MtdControlStateModel_Factory INSTANCE = new MtdControlStateModel_Factory();
}
