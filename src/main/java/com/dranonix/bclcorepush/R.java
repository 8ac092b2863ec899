package com.dranonix.bclcorepush;

public final class R {

    private R() {
    }
}
