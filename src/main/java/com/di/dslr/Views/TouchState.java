/*
 * Gesture modes that the zoomable view switches between through setState.
 */
package com.di.dslr.Views;

enum TouchState { NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM }
