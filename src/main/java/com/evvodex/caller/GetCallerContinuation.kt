package com.evvodex.caller

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetCallerContinuation(service: HttpService, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var value0: Any? = null
        var label = 0
        var value1: Any? = null
        var result: Any? = null
        var service: HttpService= service
        @Nullable
        override fun invokeSuspend(@NotNull `$result`: Result<Any?>): Any? {
            result = `$result`
            // Sets the sign bit of label, then hands this object back to getCaller with a null
            // string argument and returns its result.
            label = label or Integer.MIN_VALUE
            return service.getCaller(null as String?, this)
        }

}
