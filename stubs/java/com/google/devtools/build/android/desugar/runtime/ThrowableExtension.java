// Stand-in for the desugar runtime (bytecode residue left by D8/desugar): printStackTrace prints the trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
