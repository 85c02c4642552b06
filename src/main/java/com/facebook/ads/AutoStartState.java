/*
 * Three start states: not started, started by the user, or started automatically.
 */
package com.facebook.ads;

public enum AutoStartState {
    NOT_STARTED, USER_STARTED, AUTO_STARTED
}
