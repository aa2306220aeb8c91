package com.dalretra.android.demo;

public final class R {
}
