package com.norteria.jsdk;

/**
 * A game's listener for the union SDK opening its pay page; this SDK never opens one.
 */
public interface OpenGamePayPageListener {
}
