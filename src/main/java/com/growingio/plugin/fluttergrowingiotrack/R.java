package com.growingio.plugin.fluttergrowingiotrack;

public final class R {
}
