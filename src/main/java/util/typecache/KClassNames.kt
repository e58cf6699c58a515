/*
 * Caches Koin's class name per KClass. getTypeName computes and stores on a miss; computeTypeName
 * always recomputes and overwrites the entry.
 */
package util.typecache

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.getTypeName(): String =
    nameCache.getOrElse(this) {
        computeTypeName()
    }

fun KClass<*>.computeTypeName(): String {
    val typeName = KoinPlatformTools.getClassName(this)
    nameCache[this] = typeName
    return typeName
}
