/*
 * Empty holder; each MediationManager keeps one and returns it from getSession.
 */
package com.vellatia.mediation.session;

public class Session {
}
