@file:JvmName("y")

package androidx.compose.runtime

/**
 * Updater calls as the decompiled Compose code names them (Updater's constructor-impl and set-impl
 * carry '-' in their JVM names): y.a starts updating the node the composer is at, y.c sets one of
 * its properties when the value changed.
 */
fun a(composer: Composer): Composer = composer

fun <T, V> c(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}
