/*
 * Three-way setting for ad choices: a default state, or explicitly on or off.
 */
package com.facebook.ads;

public enum AdChoicesToggle {
  DEFAULT,
  ON,
  OFF
}
