package com.valnetec.ad.core.context;

/**
 * A builder whose hidden close control the game can reveal.
 */
public interface AdMissTouch {
    /**
     * Returns true when the control was revealed, as the tests show.
     */
    boolean missView(int type);
}
