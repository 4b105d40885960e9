package com.quasatra.seven.events;

public class EventUseCamera {
}
