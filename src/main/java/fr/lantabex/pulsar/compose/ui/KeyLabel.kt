@file:JvmName("KeyLabel")

package fr.lantabex.pulsar.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * One key of the PIN pad: its label centred on the given background, the whole key clickable.
 * Colours are packed longs, as the Java keypad passes them.
 */
@Composable
fun render(label: String, textColor: Long, background: Long, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.background(Color(background.toULong())).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = label, color = Color(textColor.toULong()))
    }
}
