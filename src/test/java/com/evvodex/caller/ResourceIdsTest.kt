package com.evvodex.caller

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    @Test
    fun everyCommittedIdWithAResourceKeepsItsValue() {
        val resources = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields.filter { Modifier.isStatic(it.modifiers) }) {
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                val linked = resources.getIdentifier(name, type.simpleName, "com.evvodex.caller")
                if (linked != 0) {
                    assertEquals("${type.simpleName}/$name", field.getInt(null), linked)
                    checked++
                }
            }
        }
        assertTrue(checked > 100)
    }
}
