/*
 * A factory function that builds a CoreService from core options, binding in the application
 * context given at construction.
 */
package com.garrobex.big.bigservice.injection

import android.content.Context
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.core.CoreServiceApi
import com.garrobex.big.core.Core

class CoreServiceFactory(private val appContext: Context): (Core.Options) -> CoreServiceApi {

    override fun invoke(options: Core.Options): CoreServiceApi = CoreService(appContext, options)
}
