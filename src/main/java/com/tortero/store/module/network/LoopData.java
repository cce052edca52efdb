package com.tortero.store.module.network;

/**
 * Rows of a LoopResult.
 */
public class LoopData {
}
