/*
 * Carries no data, so subscribers learn only that the event was posted.
 */
package com.sollerel.homefloor.event;

public class TimeEvent {
}
