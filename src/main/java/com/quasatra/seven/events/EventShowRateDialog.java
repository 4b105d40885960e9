package com.quasatra.seven.events;

public class EventShowRateDialog {
}
