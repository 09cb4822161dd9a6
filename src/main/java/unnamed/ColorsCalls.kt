@file:JvmName("ColorsCalls")

package unnamed

import androidx.compose.material.Colors

/** Material Colors getters as packed longs for Java (their JVM names carry '-'). */
fun onBackground(colors: Colors): Long = colors.onBackground.value.toLong()

fun secondary(colors: Colors): Long = colors.secondary.value.toLong()
