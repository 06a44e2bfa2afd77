package com.meltavio.redscarf;

/**
 * Empty placeholder class
 */
public final class EmptyHolder {}
