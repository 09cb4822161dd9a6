package fr.lantabex.pulsar.compose.ui;

import unnamed.lh7;
import unnamed.r83;
import unnamed.sh2;
import unnamed.uh2;

final class KeyPressAction extends r83 implements sh2 {
    final String $input;
    final uh2<Integer, lh7> $onKeyClicked;
    final int $key;

    KeyPressAction(String input, uh2<? super Integer, lh7> onKeyClicked, int key) {
        super(0);
        $input = input;
        $onKeyClicked = (uh2<Integer, lh7>) onKeyClicked;
        $key = key;
    }

    @Override
    public Object invoke() {
        press();
        return lh7.a;
    }

    /**
     * Keys are ignored once input already holds 8 characters, which caps the PIN at that length.
     */
    public final void press() {
        if ($input.length() < 8) {
            $onKeyClicked.invoke($key);
        }
    }
}
