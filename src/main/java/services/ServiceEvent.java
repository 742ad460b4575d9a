package services;

/**
 * Events the service manager hands to a service through ServicePillar.notify.
 */
public enum ServiceEvent {
    ENS_PUSH
}
