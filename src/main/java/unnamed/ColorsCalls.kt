@file:JvmName("ColorsCalls")

package unnamed

import androidx.compose.material.Colors

/** Material Colors getters as packed longs for Java (their JVM names carry '-'). */
fun c(colors: Colors): Long = colors.onBackground.value.toLong()

fun j(colors: Colors): Long = colors.secondary.value.toLong()
