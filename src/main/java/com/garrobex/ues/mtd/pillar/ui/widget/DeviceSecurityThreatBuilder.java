/*
 * Builds the device-security section as a tree of Threat rows. There is one category parent, plus
 * one child for each check: OS, model, root, disk encryption, screen lock, developer options, Knox
 * attestation, overall attestation and security patch. build() reads each check's risk level from
 * the report and passes it to a per-check factory that returns either a configured row or null.
 * Only non-null rows are appended, and the children are then sorted by descending priority. Child
 * ids come from the current child count, so they depend on the order of the factory calls and on
 * which earlier rows were omitted.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.R;
import com.garrobex.ues.mtd.pillar.model.DeviceSecurityReport;
import com.garrobex.ues.mtd.pillar.model.DeviceSecurityReportKt;
import com.garrobex.ues.mtd.pillar.model.PatchRestrictedReason;
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class DeviceSecurityThreatBuilder extends ThreatBuilder<DeviceSecurityReport> {

	/**
	 * Source of every risk level, status and patch date used here; it is read afresh on each
	 * build() call.
	 */
	private final DeviceSecurityReport report;

	public DeviceSecurityThreatBuilder(Context context, DeviceSecurityReport report) {
		super(context);
		this.report = report;
	}

	/**
	 * MEDIUM and HIGH share one warning row whose label text comes from the restricted reason. The
	 * reason also decides whether a Fix button appears and whether the patch date is shown. LOW
	 * gives a passed row, and any other level falls to default and yields null, so the row is
	 * omitted.
	 */
	private Threat createDeviceSecurityPatchEntry(ThreatRiskLevel riskLevel, PatchRestrictedReason restrictedReason, String securityPatchDate, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_device_security_patch);
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setLabel(getContext().getString(restrictedReason.getStringId()));
				if (restrictedReason.isFixButtonShow()) {
					threat.setButtonAction(new ThreatAction(ThreatAction.Type.UPDATE_SECURITY_PATCH));
					ThreatAction buttonAction = threat.getButtonAction();
					if (buttonAction != null) {
						buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
					}
				}
				// A date that is empty or only whitespace leaves the sub-label unset even when the
				// reason allows dates.
				if (restrictedReason.isPatchDateShown() && !StringsKt.isBlank(securityPatchDate)) {
					threat.setSubLabel(getContext().getString(R.string.threat_sub_label_unsupported_security_patch, securityPatchDate));
				}
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_device_security_patch);
				threat.setLabel(getContext().getString(R.string.threat_label_security_patch_level_passed));
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			default:
				break;
		}

		return threat;
	}

	/**
	 * The parent row uses the fixed id 4 and the report's overall risk level, so its severity
	 * reflects the whole report rather than any single child. The "disabled" sub-label is set only
	 * when that overall level is NONE.
	 */
	private Threat createDeviceSecurityEntry() {
		Threat threat = new Threat(AbstractThreat.Type.CATEGORY, 4, DeviceSecurityReportKt.getRiskLevel(report));
		threat.setImageSrc(R.drawable.ic_device_android_32);
		threat.setLabel(getContext().getString(R.string.threat_label_device_security));
		threat.setRootViewId(R.id.threat_item_root_view_device_security);
		threat.setSubLabel(DeviceSecurityReportKt.getRiskLevel(report) == ThreatRiskLevel.NONE ? getContext().getString(R.string.disabled) : null);
		return threat;
	}

	/**
	 * A failed attestation gets an explanatory sub-label but no action button, unlike the OS,
	 * encryption, screen lock and developer option rows. NONE returns null.
	 */
	private Threat createDeviceAttestationEntry(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setLabel(getContext().getString(R.string.threat_label_device_attestation_failed));
				threat.setSubLabel(getContext().getString(R.string.threat_sub_label_attestation));
				threat.setRootViewId(R.id.threat_item_root_view_device_attestation);
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setImageSrc(R.drawable.ic_check_24);
				threat.setLabel(getContext().getString(R.string.threat_label_device_attestation_passed));
				threat.setRootViewId(R.id.threat_item_root_view_device_attestation);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * Model rows never carry a sub-label or button; MEDIUM and HIGH differ from LOW only in icon
	 * and label. NONE returns null.
	 */
	private Threat createDeviceModelEntry(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setLabel(getContext().getString(R.string.threat_label_unsupported_device_model_failed));
				threat.setRootViewId(R.id.threat_item_root_view_device_model);
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setImageSrc(R.drawable.ic_check_24);
				threat.setLabel(getContext().getString(R.string.threat_label_unsupported_device_model_passed));
				threat.setRootViewId(R.id.threat_item_root_view_device_model);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * MEDIUM and HIGH add a sub-label and a Fix button typed UPDATE_OS, whose label is set after
	 * the action is attached. NONE returns null.
	 */
	private Threat createDeviceOSEntry(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_device_os);
				threat.setLabel(getContext().getString(R.string.threat_label_unsupported_device_os_failed));
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setSubLabel(getContext().getString(R.string.threat_sub_label_unsupported_device_os));
				threat.setButtonAction(new ThreatAction(ThreatAction.Type.UPDATE_OS));
				ThreatAction buttonAction = threat.getButtonAction();
				if (buttonAction != null) {
					buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
				}
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_device_os);
				threat.setLabel(getContext().getString(R.string.threat_label_unsupported_device_os_passed));
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * Root detection only switches icon and label between warning and passed; NONE returns null.
	 */
	private Threat createRootedDeviceEntry(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setLabel(getContext().getString(R.string.threat_label_rooted_device_failed));
				threat.setRootViewId(R.id.threat_item_root_view_device_rooted);
				threat.setImageSrc(R.drawable.ic_warning_24);
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setLabel(getContext().getString(R.string.threat_label_rooted_device_passed));
				threat.setRootViewId(R.id.threat_item_root_view_device_rooted);
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * A failing level attaches an UPDATE_ENCRYPTION Fix button; LOW shows the enabled label with a
	 * check icon.
	 */
	private Threat createFullDiscEncryption(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_full_disk_encryption);
				threat.setLabel(getContext().getString(R.string.threat_label_full_disc_encryption_disabled));
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setButtonAction(new ThreatAction(ThreatAction.Type.UPDATE_ENCRYPTION));
				ThreatAction buttonAction = threat.getButtonAction();
				if (buttonAction != null) {
					buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
				}
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_full_disk_encryption);
				threat.setLabel(getContext().getString(R.string.threat_label_full_disc_encryption_enabled));
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * The failing row combines a label, a sub-label and an UPDATE_SCREEN_LOCK Fix button; NONE
	 * returns null.
	 */
	private Threat createScreenLock(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_screen_lock);
				threat.setLabel(getContext().getString(R.string.threat_label_screen_lock_unavailable));
				threat.setSubLabel(getContext().getString(R.string.threat_sub_label_screen_lock_unavailable));
				threat.setButtonAction(new ThreatAction(ThreatAction.Type.UPDATE_SCREEN_LOCK));
				ThreatAction buttonAction = threat.getButtonAction();
				if (buttonAction != null) {
					buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
				}
				threat.setImageSrc(R.drawable.ic_warning_24);
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_screen_lock);
				threat.setLabel(getContext().getString(R.string.threat_label_screen_lock));
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	/**
	 * The row is dropped when an admin disabled the feature or the level is NONE. Any other status
	 * that is not ENABLED gives an inactive info row with an Enable button and no pass/fail
	 * verdict. ENABLED gives an active row where only LOW counts as passed. For example, ENABLED
	 * with MEDIUM shows the warning icon and the failed label.
	 */
	private Threat createKnoxAttestationEntry(FeatureStatus featureStatus, ThreatRiskLevel riskLevel, int threatId) {
		boolean shouldBeRemove = featureStatus == FeatureStatus.ADMIN_DISABLED || riskLevel == ThreatRiskLevel.NONE;
		Threat threat = null;
		if (!shouldBeRemove) {
			threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel, featureStatus);
			threat.setRootViewId(R.id.threat_item_root_view_knox_attestation);
			if (featureStatus != FeatureStatus.ENABLED) {
				threat.setActive(false);
				threat.setButtonAction(new ThreatAction(ThreatAction.Type.ENABLE_KNOX_ATTESTATION));
				ThreatAction buttonAction = threat.getButtonAction();
				if (buttonAction != null) {
					buttonAction.setLabel(getContext().getString(R.string.threat_action_label_enable));
				}
				threat.setImageSrc(R.drawable.ic_info_24);
				threat.setLabel(getContext().getString(R.string.threat_label_knox_attestation));
			} else {
				threat.setActive(true);
				threat.setImageSrc(riskLevel == ThreatRiskLevel.LOW ? R.drawable.ic_check_24 : R.drawable.ic_warning_24);
				int labelId = riskLevel == ThreatRiskLevel.LOW ? R.string.threat_label_knox_attestation_passed : R.string.threat_label_knox_attestation_failed;
				threat.setLabel(getContext().getString(labelId));
			}
		}
		return threat;
	}

	/**
	 * When enabled, developer options produce a warning with a sub-label and an UPDATE_DEV_OPTION
	 * Fix button; LOW shows the plain label.
	 */
	private Threat createDeveloperOptions(ThreatRiskLevel riskLevel, int threatId) {
		Threat threat = null;
		switch (riskLevel) {
			case MEDIUM:
			case HIGH:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_developer_options);
				threat.setLabel(getContext().getString(R.string.threat_label_developer_option_enabled));
				threat.setSubLabel(getContext().getString(R.string.threat_sub_label_developer_option_enabled));
				threat.setImageSrc(R.drawable.ic_warning_24);
				threat.setButtonAction(new ThreatAction(ThreatAction.Type.UPDATE_DEV_OPTION));
				ThreatAction buttonAction = threat.getButtonAction();
				if (buttonAction != null) {
					buttonAction.setLabel(getContext().getString(R.string.threat_action_label_fix));
				}
				break;
			case LOW:
				threat = new Threat(AbstractThreat.Type.COMMON, threatId, riskLevel);
				threat.setRootViewId(R.id.threat_item_root_view_developer_options);
				threat.setLabel(getContext().getString(R.string.threat_label_developer_option));
				threat.setImageSrc(R.drawable.ic_check_24);
				break;
			case NONE:
				break;
		}
		return threat;
	}

	@Override
	public Threat build() {
		Threat thr = null;
		// An overall level of NONE skips everything and makes build() return null, so callers must
		// handle a missing section.
		ThreatRiskLevel riskLevel = DeviceSecurityReportKt.getRiskLevel(report);

		switch (riskLevel) {
			case NONE:
				break;
			default:
				// The parent must exist before any child, because generateThreatId counts the
				// children already in its list.
				thr = createDeviceSecurityEntry();
				// The parent has no children yet, so the OS row gets id 400.
				Threat deviceOsThreat = createDeviceOSEntry(report.getDeviceSoftwareReport().getDeviceOperatingSystemRiskLevel(), generateThreatId(thr));
				if (deviceOsThreat != null) {
					thr.getSubThreats().add(deviceOsThreat);
				}
				// The id depends on whether the OS row was added: 401 if it was, 400 again if the
				// OS factory returned null. Ids therefore stay consecutive among the rows actually
				// shown.
				Threat deviceModelThreat = createDeviceModelEntry(report.getDeviceSoftwareReport().getDeviceModelRiskLevel(), generateThreatId(thr));
				if (deviceModelThreat != null) {
					thr.getSubThreats().add(deviceModelThreat);
				}
				Threat rootedDeviceThreat = createRootedDeviceEntry(report.getRootedDeviceRiskLevel(), generateThreatId(thr));
				if (rootedDeviceThreat != null) {
					thr.getSubThreats().add(rootedDeviceThreat);
				}
				Threat fullDiscEncryption = createFullDiscEncryption(report.getFullDiskEncryptionRiskLevel(), generateThreatId(thr));
				if (fullDiscEncryption != null) {
					thr.getSubThreats().add(fullDiscEncryption);
				}
				Threat screenLockThreat = createScreenLock(report.getScreenLockRiskLevel(), generateThreatId(thr));
				if (screenLockThreat != null) {
					thr.getSubThreats().add(screenLockThreat);
				}
				Threat developerOptionsThreat = createDeveloperOptions(report.getDeveloperOptionRiskLevel(), generateThreatId(thr));
				if (developerOptionsThreat != null) {
					thr.getSubThreats().add(developerOptionsThreat);
				}
				Threat knoxAttestationThreat = createKnoxAttestationEntry(report.getKnoxAttestationFeatureStatus(), report.getKnoxAttestationRiskLevel(), generateThreatId(thr));
				if (knoxAttestationThreat != null) {
					thr.getSubThreats().add(knoxAttestationThreat);
				}
				Threat overallSafetynetAttestation = createDeviceAttestationEntry(report.getOverallAttestationRiskLevel(), generateThreatId(thr));
				if (overallSafetynetAttestation != null) {
					thr.getSubThreats().add(overallSafetynetAttestation);
				}
				// The patch row is requested last; if all eight earlier rows were added, it
				// receives id 408.
				Threat deviceSecurityPatch = createDeviceSecurityPatchEntry(report.getDeviceSoftwareReport().getDeviceSecurityPatchRiskLevel(), report.getDeviceSoftwareReport().getDeviceSecurityPatchRestrictedReason(),
						report.getDeviceSoftwareReport().getDeviceSecurityPatchDate(), generateThreatId(thr));
				if (deviceSecurityPatch != null) {
					thr.getSubThreats().add(deviceSecurityPatch);
				}

				// highest priority first
				List<AbstractThreat> threats = thr.getSubThreats();
				// Lists of zero or one child are already in order, so sorting is skipped.
				if (threats.size() > 1) {
					CollectionsKt.sortWith(threats, new Comparator() {
						@Override
						public final int compare(Object o, Object o1) {
							// Swapping the arguments (o1 before o) reverses the natural order.
							// Children with priorities 1 and 3 therefore end as 3 then 1, and
							// equal priorities keep their insertion order because the sort is
							// stable.
							return ComparisonsKt.compareValues(((AbstractThreat) o1).getPriority(), ((AbstractThreat) o).getPriority());
						}
					});
				}
		}
		return thr;
	}

	/**
	 * Returns 400 plus the parent's current child count. It must be called before the new child is
	 * added, so each added child gets the next free number.
	 */
	private static int generateThreatId(Threat threat) {
		return 400 + threat.getSubThreats().size();
	}
}
