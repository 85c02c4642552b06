package com.facebook.ads;

/**
 * Empty placeholder class.
 */
class EmptyAdPlaceholder {
}
