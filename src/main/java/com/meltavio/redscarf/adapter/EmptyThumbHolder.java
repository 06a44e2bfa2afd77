/*
 * Declares an empty package-private holder class with no fields or methods.
 */
package com.meltavio.redscarf.adapter;

class EmptyThumbHolder {
}
