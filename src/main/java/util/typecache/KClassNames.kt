package util.typecache

import kotlin.reflect.KClass
import util.platform.PlatformTools

private val nameCache: MutableMap<KClass<*>, String> = PlatformTools.instance.createMap()

/**
 * On a miss, computeTypeName stores the name, so later calls reuse it.
 */
fun KClass<*>.getTypeName(): String =
    nameCache.getOrElse(this) {
        computeTypeName()
    }

fun KClass<*>.computeTypeName(): String {
    val typeName = PlatformTools.instance.getClassName(this)
    nameCache[this] = typeName
    return typeName
}
