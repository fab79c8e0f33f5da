/*
 * Maps Build.CPU_ABI to a CpuArch value.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Build;

/**
 * 按 Build.CPU_ABI 判断 CPU 架构
 */
public class CpuArchHelper {

    public static CpuArch getCpuArch() {
        String abi = Build.CPU_ABI;
        if (abi == null) {
            return CpuArch.NONE;
        }
        // This is a prefix match, so "x86" and "x86_64" both map to x86, while only the exact
        // "armeabi-v7a" maps to ARMv7.
        if (abi.startsWith("x86")) {
            return CpuArch.x86;
        }
        if (abi.equals("armeabi-v7a")) {
            return CpuArch.ARMv7;
        }
        return CpuArch.NONE;
    }
}
