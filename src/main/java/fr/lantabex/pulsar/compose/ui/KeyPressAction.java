/*
 * Click action for one digit key that holds the input seen when it was built. press forwards the
 * key's digit to onKeyClicked only while that input is shorter than 8 characters: with 7 typed the
 * eighth digit is reported, and with 8 nothing is.
 */
package fr.lantabex.pulsar.compose.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class KeyPressAction extends Lambda implements Function0 {
    final String $input;
    final Function1<Integer, Unit> $onKeyClicked;
    final int $key;

    KeyPressAction(String input, Function1<? super Integer, Unit> onKeyClicked, int key) {
        super(0);
        $input = input;
        $onKeyClicked = (Function1<Integer, Unit>) onKeyClicked;
        $key = key;
    }

    @Override
    public Object invoke() {
        press();
        return Unit.INSTANCE;
    }

    public final void press() {
        if ($input.length() < 8) {
            $onKeyClicked.invoke($key);
        }
    }
}
