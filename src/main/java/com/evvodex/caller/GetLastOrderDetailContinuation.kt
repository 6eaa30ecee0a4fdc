package com.evvodex.caller

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Klasa ContinuationImpl umożliwiająca kontynuację zawieszonej korutynu.
class GetLastOrderDetailContinuation(service: HttpService, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var value0: Any? = null
        var label = 0
        var value1: Any? = null
        var value2: Any? = null
        var value3: Any? = null
        var value4: Any? = null
        var value5: Any? = null
        var result: Any? = null
        var service: HttpService= service
        @Nullable
        override fun invokeSuspend(@NotNull `$result`: Result<Any?>): Any? {
            result = `$result`
            // Sets the sign bit of label, then re-enters getLastOrderDetail with this object as
            // its continuation and a null string argument, returning its result unchanged.
            label = label or Integer.MIN_VALUE
            return service.getLastOrderDetail(null as String?, this)
        }

}
