/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drarelin.base;

class BaseADInfo {
}
