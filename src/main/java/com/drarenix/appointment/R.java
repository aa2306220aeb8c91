package com.drarenix.appointment;

public final class R {
}
