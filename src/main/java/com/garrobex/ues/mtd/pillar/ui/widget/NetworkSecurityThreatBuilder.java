/*
 * Turns a NetworkSecurityThreatBuilder's report into one expandable network-protection threat, or
 * null when the safe Wi-Fi feature is admin-disabled and compromised-network checking is off.
 * build creates the parent entry, then asks createSafeWifiEntry and createCompromisedNetworkEntry
 * for one child each. Each child gets its id from generateThreatId just before it is appended, so
 * ids follow insertion order. Each child then picks its label, icon, sub-label and optional fix
 * button from the risk level and network details in the report. The children are finally sorted by
 * descending priority.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garrobex.security.threat.internal.ThreatNetworkSecurity;
import com.garrobex.ues.mtd.pillar.R;
import com.garrobex.ues.mtd.pillar.model.NetworkSecurityReport;
import com.garrobex.ues.mtd.pillar.model.NetworkSecurityReportKt;
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

import java.util.Comparator;
import java.util.List;


import kotlin.Pair;

public final class NetworkSecurityThreatBuilder extends ThreatBuilder<NetworkSecurityReport> {
    @Override
    @Nullable
    public Threat build() {
       // Any status other than ADMIN_DISABLED counts as enabled here, so a child is still built
       // for a feature that is merely off; createSafeWifiEntry then shows that child as inactive.
       boolean safeWifiEnabled = report.getSafeWifiFeatureStatus() != FeatureStatus.ADMIN_DISABLED;
       boolean compromisedNetworkEnabled = report.getCompromisedNetworkEnabled();

       if(safeWifiEnabled || compromisedNetworkEnabled) {
            // The parent's risk level comes from getRiskLevel over the whole report, not from the
            // children built below.
            Threat threat = new Threat(
                    AbstractThreat.Type.CATEGORY,
                    6,
                    NetworkSecurityReportKt.getRiskLevel(report));
            threat.setImageSrc(R.drawable.ic_network_32);
            threat.setRootViewId(R.id.threat_item_root_view_network_protection);
            threat.setLabel(getContext().getString(R.string.threat_label_network_protection));

            // Safe Wi-Fi is appended first, so it gets id 600 and a compromised-network child gets
            // 601; without safe Wi-Fi the compromised-network child gets 600.
            if (safeWifiEnabled) {
                threat.getSubThreats().add(
                        createSafeWifiEntry(generateThreatId(threat)));
            }
            if(compromisedNetworkEnabled) {
                threat.getSubThreats().add(
                        createCompromisedNetworkEntry(generateThreatId(threat)));
            }

            List<AbstractThreat> subthreats = threat.getSubThreats();
            if(subthreats.size() > 1) {
                // The comparator passes its second argument first to compareValues, so higher
                // priority sorts ahead; sortWith is stable, so equal priorities keep the insertion
                // order above.
                CollectionsKt.sortWith(threat.getSubThreats(), new Comparator<AbstractThreat>() {
                    @Override
                    public int compare(AbstractThreat t2, AbstractThreat t1) {
                        return ComparisonsKt.compareValues(t1.getPriority(),t2.getPriority());
                    }});
            }

            return threat;
        } else {
            return null;
        }
    }

    public NetworkSecurityThreatBuilder(@NonNull Context context, @NonNull NetworkSecurityReport report) {
        super(context);
        this.report = report;
    }

    private final
    @NonNull NetworkSecurityReport report;

    /**
     * Its type is UNSAFE_WIFI_DETECTED only when the risk ranks above LOW in enum declaration
     * order, otherwise COMMON. The type is chosen before the feature status is checked, so a
     * non-enabled feature with a high risk still carries the unsafe type. The toggle action is
     * attached in every case.
     */
    private @NonNull Threat createSafeWifiEntry(int threatId) {
        FeatureStatus status = report.getSafeWifiFeatureStatus();
        ThreatRiskLevel riskLevel = report.getSafeWifiRiskLevel();
        AbstractThreat.Type type = (riskLevel.compareTo(ThreatRiskLevel.LOW) > 0) ?
                AbstractThreat.Type.UNSAFE_WIFI_DETECTED :
                AbstractThreat.Type.COMMON;
        Threat result = new Threat(type, threatId, riskLevel, status);

        result.setRootViewId(R.id.threat_item_root_view_safe_wifi);
        result.setToggleAction(new ThreatAction(ThreatAction.Type.TOGGLE_SAFE_WIFI, null));

        // Any status other than ENABLED, including ones build lets through, gets the neutral label
        // and info icon and is marked inactive, whatever the risk level.
        if (report.getSafeWifiFeatureStatus() != FeatureStatus.ENABLED) {
            result.setLabel(getContext().getString(R.string.threat_label_safe_wifi));
            result.setActive(false);
            result.setImageSrc(R.drawable.ic_info_24);
        } else {
            result.setActive(true);
            // NONE and LOW read as safe; every other level shows the warning, a sub-label and a
            // fix button.
            if (riskLevel == ThreatRiskLevel.NONE || riskLevel == ThreatRiskLevel.LOW) {
                result.setLabel(getContext().getString(R.string.threat_label_safe_wifi_safe));
                result.setImageSrc(R.drawable.ic_check_24);
            } else {
                result.setLabel(getContext().getString(R.string.threat_label_safe_wifi_unsafe));
                result.setSubLabel(createSubLabel());
                result.setImageSrc(R.drawable.ic_warning_24);
                // The DISCONNECT_WIFI parameters hold the unsafe SSID under wifi_ssid, even when
                // that SSID is empty.
                result.setButtonAction(new ThreatAction(ThreatAction.Type.DISCONNECT_WIFI, MapsKt.hashMapOf(new Pair[]{
                        new Pair("wifi_ssid", report.getUnsafeWifiSSID())
                })));
                ThreatAction buttonAction = result.getButtonAction();
                if (buttonAction != null) {
                    buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
                }
            }
        }

        return result;
    }

    /**
     * A non-empty unsafe SSID is formatted into the SSID sub-label; an empty one falls back to the
     * no-network text.
     */
    private @NonNull
    String createSubLabel() {
        if(report.getUnsafeWifiSSID().length() > 0) {
            return String.format(getContext().getString(R.string.safe_wifi_ssid_sublabel),
                    report.getUnsafeWifiSSID());
        } else {
            return getContext().getString(R.string.safe_wifi_no_network_sublabel);
        }
    }

    /**
     * The entry is always marked active. Because build calls this only when compromised-network
     * checking is on, the status here comes out ENABLED. Any risk below MEDIUM in enum order shows
     * the safe label and check icon.
     */
    private @NonNull
    Threat createCompromisedNetworkEntry(int threatId) {
        ThreatRiskLevel riskLevel = report.getCompromisedNetworkRiskLevel();
        FeatureStatus status = report.getCompromisedNetworkEnabled() ? FeatureStatus.ENABLED
                : FeatureStatus.ADMIN_DISABLED;
        Threat result = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel, status);

        result.setRootViewId(R.id.threat_item_root_view_compromised_network);
        result.setActive(true);
        if (riskLevel.compareTo(ThreatRiskLevel.MEDIUM) < 0) {
            result.setLabel(getContext().getString(R.string.threat_label_network_protection_safe));
            result.setImageSrc(R.drawable.ic_check_24);
        } else {
            result.setLabel(getContext().getString(R.string.threat_label_network_protection_unsafe));
            // Zero means no type string was matched. Network types without a case below, such as
            // MOBILE, keep zero, and both helpers test for zero to choose their fallback.
            @StringRes int networkType = 0;
            switch(report.getCompromisedNetworkType()) {
                case BLUETOOTH: networkType = R.string.compromised_network_bluetooth; break;
                case ETHERNET: networkType = R.string.compromised_network_ethernet; break;
                case WIFI: networkType = R.string.compromised_network_wifi; break;
                case VPN: networkType = R.string.compromised_network_vpn; break;
            }
            result.setSubLabel(createCompromisedNetworkSublabel(networkType));
            result.setImageSrc(R.drawable.ic_warning_24);
            result.setButtonAction(createCompromisedNetworkButtonAction(networkType));
            ThreatAction buttonAction = result.getButtonAction();
            if (buttonAction != null) {
                buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
            }
        }

        return result;
    }

    /**
     * Branches are tried in this order: a Wi-Fi detail, then a mobile detail, then the localized
     * type name, then the unknown-type text. Example: WIFI with an empty detail reaches the third
     * branch with the Wi-Fi string. MOBILE with an empty detail has networkType zero and ends on
     * the unknown-type text.
     */
    private @NonNull
    String createCompromisedNetworkSublabel(@StringRes int networkType) {
        if(report.getCompromisedNetworkType() == ThreatNetworkSecurity.NetworkType.WIFI &&
                report.getCompromisedNetworkDetail().length() > 0) {
            return String.format(getContext().getString(R.string.threat_sub_label_network_protection_unsafe_wifi),
                    report.getCompromisedNetworkDetail());
        } else if(report.getCompromisedNetworkType() == ThreatNetworkSecurity.NetworkType.MOBILE &&
                report.getCompromisedNetworkDetail().length() > 0) {
            return String.format(getContext().getString(R.string.threat_sub_label_network_protection_unsafe_mobile),
                    report.getCompromisedNetworkDetail());
        } else if(networkType != 0) {
            return String.format(getContext().getString(R.string.threat_sub_label_network_protection_unsafe),
                    getContext().getString(networkType));
        } else {
            return getContext().getString(R.string.threat_sub_label_network_protection_unsafe_unknown_type);
        }
    }

    /**
     * With a mapped type and a non-empty detail, both network_type and wifi_ssid are sent, and
     * wifi_ssid holds the detail whatever the type is. With a type but no detail, only
     * network_type is sent. With no mapped type, the parameters are null. The network_type value
     * is the localized resource text, not an enum name.
     */
    private @NonNull
    ThreatAction createCompromisedNetworkButtonAction(@StringRes int networkType) {
        if(networkType != 0) {
            if(report.getCompromisedNetworkDetail().length() > 0) {
                return new ThreatAction(ThreatAction.Type.DISCONNECT_NETWORK, MapsKt.hashMapOf(new Pair[]{
                        new Pair("network_type", getContext().getString(networkType)),
                        new Pair("wifi_ssid", report.getCompromisedNetworkDetail())
                }));
            } else {
                return new ThreatAction(ThreatAction.Type.DISCONNECT_NETWORK, MapsKt.hashMapOf(new Pair[]{
                        new Pair("network_type", getContext().getString(networkType))
                }));
            }
        } else {
            return new ThreatAction(ThreatAction.Type.DISCONNECT_NETWORK, null);
        }
    }

    // Sub-threat ids start at 600 and grow with the number of entries already added.
    private static int generateThreatId(@NonNull Threat parent) {
        return parent.getSubThreats().size() + 600;
    }
}
