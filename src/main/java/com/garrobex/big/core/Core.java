package com.garrobex.big.core;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import lombok.SneakyThrows;

/**
 * Private tunnel core
 * <p/>
 * Use this as follows. First create a Core instance. Then you may register to establish an endpoint ID or activate to use
 * an existing one. After that you can start a network connection and pass it off to VPN. Finally destroy the Core
 * instance.
 */
public class Core {
    /**
     * Builder for the settings read once by the Core constructor. Each setter returns this so
     * calls can be chained. Any setting never set keeps the default given on its field below.
     */
    public static class Options {
        private String m_logDirectory = null;

        private int m_logThreshold = -1;

        private boolean m_logTeeToOs = false;

        private String m_dataDirectory = null;

        private byte[] m_databaseKey = null;

        /**
         * Certificate checks stay on unless setVerifyCertificates(false) is called.
         */
        private boolean m_verifyCertificates = true;

        private String m_eidBaseUrl = null;

        private String m_eidClientId = null;

        private StopListener m_stopListener = null;

        private Consumer<com.garrobex.big.core.Notification> m_notificationFunction = null;

        public Options setDataDirectory(String dataDirectory) {
            m_dataDirectory = dataDirectory;
            return this;
        }

        /** Set key for sqlite encryption. Pass NULL to disable */
        public Options setDatabaseKey(byte[] databaseKey) {
            m_databaseKey = databaseKey;
            return this;
        }

        public Options setEidBaseUrl(String eidBaseUrl) {
            m_eidBaseUrl = eidBaseUrl;
            return this;
        }

        public Options setEidClientId(String eidClientId) {
            m_eidClientId = eidClientId;
            return this;
        }

        public Options setLogDirectory(String logDirectory) {
            m_logDirectory = logDirectory;
            return this;
        }

        /** Turns on teeing of Big logs into the OS stream - this is for debugging only */
        public Options setLogTeeToOs(boolean logTeeToOs) {
            m_logTeeToOs = logTeeToOs;

            return this;
        }

        public Options setLogThreshold(int logThreshold) {
            m_logThreshold = logThreshold;

            return this;
        }

        public Options setNotificationFunction(Consumer<com.garrobex.big.core.Notification> notificationFunction) {
            m_notificationFunction = notificationFunction;
            return this;
        }

        public Options setStopListener(StopListener stopListener) {
            m_stopListener = stopListener;
            return this;
        }

        public Options setVerifyCertificates(boolean verifyCertificates) {
            m_verifyCertificates = verifyCertificates;
            return this;
        }
    }

    public interface StopListener {
        void onStop();
    }

    static {
        // The shared C++ runtime is loaded before tunnelclientcore, which links against it. Older
        // Android loaders do not load such a dependency on their own.
        System.loadLibrary("c++_shared");
        System.loadLibrary("tunnelclientcore");
    }

    private static native void prv_activate(long pointer,
                                             ActivateParameters parameters,
                                             Consumer<Result<ActivateInfo, ActivateFailureReason>> cbComplete);

    private static native void prv_cancelRegister(long pointer);

    private static native void prv_changeNetworkFd(long pointer, int fd);

    private static native long prv_construct(Context context,
                                              StopListener stopListener,
                                              String logDirectory,
                                              int logThreshold,
                                              boolean logTeeToOs,
                                              String dataDirectory,
                                              byte[] databaseKey,
                                              boolean verifyCertificates,
                                              String eidBaseUrl,
                                              String eidClientId,
                                              Consumer<com.garrobex.big.core.Notification> notificationFunction);

    private static native void prv_deactivate(long pointer);

    private static native void prv_deleteNotifications(long pointer, String[] ids);

    private static native void prv_destroy(long pointer);

    private static native void prv_getActivateInfo(long pointer, Consumer<Result<ActivateInfo, ActivateFailureReason>> cbComplete);

    private static native void prv_getNotifications(long pointer, Consumer<com.garrobex.big.core.Notification[]> cbComplete, com.garrobex.big.core.Notification.Type[] types, int n);

    private static native void prv_getStats(long pointer, Consumer<String> cbComplete);

    public static native void prv_quipEncrypt(String input, String output);

    private static native void prv_register(long pointer,
                                             RegisterParameters parameters,
                                             Consumer<Result<RegisterInfo, RegisterFailureReason>> cbComplete);

    private static native void prv_setDeviceInfo(long pointer, DeviceInfo info);

    private static native void prv_startNetwork(long pointer,
                                                RegisterInfo endpointParameters,
                                                Consumer<NetworkState> cbState,
                                                Consumer<Integer> cbError,
                                                Predicate<Integer> cbProtect,
                                                int fd,
                                                DecodeLevel decodeLevel,
                                                long keepAlive);

    private static native void prv_stop(long pointer);

    private static native void prv_stopNetwork(long pointer);

    /**
     * Handle to the native instance, passed to every native call. destroy() sets it to 0, so any
     * call made after destroy() passes 0.
     */
    private long m_pointer;

    /**
     * Static, so it needs no Core instance, only the libraries loaded above.
     */
    public static void quipEncrypt(String input, String output) {
        prv_quipEncrypt(input, output);
    }

    /**
     * Options are read only here, so changing the Options object later has no effect on this Core.
     * The application context is used so that a reference kept by the native side does not hold a
     * shorter-lived context such as an Activity.
     */
    public Core(Context context, Options options) {
        // If passing objects passed into core need to be kept live past this call keep them in the referenced
        // 'this'. This is because Java is a tracing garbage collector, while C++ is a reference counting one

        m_pointer = prv_construct(context.getApplicationContext(),
                                  options.m_stopListener,
                                  options.m_logDirectory,
                                  options.m_logThreshold,
                                  options.m_logTeeToOs,
                                  options.m_dataDirectory,
                                  options.m_databaseKey,
                                  options.m_verifyCertificates,
                                  options.m_eidBaseUrl,
                                  options.m_eidClientId,
                                  options.m_notificationFunction);
    }

    /** Given parameters obtain the required endpoint details.
     *
     * On completion, either getActivateInfo() will return information on the
     * activation, or it will fail
     */
    public void activate(ActivateParameters parameters,
                          Consumer<Result<ActivateInfo, ActivateFailureReason>> cbComplete) {
        // The outcome arrives through cbComplete, not as a return value.
        prv_activate(m_pointer, parameters, cbComplete);
    }

    /** Cancel an in progress subscribe and delete local endpoint state
     *
     * Thread-safe, returns once the realm is ready to be destroyed/changed to another
     */
    public void cancelRegister() {
        prv_cancelRegister(m_pointer);
    }

    /** Switch network that is already started to a different network
     *
     * Thread safe, returns once the old fd is ready to be closed.
     */
    @SneakyThrows
    public void changeNetworkFd(ParcelFileDescriptor fd) {
        try {
            // getFd() only reads the descriptor number. detachFd() then gives up ownership, so
            // closing or finalizing the ParcelFileDescriptor cannot close the fd that native code
            // now holds. Detaching before the call would leave nothing to close if the call fails.
            prv_changeNetworkFd(m_pointer, fd.getFd());
            fd.detachFd();
        } catch (final UnsatisfiedLinkError linkError) {
            try {
                fd.close();
            } catch (final IOException e) {
                // Give up trying add to the UnsatisfiedLinkError since nothing is probably going to work.
                throw lombok.Lombok.sneakyThrow(new SystemErrorException(e.getMessage()));
            }
            // Reached only when close succeeded. If close fails, the SystemErrorException thrown
            // above replaces this link error, and @SneakyThrows lets it out without a throws
            // clause.
            throw linkError;
        }
    }

    public void deactivate() {
        prv_deactivate(m_pointer);
    }

    public void deleteNotifications(String[] id) {
        prv_deleteNotifications(m_pointer, id);
    }

    public void destroy() {
        prv_destroy(m_pointer);
        // Clearing the handle means a second destroy() or any later call passes 0 rather than the
        // address of a freed instance.
        m_pointer = 0;
    }

    /** Get details of current activation state */
    public void getActivateInfo(Consumer<Result<ActivateInfo, ActivateFailureReason>> cbComplete) {
        prv_getActivateInfo(m_pointer, cbComplete);
    }

    public void getNotifications(Consumer<Notification[]> cbComplete, Notification.Type[] types, int n) {
        prv_getNotifications(m_pointer, cbComplete, types, n);
    }

    public void getStats(Consumer<String> cbComplete) {
        prv_getStats(m_pointer, cbComplete);
    }

    /** Set information about the app and device
     *
     * Should be called before {@link #startNetwork} and {@link #startRegister} if any information has changed since
     * last time.
     */
    public void setDeviceInfo(DeviceInfo info) {
        prv_setDeviceInfo(m_pointer, info);
    }

    /** Start network and tie to a VPN service tun0 fd
     *
     *
     * Only one network may be started at a time. There is special handling for the file descriptor, to work around the
     * lack of reference counting on it. The fd is passed in and automatically closed if anything fails. If it succeeds
     * it is passed to core and core is trusted to close it. That means that this class is now not responsible for
     * closing the file descriptor.
     */
    @SneakyThrows
    public void startNetwork(RegisterInfo registerInfo,
                              Consumer<NetworkState> cbState,
                              Consumer<Integer> cbError,
                              Predicate<Integer> cbProtect,
                              ParcelFileDescriptor fd,
                              DecodeLevel decodeLevel,
                              long keepAlive) {
        // If passing objects passed into core need to be kept live past this call keep them in the referenced
        // 'this'. This is because Java is a tracing garbage collector, while C++ is a reference counting one
        try {
            // Same fd handover as changeNetworkFd. Once detachFd() has run, closing the fd is up
            // to native code.
            prv_startNetwork(m_pointer, registerInfo, cbState, cbError, cbProtect, fd.getFd(), decodeLevel, keepAlive);
            fd.detachFd();
        } catch (final UnsatisfiedLinkError linkError) {
            try {
                fd.close();
            } catch (final IOException e) {
                // Give up trying add to the UnsatisfiedLinkError since nothing is probably going to work.
                throw lombok.Lombok.sneakyThrow(new SystemErrorException(e.getMessage()));
            }
            throw linkError;
        }
    }

    /** Given parameters obtain the required endpoint details.
     *
     * On completion, either getActivateInfo() will return information on the
     * activation, or it will fail
     */
    public void startRegister(RegisterParameters parameters,
                               Consumer<Result<RegisterInfo, RegisterFailureReason>> cbComplete) {
        // Registration goes through prv_register. The outcome arrives through cbComplete.
        prv_register(m_pointer, parameters, cbComplete);
    }

    public void stop() {
        prv_stop(m_pointer);
    }

    public void stopNetwork() {
        prv_stopNetwork(m_pointer);
    }
}
