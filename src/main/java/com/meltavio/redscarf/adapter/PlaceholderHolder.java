/*
 * Declares an empty package-private class with no members.
 */
package com.meltavio.redscarf.adapter;

class PlaceholderHolder {
}
