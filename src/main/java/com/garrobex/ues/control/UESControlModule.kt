/*
 * Dagger module that binds UESControlInternal as UESControl and UESMessagingProvider as
 * MessageBroker, and provides KnoxLicenseHandler.getInstance().
 */
package com.garrobex.ues.control

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler
import dagger.Binds
import dagger.Module
import dagger.Provides
import messaging.MessageBroker

@Module
abstract class UESControlModule {

    @Binds
    internal abstract fun bindUESControl(control : UESControlInternal) : UESControl

    @Binds
    internal abstract fun bindUESMessaging(messaging: UESMessagingProvider) : MessageBroker

    companion object {

        @Provides
        fun provideKnoxLicenseHandler() = KnoxLicenseHandler.getInstance()
    }
}
