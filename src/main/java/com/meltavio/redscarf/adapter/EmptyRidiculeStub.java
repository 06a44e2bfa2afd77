/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavio.redscarf.adapter;

class EmptyRidiculeStub {

}
