package app.lambda

import config.ConfigStore
import functions.FourArgumentFunction
import kotlin.jvm.internal.Lambda

// Lambda of arity 4 that captures a ConfigStore.
class LambdaWith4Args (val store : ConfigStore): Lambda<Any?>(4), FourArgumentFunction
