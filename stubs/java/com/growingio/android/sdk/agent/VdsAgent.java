// Stand-in for the older GrowingIO agent package (instrumentation residue): the same no-op hooks as sdk.autoburry.VdsAgent.
package com.growingio.android.sdk.agent;

public class VdsAgent extends com.growingio.android.sdk.autoburry.VdsAgent {
}
