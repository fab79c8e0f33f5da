/*
 * The architectures the ffmpeg wrapper tells apart; NONE marks an unsupported or unknown ABI.
 */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * CPU 架构
 */
public enum CpuArch {
    x86, ARMv7, NONE
}
