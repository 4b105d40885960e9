/*
 * Carries no data; only the object's type tells a receiver what it signals.
 */
package com.quasatra.seven.events;

public class EventAskCalendarPermission {
}
